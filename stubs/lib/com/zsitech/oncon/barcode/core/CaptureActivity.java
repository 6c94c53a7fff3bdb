/*
 * Stand-in for the barcode library's CaptureActivity (com.zsitech.oncon.barcode, not served): the
 * camera scanner is a device that is not here, so this is a plain screen that says so.
 */
package com.zsitech.oncon.barcode.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * start opens this screen with the given intent's extras copied in; the screen only shows one
 * centered line of text and never scans.
 */
public class CaptureActivity extends Activity {

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, CaptureActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("没有相机，无法扫描");
        setContentView(text);
    }
}
