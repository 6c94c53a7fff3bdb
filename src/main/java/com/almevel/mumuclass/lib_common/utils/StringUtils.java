package com.almevel.mumuclass.lib_common.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Collection;

public class StringUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getListSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 是否平板：屏幕为 large 或更大
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
