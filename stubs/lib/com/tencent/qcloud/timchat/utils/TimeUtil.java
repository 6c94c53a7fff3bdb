/*
 * Stand-in for the chat library's TimeUtil (com.tencent.qcloud.timchat, not served): a time in
 * seconds as chat lists show it: "HH:mm" today, "昨天 HH:mm" yesterday, else the date and time.
 */
package com.tencent.qcloud.timchat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtil {
    public static String getChatTimeStr(long timeStamp) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeStamp * 1000);
        Calendar day = Calendar.getInstance();
        String pattern = "yyyy-MM-dd HH:mm";
        for (String prefix : new String[]{"", "昨天 "}) {
            if (day.get(Calendar.YEAR) == time.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
                pattern = prefix + "HH:mm";
                break;
            }
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time.getTime());
    }
}
