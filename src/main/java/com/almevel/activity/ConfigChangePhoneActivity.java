/*
 * Handles the change-mobile form with two buttons that share one click handler. Both buttons build
 * the same uid, token and mobile parameters. The code button adds type "SMS02" and requests a
 * code. The submit button adds the typed code as "sms" and, on success, updates the cached user
 * and saves it before closing.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.entity.ResponseResult;
import com.almevel.mumuclass.lib_common.entity.User;
import com.almevel.mumuclass.lib_common.request.PostListenner;
import com.almevel.mumuclass.lib_common.utils.JsonUtils;
import com.almevel.mumuclass.lib_common.utils.SaveDate;
import com.almevel.mumuclass.lib_common.utils.SortTreeMap;
import com.almevel.mumuclass.lib_common.utils.http.HttpClient;
import com.almevel.template.R;
import com.zhaojin.myviews.Loading;

import java.util.Map;

/**
 * 修改手机号：新手机号和短信验证码
 */
public class ConfigChangePhoneActivity extends BaseViewActivity implements View.OnClickListener {
    private EditText mobile;
    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_change_phone);
        setBack(true);
        setTitle("修改手机号");
        mobile = (EditText) findView(R.id.change_mobile);
        code = (EditText) findView(R.id.change_code);
        findView(R.id.change_get_code).setOnClickListener(this);
        findView(R.id.change_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // AppCache.getUser returns the same User object that GlobalVariable holds, so the
        // setMobile call below also updates the copy kept in memory.
        final User user = AppCache.getUser(this);
        // Read when the button is clicked and captured as a final value, so the success callback
        // saves the number that was actually sent, even if the field changes meanwhile.
        final String newMobile = mobile.getText().toString().trim();
        Map<String, String> params = new SortTreeMap<>();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        params.put("mobile", newMobile);
        // Any view other than the get-code button is treated as submit; only these two buttons are
        // given this listener.
        if (v.getId() == R.id.change_get_code) {
            params.put("type", "SMS02");
            HttpClient.getCode(this, params, new PostListenner(this, Loading.show(null, this, "正在发送")) {
                @Override
                protected void code2000(ResponseResult mResponseResult) {
                    Toast.makeText(ConfigChangePhoneActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            params.put("sms", code.getText().toString().trim());
            HttpClient.alterMobile(this, params, new PostListenner(this, Loading.show(null, this, "正在提交")) {
                @Override
                protected void code2000(ResponseResult mResponseResult) {
                    // The mobile is set on the in-memory user first, then the whole user is
                    // written to SaveDate as JSON, so a later AppCache.getUser that reads from
                    // storage gets the new number as well.
                    user.setMobile(newMobile);
                    SaveDate.getInstence(ConfigChangePhoneActivity.this).setUser(JsonUtils.jsonFromObject(user));
                    Toast.makeText(ConfigChangePhoneActivity.this, "手机号修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }
}
