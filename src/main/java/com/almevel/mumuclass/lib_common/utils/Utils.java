package com.almevel.mumuclass.lib_common.utils;

import android.os.Build;

import java.util.Locale;

public class Utils {
    /**
     * 是否班级平板（班级平板的型号以 "CLASSPAD" 开头）
     */
    public static boolean isClassPad() {
        return Build.MODEL != null && Build.MODEL.toUpperCase(Locale.US).startsWith("CLASSPAD");
    }

    /**
     * 分数：整数不带小数，否则保留一位
     */
    public static String getFormatFloat(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format(Locale.US, "%.1f", value);
    }

    /**
     * 百分比：保留两位小数
     */
    public static String getFormatFloat2(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
