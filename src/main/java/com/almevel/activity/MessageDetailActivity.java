/*
 * Shows one message box passed in through the start Intent: the title is the box name, with its
 * latest message time and content below. start and onCreate must use the same "box" extra key.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.entity.MsgBoxBean;

/**
 * 消息详情：盒子的名称、时间和最新消息
 */
public class MessageDetailActivity extends BaseViewActivity {

    public static void start(Context context, MsgBoxBean box) {
        // The bean travels as a Serializable extra, so MsgBoxBean has to stay Serializable.
        context.startActivity(new Intent(context, MessageDetailActivity.class).putExtra("box", box));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.almevel.template.R.layout.activity_message_detail);
        setBack(true);
        // This screen is meant to be opened through start; without a "box" extra the value here is
        // null.
        MsgBoxBean box = (MsgBoxBean) getIntent().getSerializableExtra("box");
        setTitle(box.getBoxName());
        ((TextView) findView(com.almevel.template.R.id.message_detail_time)).setText(box.getLatestMsgCreateTime());
        ((TextView) findView(com.almevel.template.R.id.message_detail_content)).setText(box.getLatestMsgContent());
    }
}
