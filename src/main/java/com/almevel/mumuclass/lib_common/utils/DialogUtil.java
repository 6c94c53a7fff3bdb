package com.almevel.mumuclass.lib_common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogUtil {
    /**
     * 服务器维护提示框，取消文字为空时只有确认按钮
     */
    public static Dialog showServiceUpdataDialog(Context context, int iconRes, String title, String content, String confirmText,
                                                 String cancelText, DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(confirmText, confirm);
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, cancel);
        }
        return builder.show();
    }
}
