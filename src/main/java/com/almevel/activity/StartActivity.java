/*
 * Splash screen that decides where the app goes at launch. It first asks the server whether it is
 * under maintenance: if so it shows a dialog and closes when that dialog is dismissed; otherwise,
 * or when that request fails, it checks for an app update. If the installed version code is below
 * the server's minimum, the update flow takes over; if not, enterNextPage waits until at least two
 * seconds have passed since the activity was created. It then routes to the guide on first run, to
 * login when no usable user is stored, or to the main page. Tapping the welcome image routes the
 * same way and opens its link.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shisan.template.R;
import com.almevel.login.LoginActivity;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.entity.ResponseResult;
import com.almevel.mumuclass.lib_common.entity.ServiceUpdataBean;
import com.almevel.mumuclass.lib_common.entity.User;
import com.almevel.mumuclass.lib_common.entity.VersionBean;
import com.almevel.mumuclass.lib_common.request.PostListenner;
import com.almevel.mumuclass.lib_common.utils.DateUtils;
import com.almevel.mumuclass.lib_common.utils.DialogUtil;
import com.almevel.mumuclass.lib_common.utils.ImageLoader;
import com.almevel.mumuclass.lib_common.utils.InitTBSUtils;
import com.almevel.mumuclass.lib_common.utils.JsonUtils;
import com.almevel.mumuclass.lib_common.utils.LogUtil;
import com.almevel.mumuclass.lib_common.utils.PropertiesUtil;
import com.almevel.mumuclass.lib_common.utils.SaveDate;
import com.almevel.mumuclass.lib_common.utils.UpDataUtils;
import com.almevel.mumuclass.lib_common.utils.Utils;
import com.almevel.mumuclass.lib_common.utils.VersionUtil;
import com.almevel.mumuclass.lib_common.utils.http.HttpClient;

import java.text.ParseException;
import java.util.HashMap;

/**
 * 启动页
 */
public class StartActivity extends BaseViewActivity {
    @BindView(R.id.activity_chooser_view_content)
    ImageView icon;
    /**
     * Set when the instance is constructed, so the two-second minimum in enterNextPage counts from
     * before onCreate runs.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Shared by the welcome click and enterNextPage, including its delayed runnable, so that only
     * one of them navigates.
     */
    boolean welcomeClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launcher theme is applied before super.onCreate so it is in effect when the window
        // and its views are created.
        setTheme(com.almevel.template.R.style.ShisanLuncherTheme);
        super.onCreate(savedInstanceState);
        // AppCache is initialised before the AppCache.getUser calls further down this method.
        new AppCache().init(getApplicationContext());
        setContentView(com.almevel.template.R.layout.activity_logo);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // On Lollipop and later, the translucent flag set above is replaced: content is laid out
        // behind the status bar and the bar is painted fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }


        ButterKnife.bind(this);
        // When LOGSHOW is on and the device is not a class pad, the last saved server URLs replace
        // the HttpClient defaults. All four are copied together, but only when the main URL is
        // non-empty; the other three are taken as stored.
        if (PropertiesUtil.LOGSHOW && !Utils.isClassPad()) {
            String url = SaveDate.getInstence(getApplication()).getLastUrl();
            String urlExersice = SaveDate.getInstence(getApplication()).getLastUrlExersice();
            String urljifen = SaveDate.getInstence(getApplication()).getLastUrljifen();
            String urlTask = SaveDate.getInstence(getApplication()).getLastUrlTask();
            if (!TextUtils.isEmpty(url)) {
                HttpClient.interfase = url;
                HttpClient.question = urlExersice;
                HttpClient.JIFENURL = urljifen;
                HttpClient.task = urlTask;
            }
        }
        LogUtil.e("mumu", "isClassPad: " + Utils.isClassPad());
        checkServiceStatus();
        // The welcome image is used only for a cached user that has a welcome image; otherwise the
        // static logo is shown and tapping does nothing.
        if (AppCache.getUser(this) != null && !TextUtils.isEmpty(AppCache.getUser(this).getAppWelcome())) {
            ImageLoader.load(this, icon, AppCache.getUser(this).getAppWelcome());
            icon.setOnClickListener(new View.OnClickListener() {
                // Routes normally, then opens the welcome link on top. welcomeClicked stops
                // enterNextPage, at once or delayed, from navigating a second time.
                @Override
                public void onClick(View v) {
                    routeByLoginState();
                    WebActivity.launch(StartActivity.this, "", AppCache.getUser(StartActivity.this).getAppWelcomeLink());
                    welcomeClicked = true;
                    finish();
                }
            });
        } else {
            icon.setImageResource(com.almevel.template.R.drawable.logobg);
            icon.setImageResource(com.almevel.template.R.drawable.shisan_logobg);
        }

        InitTBSUtils.initQbSdk(this);
    }



    /**
     * 检查服务器状态
     */
    private void checkServiceStatus() {

        HashMap<String, String> params = new HashMap<>();
        // Every outcome except a maintenance status goes on to checkUpdate, so a failed or
        // unexpected status reply never blocks startup.
        PostListenner postListenner = new PostListenner(context) {
            @Override
            protected void code2000(ResponseResult mResponseResult) {
                super.code2000(mResponseResult);
                // 转换成实体类
                ServiceUpdataBean serviceUpdataBean = JsonUtils.objectFromJson(mResponseResult.getResult(), ServiceUpdataBean.class);

                // Status "1" means maintenance; a null bean, from an unparsable result, is treated
                // like normal status.
                if (serviceUpdataBean != null && "1".equals(serviceUpdataBean.getStatus())) {
                    String time = serviceUpdataBean.getEndTime();
                    try {
                        // The end time is reformatted from sdf5 to sdf8; if parsing fails, the raw
                        // string set just above is shown instead.
                        time = DateUtils.sdf8.format(DateUtils.sdf5.parse(serviceUpdataBean.getEndTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Dismissing the maintenance dialog finishes the activity, so no update check
                    // or routing follows.
                    DialogUtil.showServiceUpdataDialog(StartActivity.this, com.almevel.template.R.drawable.icon_dialog_service_updata, "服务器升级维护中", time, "知道了", "", null, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });


                } else {
                    checkUpdate();
                }

            }

            @Override
            protected void codeOther(ResponseResult mResponseResult) {
                super.codeOther(mResponseResult);
                checkUpdate();
            }

            @Override
            protected void error() {
                super.error();
                checkUpdate();
            }
        };

        postListenner.setShowError(false);
        HttpClient.checkUpdata(context, params, postListenner);
    }

    private void checkVersion(VersionBean bean) {
        int versionCodeOld = VersionUtil.getVersionCode(this);
        Log.e("mumu", "versionCode: " + versionCodeOld + " VersionMixno: " + bean.getVersionMixno());
        // Example: installed code 15 and a minimum of 16 hand over to UpDataUtils and do not call
        // enterNextPage here; installed code 16 or higher goes straight on to routing.
        if (versionCodeOld < bean.getVersionMixno()) {//版本更新
            new UpDataUtils(this).isUpdata(17, bean);
        } else {
            enterNextPage();
        }
    }

    /**
     * 登录状态跳转到对应页面
     */
    private void routeByLoginState() {
        // isOnce is checked first, so the guide is shown even when a user is already stored.
        if (SaveDate.getInstence(getApplicationContext()).isOnce()) {
            Intent intent = new Intent();
            intent.setClass(this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            // 获取登录状态
            String jsonUser = SaveDate.getInstence(this).getUser();
            // No stored user JSON and JSON that does not parse into a User both send the user to
            // login with the same transition animation.
            if (TextUtils.isEmpty(jsonUser)) {// 转向登录
                LoginActivity.launch(this, null);
                overridePendingTransition(com.almevel.template.R.anim.activity_in, com.almevel.template.R.anim.activity_out);
                finish();
            } else {
                User user = JsonUtils.objectFromJson(jsonUser, User.class);
                if (user == null) {//转向登录
                    LoginActivity.launch(this, null);
                    overridePendingTransition(com.almevel.template.R.anim.activity_in, com.almevel.template.R.anim.activity_out);
                    finish();
                    return;
                }
                // The parsed user is put into GlobalVariable before MainActivity starts, so the
                // main page can read it.
                GlobalVariable.getInstance().setUser(user);
              MainActivity.launch(this, null);
               finish();
            }

        }
    }

    /**
     * 检查应用版本更新
     */
    private void checkUpdate() {
        LogUtil.e("mumu", "interfase:" + HttpClient.interfase);
        // A failed update check routes onward through enterNextPage; a received version bean goes
        // through checkVersion to decide.
        UpDataUtils mUpDataUtils = new UpDataUtils(this) {
            @Override
            public void onError() {
                super.onError();
                enterNextPage();
            }

            @Override
            public void onVersionBean(Context cxt, VersionBean mBean, String downloadbtn) {
                checkVersion(mBean);
            }
        };
        mUpDataUtils.checkUpData(this, "");


    }

    /**
     * 启动页至少停留2秒后再跳转
     */
    public void enterNextPage() {
        // Example: if 800 ms have passed, the routing is posted to run after 2000 - 800 = 1200 ms;
        // at 2000 ms or later it runs at once.
        long minShowTime = 2000;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime >= minShowTime) {
            if (!welcomeClicked) {
                routeByLoginState();
            }
        } else {// 放缓跳转
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the delay ends because the welcome image may have been
                    // tapped while waiting.
                    if (!welcomeClicked) {
                        routeByLoginState();
                    }
                }
            }, minShowTime - elapsedTime);
        }
    }

}
