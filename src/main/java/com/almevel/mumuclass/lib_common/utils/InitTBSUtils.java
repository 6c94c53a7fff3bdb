package com.almevel.mumuclass.lib_common.utils;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 初始化 X5 网页内核
 */
public class InitTBSUtils {
    public static void initQbSdk(Context context) {
        QbSdk.initX5Environment(context.getApplicationContext());
    }
}
