/*
 * Confirms or rejects a QR-code login using the current cached user. The page shows that user's
 * number, name and head image, and reads the QR id from the "code" extra. Confirming sends uid,
 * token and that id to the login request and closes the page after a success code; rejecting just
 * closes it. launch copies the caller's extras into the starting intent, so the caller supplies
 * "code".
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shisan.template.R;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.entity.ResponseResult;
import com.almevel.mumuclass.lib_common.entity.User;
import com.almevel.mumuclass.lib_common.request.PostListenner;
import com.almevel.mumuclass.lib_common.utils.SortTreeMap;
import com.almevel.mumuclass.lib_common.utils.http.HttpClient;
import com.almevel.views.HeadView;
import com.zhaojin.myviews.Loading;

import java.util.Map;

/**
 * Des:二维码登录页
 */

public class TDCloginActivity extends BaseViewActivity {
    @BindView(R.id.perpare_lessons_details_tab_view)
    Button loginNo;
    @BindView(R.id.activity_prepare_lessons_details_new)
    TextView loginYes;
    @BindView(R.id.mfly_FragmentLayout)
    HeadView userIcon;

    private String qrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.almevel.template.R.layout.activity_tdclogin);
        ButterKnife.bind(this);
        setBack(true);
        setTitle("二维码登录验证");
        // Read once here; if the extra is absent, null is sent as qrcodeId.
        qrCode = getIntent().getStringExtra("code");
        userIcon.showUser(AppCache.getUser(this).getUserNo(), AppCache.getUser(this).getRealName(), AppCache.getUser(this).getHead());
    }

    @OnClick({com.almevel.template.R.id.login_yes, com.almevel.template.R.id.login_no})
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.almevel.template.R.id.login_yes) {
            User user = AppCache.getUser(this);
            Map params = new SortTreeMap();
            params.put("uid", user.getUid());
            params.put("token", user.getToken());
            params.put("qrcodeId", qrCode);
            // Only the success callback is overridden, so this page closes itself only after a
            // success code.
            HttpClient.login(this, params, new PostListenner(this, Loading.show(null, this, "正在加载")) {
                @Override
                protected void code2000(ResponseResult mResponseResult) {
                    super.code2000(mResponseResult);
                    Toast.makeText(TDCloginActivity.this, "成功", Toast.LENGTH_SHORT).show();
                    TDCloginActivity.this.finish();

                }
            });

        } else if (i == com.almevel.template.R.id.login_no) {
            finish();
        }
    }

    public static void launch(Context context, Intent intent) {
        Intent starter = new Intent(context,TDCloginActivity.class);
        if (intent != null) {
            // Copies the extras of the given intent, not the intent itself, so its target class
            // and action are ignored.
            starter.putExtras(intent);
        }
        context.startActivity(starter);
    }
}
