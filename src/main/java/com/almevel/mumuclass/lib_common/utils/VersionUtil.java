package com.almevel.mumuclass.lib_common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class VersionUtil {
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersion(Context context) {
        PackageInfo info = info(context);
        return info == null ? "" : info.versionName;
    }
}
