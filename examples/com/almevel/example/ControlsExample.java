/*
 * The host's part for the two controls that screens of the larger program place: a drawing board
 * (MyCanvasView, with its colour popup) above a movable text box (ZoomTextView) whose edit panel
 * (ZoomTextViewControl) is attached when editing starts. Opened by the README's start:
 *   mvn -q test -Dtest=AppStart -Dactivity=com.almevel.example.ControlsExample
 */
package com.almevel.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.almevel.mumuclass.lib_common.entity.TextModel;
import com.almevel.views.ZoomTextView;
import com.almevel.views.ZoomTextViewControl;
import com.almevel.views.canvasview.MyCanvasView;

public class ControlsExample extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        MyCanvasView board = new MyCanvasView(this) {
            @Override
            public void onImageSaved(String url) {
                Toast.makeText(ControlsExample.this, url, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onBack() {
                finish();
            }
        };
        root.addView(board, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        RelativeLayout textArea = new RelativeLayout(this);
        final ZoomTextViewControl panel = new ZoomTextViewControl(this);
        RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textArea.addView(panel, bottom);
        TextModel model = new TextModel();
        model.setText("你好");
        model.setTextSize(20);
        model.setX(40);
        model.setY(0);
        model.setWidth(200);
        model.setHeight(90);
        ZoomTextView box = new ZoomTextView(this);
        box.initWithModel(model);
        box.setOnStatuChangeListener(new ZoomTextView.StatusChangeListener() {
            @Override
            public void onModelRemoved(TextModel removed) {
            }

            @Override
            public void onEditStarted(ZoomTextView started) {
                panel.setZoomTextView(started);
            }
        });
        textArea.addView(box);
        root.addView(textArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
