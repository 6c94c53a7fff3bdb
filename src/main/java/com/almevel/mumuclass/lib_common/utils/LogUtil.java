package com.almevel.mumuclass.lib_common.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        if (PropertiesUtil.LOGSHOW) {
            Log.e(tag, msg);
        }
    }
}
