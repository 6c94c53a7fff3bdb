/*
 * Handles the login form. It sends the trimmed account and the MD5 of the password. On success it
 * parses the user from the result, saves that raw result JSON to SaveDate and puts the parsed user
 * in GlobalVariable, then opens MainActivity and closes itself.
 */
package com.almevel.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.almevel.activity.MainActivity;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.entity.ResponseResult;
import com.almevel.mumuclass.lib_common.entity.User;
import com.almevel.mumuclass.lib_common.request.PostListenner;
import com.almevel.mumuclass.lib_common.utils.JsonUtils;
import com.almevel.mumuclass.lib_common.utils.MD5Util;
import com.almevel.mumuclass.lib_common.utils.SaveDate;
import com.almevel.mumuclass.lib_common.utils.SortTreeMap;
import com.almevel.mumuclass.lib_common.utils.http.HttpClient;
import com.zhaojin.myviews.Loading;

import java.util.Map;

/**
 * 登录：账号和密码，密码以 MD5 发送
 */
public class LoginActivity extends BaseViewActivity implements View.OnClickListener {
    private EditText account;
    private EditText password;

    public static void launch(Context context, Intent extras) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.almevel.template.R.layout.activity_login);
        setTitle("登录");
        account = (EditText) findView(com.almevel.template.R.id.login_account);
        password = (EditText) findView(com.almevel.template.R.id.login_password);
        findView(com.almevel.template.R.id.login_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new SortTreeMap<>();
        params.put("account", account.getText().toString().trim());
        // Unlike the account, the password is not trimmed, so spaces count as part of it.
        String pwd = password.getText().toString();
        // An empty password is sent as an empty string, not as a hash of an empty string.
        params.put("password", pwd.isEmpty() ? "" : MD5Util.getMD5(pwd));
        HttpClient.appLogin(this, params, new PostListenner(this, Loading.show(null, this, "正在登录")) {
            @Override
            protected void code2000(ResponseResult mResponseResult) {
                User user = JsonUtils.objectFromJson(mResponseResult.getResult(), User.class);
                // The raw result string is stored, which is the same JSON that AppCache.getUser
                // parses when GlobalVariable has no user.
                SaveDate.getInstence(LoginActivity.this).setUser(mResponseResult.getResult());
                // Set in memory before MainActivity opens, because MainActivity.onResume reads the
                // uid from GlobalVariable.
                GlobalVariable.getInstance().setUser(user);
                MainActivity.launch(LoginActivity.this, null);
                // Closing this screen takes login out of the back stack.
                finish();
            }
        });
    }
}
