/*
 * A base activity that stores itself in the context field, shows or hides the action-bar up arrow,
 * and finishes when that arrow is tapped. It also has static helpers that read the display density
 * and the height in pixels.
 */
package com.almevel.mumuclass.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

/**
 * 基础Activity：标题栏返回、标题和屏幕参数
 */
public class BaseViewActivity extends AppCompatActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so a subclass can use context once its own onCreate has called
        // super.
        context = this;
    }

    /**
     * 标题栏显示返回箭头，点击关闭页面
     */
    public void setBack(boolean back) {
        // The bar is null when the theme has no action bar; in that case the call does nothing.
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(back);
        }
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow shown by setBack(true). Finishing returns to the
        // previous activity in the back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * Density is pixels per dp, so dp × density gives pixels; for example, 10 dp at density 3.0 is
     * 30 pixels.
     */
    public static float getScreenScale(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the display height in pixels, not dp.
     */
    public static int getScreenHeigth(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
