package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.almevel.mumuclass.lib_common.base.BaseViewActivity;

/**
 * 主页
 */
public class MainActivity extends BaseViewActivity {

    public static void launch(Context context, Intent extras) {
        Intent intent = new Intent(context, MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.almevel.template.R.layout.activity_main);
    }
}
