/*
 * Settings screen. onCreate binds the views, loads the cached user and shows the app version and
 * the current size of the cache folder. A single click handler sends each row to its action: a
 * password dialog, a sub-screen, a version check, logout or cache clearing. Changing the phone
 * number goes through verifyPassword, which posts the user's uid, token and hashed password. A
 * success result opens the phone-change screen, and any other result reopens the same dialog for
 * another try.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shisan.template.R;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.entity.ResourceId;
import com.almevel.mumuclass.lib_common.entity.ResponseResult;
import com.almevel.mumuclass.lib_common.entity.StuErExData;
import com.almevel.mumuclass.lib_common.entity.TableExerciseChooseRecord;
import com.almevel.mumuclass.lib_common.entity.TeaCorrectedCache;
import com.almevel.mumuclass.lib_common.entity.User;
import com.almevel.mumuclass.lib_common.entity.VersionBean;
import com.almevel.mumuclass.lib_common.request.PostListenner;
import com.almevel.mumuclass.lib_common.utils.FileUtil;
import com.almevel.mumuclass.lib_common.utils.MD5Util;
import com.almevel.mumuclass.lib_common.utils.SaveDate;
import com.almevel.mumuclass.lib_common.utils.SortTreeMap;
import com.almevel.mumuclass.lib_common.utils.UpDataUtils;
import com.almevel.mumuclass.lib_common.utils.VersionUtil;
import com.almevel.mumuclass.lib_common.utils.http.HttpClient;
import com.almevel.mumuclass.lib_common.view.EditTextDialog;
import com.almevel.utils.LogoutHelper;
import com.zhaojin.myviews.Loading;

import java.io.File;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ConfigMainActivity extends BaseViewActivity {

    @BindView(R.id.textview)
    LinearLayout about;
    @BindView(R.id.submit_bt)
    Button loginout;
    @BindView(R.id.number)
    LinearLayout version;
    @BindView(R.id.send_bt)
    TextView tvVersion;
    @BindView(R.id.class_wrong_ct_btn)
    LinearLayout changePhone;
    @BindView(R.id.class_wrong_gg_btn)
    LinearLayout changePWD;
    @BindView(R.id.old_phone)
    LinearLayout clear;
    @BindView(R.id.old_phone_ll)
    LinearLayout msgNotify;
    @BindView(R.id.new_phone)
    TextView tvClear;


    /**
     * Loaded in onCreate; verifyPassword reads the uid and token from it, so it must be set before
     * any click can reach that method.
     */
    private User user;
    /**
     * Always this activity, set in onCreate; the dialogs, toasts and requests below use it as
     * their Context.
     */
    private Context context;


    /**
     * One handler serves every bound row; the branches below compare the clicked view's id to
     * choose the action.
     */
    @OnClick({R.id.version, R.id.changePWD, R.id.changePhone, R.id.about, R.id.msgNotify, R.id.loginout,
            R.id.clear})
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.almevel.template.R.id.changePhone) {
            // The dialog hands the typed text to result(), which starts the server check instead
            // of comparing the password locally.
            new EditTextDialog(context, "验证登录密码", "请输入密码", 2) {
                @Override
                public void result(String pwd) {
                    verifyPassword(pwd);
                }
            }.show();
        } else if (id == com.almevel.template.R.id.changePWD) {
            Intent intent = new Intent(this, ConfigChangePWDActivity.class);
            startActivity(intent);
        } else if (id == com.almevel.template.R.id.msgNotify) {
            Intent intentNotify = new Intent(this, ConfigNotifyActivity.class);
            startActivity(intentNotify);
        } else if (id == com.almevel.template.R.id.about) {
            Intent intentAbout = new Intent(this, WebTestActivity.class);
            startActivity(intentAbout);
        } else if (id == com.almevel.template.R.id.version) {
            checkVersionUpdate();
        } else if (id == com.almevel.template.R.id.loginout) {
            LogoutHelper.logout(this);
        } else if (id == com.almevel.template.R.id.clear) {
            // Cache clearing deletes the stored answer records, removes the files in the cache
            // folder and then resets related flags and tables.
            TableExerciseChooseRecord.deleteAll(TableExerciseChooseRecord.class);//删除答题记录
            StuErExData.deleteAll(StuErExData.class);//删除二次批改的答题缓存
            FileUtil.deleteFolderFile(AppCache.cachePath, false);
            // The size is measured again after the deletion, so the label shows whatever is still
            // left in the folder rather than the old value.
            tvClear.setText(FileUtil.FormetFileSize(FileUtil.getFolderSize(new File(AppCache.cachePath)) + ""));
            SaveDate.getInstence(context).setStuWriteToast(false);
            DataSupport.deleteAll(ResourceId.class);
            DataSupport.deleteAll(TeaCorrectedCache.class);
            // The gallery is told to update only after the files are gone.
            FileUtil.updateGallery(this, AppCache.cachePath);//通知相册更新
            Toast.makeText(context, "清除缓存成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查应用是否有更新版本
     */
    private void checkVersionUpdate() {
        // checkUpData starts the check, and the result comes back through the overridden
        // onVersionBean, which hands it to handleVersionResult.
        new UpDataUtils(this) {
            @Override
            public void onVersionBean(Context context, VersionBean versionBean, String versionUrl) {
                handleVersionResult(versionBean);
            }
        }.checkUpData(this, "");
    }

    /**
     * Compares the installed version code first with the minimum and then with the latest version.
     * Example: if the installed code is 5, the minimum is 6 and the latest is 8, the first branch
     * runs. If the installed code is 7, the second branch runs. If it is 8, the "already latest"
     * toast shows. Because the minimum is tested first, a version below both values always takes
     * the first branch.
     */
    private void handleVersionResult(VersionBean versionBean) {
        int versionCode = VersionUtil.getVersionCode(this);
        if (versionCode < versionBean.getVersionMixno()) {
            new UpDataUtils(ConfigMainActivity.this).isUpdata(17, versionBean);
        } else if (versionCode < versionBean.getVersionNo()) {
            new UpDataUtils(ConfigMainActivity.this).isUpdata(18, versionBean);
        } else {
            Toast.makeText(ConfigMainActivity.this, "您已经是最新版本啦!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.almevel.template.R.layout.activity_config_main);
        ButterKnife.bind(this);
        context = this;
        user = AppCache.getUser(context);
        setBack(true);
        setTitle("设置");
        // Shows the version name with a "V" in front.
        tvVersion.setText("V" + VersionUtil.getVersion(this));
        File f = new File(AppCache.cachePath);
        tvClear.setText(FileUtil.FormetFileSize(FileUtil.getFolderSize(f) + ""));
    }

    /**
     * 验证登录密码
     *
     * @param pwd 密码
     */
    private void verifyPassword(String pwd) {
        // The request parameters are collected in a SortTreeMap before they are posted.
        Map maps = new SortTreeMap();
        maps.put("uid", user.getUid());
        maps.put("token", user.getToken());
        // The password is sent as its MD5 hash, never as the typed text.
        maps.put("password", MD5Util.getMD5(pwd));
        PostListenner listenner = new PostListenner(context, Loading.show(null, this, "正在验证")) {
            @Override
            protected void code2000(ResponseResult result) {
                // The super call runs first so the base listener still handles the response before
                // the phone-change screen opens.
                super.code2000(result);
                Intent intent = new Intent(ConfigMainActivity.this.context, ConfigChangePhoneActivity.class);
                ConfigMainActivity.this.startActivity(intent);
            }

            @Override
            protected void codeOther(ResponseResult result) {
                super.codeOther(result);
                // 验证失败显示验证框
                new EditTextDialog(ConfigMainActivity.this.context, "验证登录密码", "请输入密码", 2) {
                    @Override
                    public void result(String pwd) {
                        verifyPassword(pwd);
                    }
                }.show();
            }
        };
        // Sends the request; the listener's callbacks above run when the response arrives.
        HttpClient.verifyPWD(context, maps, listenner);
    }
}
