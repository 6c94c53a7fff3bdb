/*
 * An alert dialog whose two buttons both go to its own click handler. That handler turns the
 * pressed button into a download type code and passes it to the listener: positive gives "1" and
 * negative gives "0".
 */
package com.almevel.mumu.wrong.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 下载错题试卷：选择含答案（"1"）或不含答案（"0"）
 */
public class WrongDownloadDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private OnDownloadListener listener;

    public interface OnDownloadListener {
        void onSelected(String downType);
    }

    public WrongDownloadDialog(Context context, String subjectName, String subjectId) {
        super(context);
        // The title is built only from the subject name.
        setTitle("下载" + subjectName + "错题试卷");
        setButton(BUTTON_POSITIVE, "含答案", this);
        setButton(BUTTON_NEGATIVE, "不含答案", this);
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            // Any button other than positive maps to "0". With no listener set, pressing a button
            // only closes the dialog.
            listener.onSelected(which == BUTTON_POSITIVE ? "1" : "0");
        }
    }
}
