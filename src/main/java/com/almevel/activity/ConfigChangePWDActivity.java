/*
 * Handles the change-password form. The confirm button checks that all three fields are non-empty
 * and that the two new entries match, and stops with a toast if either check fails. It then sends
 * the user's uid and token with the old and new passwords as MD5 hashes. The screen closes only on
 * a success response.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.entity.ResponseResult;
import com.almevel.mumuclass.lib_common.entity.User;
import com.almevel.mumuclass.lib_common.request.PostListenner;
import com.almevel.mumuclass.lib_common.utils.MD5Util;
import com.almevel.mumuclass.lib_common.utils.SortTreeMap;
import com.almevel.mumuclass.lib_common.utils.http.HttpClient;
import com.almevel.template.R;
import com.zhaojin.myviews.Loading;

import java.util.Map;

/**
 * 修改密码：原密码、新密码、重复新密码
 */
public class ConfigChangePWDActivity extends BaseViewActivity implements View.OnClickListener {
    private EditText oldPassword;
    private EditText newPassword;
    private EditText rePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_change_pwd);
        setBack(true);
        setTitle("修改密码");
        oldPassword = (EditText) findView(R.id.oldPassword);
        newPassword = (EditText) findView(R.id.newPassword);
        rePassword = (EditText) findView(R.id.rePassword);
        findView(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming means that spaces typed around a password are never part of what gets hashed or
        // compared.
        String oldPwd = oldPassword.getText().toString().trim();
        String newPwd = newPassword.getText().toString().trim();
        // Input made only of spaces counts as empty after trimming; for example, "   " in any
        // field stops here.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(rePassword.getText().toString().trim())) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed values are compared, so "abc" and "abc " count as the same password.
        if (!newPwd.equals(rePassword.getText().toString().trim())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        User user = AppCache.getUser(this);
        Map<String, String> params = new SortTreeMap<>();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        // Both passwords are sent as MD5 hashes, in the same form LoginActivity sends, so plain
        // text is never put in the request.
        params.put("oldPassword", MD5Util.getMD5(oldPwd));
        params.put("newPassword", MD5Util.getMD5(newPwd));
        // The Loading dialog is handed to PostListenner, and only the success case is overridden
        // here; every other response is left to PostListenner.
        HttpClient.ChangePassword(this, params, new PostListenner(this, Loading.show(null, this, "正在提交")) {
            @Override
            protected void code2000(ResponseResult mResponseResult) {
                Toast.makeText(ConfigChangePWDActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                // The screen stays open unless the change succeeds, so the user can correct the
                // input and try again.
                finish();
            }
        });
    }
}
