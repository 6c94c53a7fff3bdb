package com.almevel.mumuclass.lib_common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void makeText(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
