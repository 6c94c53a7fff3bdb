/*
 * Shows a first-run screen with a single button. The button clears the once flag in SaveDate,
 * opens the login screen and closes this one.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.almevel.login.LoginActivity;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.utils.SaveDate;

/**
 * 首次打开的引导页
 */
public class GuideActivity extends BaseViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("立即体验");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before leaving, so the stored flag is already false by the time this
                // activity finishes.
                SaveDate.getInstence(GuideActivity.this).setOnce(false);
                LoginActivity.launch(GuideActivity.this, null);
                // Closing this screen keeps it out of the back stack, so pressing back on the
                // login screen does not return here.
                finish();
            }
        });
        setContentView(button);
    }
}
