package com.almevel.mumuclass.lib_common.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    public static SimpleDateFormat sdf5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static SimpleDateFormat sdf8 = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);

    /**
     * 时间文本转毫秒，解析失败返回 0
     */
    public static long getLong(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
