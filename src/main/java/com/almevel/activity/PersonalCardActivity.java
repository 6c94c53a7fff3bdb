/*
 * Shows a user card with a name, a number and a head image, all passed as string extras by launch.
 * The extra keys in launch must match the keys read in onCreate.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.utils.ImageLoader;
import com.almevel.template.R;

/**
 * 个人名片：头像、姓名和编号
 */
public class PersonalCardActivity extends BaseViewActivity {

    public static void launch(Context context, String userNo, String realName, String head) {
        // The three values are put under "userNo", "realName" and "head", the same keys onCreate
        // reads.
        context.startActivity(new Intent(context, PersonalCardActivity.class)
                .putExtra("userNo", userNo).putExtra("realName", realName).putExtra("head", head));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_card);
        setBack(true);
        setTitle("个人名片");
        ((TextView) findView(R.id.card_name)).setText(getIntent().getStringExtra("realName"));
        ((TextView) findView(R.id.card_no)).setText(getIntent().getStringExtra("userNo"));
        // The head string is passed to ImageLoader unchanged; how it is fetched and shown is up to
        // ImageLoader.
        ImageLoader.load(this, (ImageView) findView(R.id.card_head), getIntent().getStringExtra("head"));
    }
}
