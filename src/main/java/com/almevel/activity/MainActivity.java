/*
 * Hosts the student home fragment. On every resume, including the first one after onCreate, it
 * fetches the user's message boxes and hands the parsed list to that fragment's showNotice. The
 * fragment is created in onCreate and kept in a field, which the network callback relies on.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.almevel.acfragment.MainFragment2ForStudent;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.entity.MsgBoxBean;
import com.almevel.mumuclass.lib_common.entity.ResponseResult;
import com.almevel.mumuclass.lib_common.request.PostListenner;
import com.almevel.mumuclass.lib_common.utils.JsonUtils;
import com.almevel.mumuclass.lib_common.utils.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页：显示学生首页，每次回到主页取消息盒子交给首页的通知栏
 */
public class MainActivity extends BaseViewActivity {
    private MainFragment2ForStudent mainFragment;

    /**
     * Copies the extras of the given Intent when one is passed; null means the screen opens with
     * no extras.
     */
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
        mainFragment = new MainFragment2ForStudent();
        // replace, rather than add, puts exactly one home fragment into main_content.
        getSupportFragmentManager().beginTransaction().replace(com.almevel.template.R.id.main_content, mainFragment).commit();
    }

    @Override
    protected void onResume() {
        // The request is made in onResume, not onCreate, so the notices are fetched again each
        // time the user comes back to this screen.
        super.onResume();
        Map<String, String> params = new HashMap<>();
        // The uid is taken straight from GlobalVariable, so a user must already be set there, as
        // LoginActivity does.
        params.put("userId", GlobalVariable.getInstance().getUser().getUid());
        HttpClient.getMsgBoxList(this, params, new PostListenner(this) {
            @Override
            protected void code2000(ResponseResult model) {
                // The result string is parsed as a list of MsgBoxBean and passed on unchanged.
                mainFragment.showNotice(JsonUtils.listFromJson(model.getResult(), MsgBoxBean.class));
            }
        });
    }
}
