/*
 * Stand-in for the com.zhaojin.myviews loading dialog (a library that is not served): a modal
 * dialog with a spinner and a message, shown at once.
 */
package com.zhaojin.myviews;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Loading extends Dialog {
    private Loading(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
        setCancelable(false);
    }

    /**
     * Closes the given dialog, if any, and shows a new one with the message.
     */
    public static Loading show(Loading old, Context context, String message) {
        if (old != null) {
            old.dismiss();
        }
        Loading loading = new Loading(context, message);
        loading.show();
        return loading;
    }
}
