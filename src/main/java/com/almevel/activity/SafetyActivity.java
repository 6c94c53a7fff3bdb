/*
 * Runs a phone-binding and password-change wizard. The integer currentStep selects one page, and
 * showCurrentStep swaps that page's layout into a single container, updates the progress dots and
 * title, and wires the page's listeners. Each submit button sends a request through HttpClient
 * with a PostListenner. Only its code2000 branch moves currentStep forward and calls
 * showCurrentStep again, while codeOther leaves the user on the same page with the server's
 * message. The modifyMode flag, read from the launching intent, decides whether the wizard routes
 * through the change-password page or skips it.
 */
package com.almevel.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shisan.template.R;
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
 * One activity hosts every step. Page layouts are detached and reattached inside contentLayout
 * rather than opened as separate screens, so all field values and the countdown timer are shared
 * across steps.
 */
public class SafetyActivity extends BaseViewActivity implements View.OnClickListener{
    /**
     * The values used are 1, 2, 4, 5, 6 and 35. Any other value leaves contentLayout empty,
     * because showCurrentStep and updateStepIndicator have no default branch.
     */
    private int currentStep = 1;
    @BindView(R.id.activity_my_subject_home)TextView safetyTitleTv;
    @BindView(R.id.safety_close_iv) ImageView safetyCloseIv;
    @BindView(R.id.selectCountTv) ImageView stepDot3;
    @BindView(R.id.allSelectTv) ImageView stepDot2;
    @BindView(R.id.group_listView) ImageView stepDot1;
    @BindView(R.id.new_res_dir_view) TextView stepText3;
    @BindView(R.id.cancelTv) TextView stepText2;
    @BindView(R.id.selectCount_layout) TextView stepText1;
    /**
     * This is the only container that page layouts are added to. showCurrentStep empties it before
     * adding the page for the new step.
     */
    @BindView(R.id.res_locaiton_tv) LinearLayout contentLayout;

    //认证原手机时的
    @BindView(R.id.res_type_tv) LinearLayout verifyPwdLayout;
    /**
     * The clear icon is hidden while the password field is empty and shown as soon as it has text,
     * through the watcher added in showVerifyPage.
     */
    @BindView(R.id.res_error_view) ImageView verifyUserPassClear;
    @BindView(R.id.moveTv) Button verifySubmit;
    @BindView(R.id.myFragmentLayout) TextView verifyErrorText;
    @BindView(R.id.res_share_select_tv) AppCompatEditText verifyUserPass;

    //绑定新手机类型
    @BindView(R.id.renameTv)LinearLayout bindPhoneLayout;
    @BindView(R.id.comment_btn)LinearLayout allFinishedLayout;
    @BindView(R.id.myFriends_listView) LinearLayout topLayout;
    @BindView(R.id.res_upload_btn) LinearLayout bindPhoneFinishLayout;
    @BindView(R.id.res_bottom_layout) Button bindPhoneSubmit;
    @BindView(R.id.moreTv) TextView bindPhoneErrorText;
    @BindView(R.id.topTv) AppCompatEditText bindPhonePhoneTv;
    @BindView(R.id.evaluationTv) TextView bindPhoneCodeBtn;
    @BindView(R.id.myFragmentLayouts) Button bindPhoneFinishedSubmit;
    @BindView(R.id.res_wkj_btn) TextView bindPhoneFinishedTv;
    @BindView(R.id.zanTv) AppCompatEditText bindPhoneCodeTv;
    @BindView(R.id.sl) Button allFinishedSubmit;
    @BindView(R.id.cancelFlowTv) ImageView bindPhoneClear;

    @BindView(R.id.home_work_comment_star) LinearLayout changePwdLayout;
    @BindView(R.id.next_btn) Button changePwdFinishedSubmit;
    @BindView(R.id.btn_layout) LinearLayout changePwdFinishLayout;
    @BindView(R.id.content_layout)Button changePwdSubmit;
    @BindView(R.id.activity_open_task_teacher_look_student_details)TextView changePwdErrorText;
    @BindView(R.id.img_layout) AppCompatEditText changePwdNew1Tv;
    @BindView(R.id.bt_speech) AppCompatEditText changePwdNew2Tv;
    @BindView(R.id.temlate_btn) AppCompatEditText changePwdOldTv;

    @BindView(R.id.last_btn)TextView changePwdFinishedTv;
    @BindView(R.id.open_task_voice_list) ImageView changePwdNew1Clear;
    @BindView(R.id.bt_img) ImageView changePwdNew2Clear;
    @BindView(R.id.memo_text) ImageView changePwdOldClear;

    /**
     * This starts as the global user in onCreate. bindNewMobile reassigns it to the same global
     * instance after changing the mobile number. Its uid and token go into every request.
     */
    private User currentUser;
    /**
     * Defaults to true when the launching intent has no "isModify" extra. When true, a successful
     * binding jumps to step 5 and the bound-number page's button jumps to step 6, so neither path
     * passes through the change-password page.
     */
    private boolean modifyMode;
    /**
     * This is only set once an SMS code has been sent. It is kept so onDestroy can stop a
     * countdown that is still running.
     */
    private CountDownTimer smsTimer;


    /**
     * removeAllViews must run first. Otherwise the previous page's layout would stay in
     * contentLayout next to the new one.
     */
    private void showCurrentStep() {
        contentLayout.removeAllViews();
        updateStepIndicator();
        switch (currentStep) {
            case 1: {
                contentLayout.addView(verifyPwdLayout);
                showVerifyPage();
            }break;
            case 2:{
                contentLayout.addView(bindPhoneLayout);
                showBindPhonePage();
            }break;
            case 5:{
                contentLayout.addView(changePwdFinishLayout);
                showChangePwdFinishedPage();
            }break;
            // Step 35 is the page that shows the already bound number. onCreate starts here when
            // the cached user already has a mobile number, and the indicator treats it as part of
            // the first stage.
            case 35:{
                contentLayout.addView(bindPhoneFinishLayout);
                showBindFinishedPage();
            }break;
            case 4:{
                contentLayout.addView(changePwdLayout);
                showChangePwdPage();
            }break;
            case 6: {
                contentLayout.addView(allFinishedLayout);
                showAllFinishedPage();
            }break;

        }
    }
    /**
     * Step 1 checks the current password before the phone number can be changed. Success moves the
     * wizard to step 2 inside verifyPassword's callback.
     */
    private void showVerifyPage(){

        verifyPwdLayout.setVisibility(View.VISIBLE);
        verifyUserPass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(TextUtils.isEmpty(verifyUserPass.getText())){
                            verifyUserPassClear.setVisibility(View.INVISIBLE);
                        }else {
                            verifyUserPassClear.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
        });
        verifyUserPassClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyUserPass.setText("");
            }
        });
        verifySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is rejected locally with an error message, and no request is
                // sent.
                if(TextUtils.isEmpty(verifyUserPass.getText())){
                    verifyErrorText.setText ( "密码不能为空" );
                    verifyErrorText.setVisibility(View.VISIBLE);
                }
                else {
                    verifyPassword();//请求结束后操作验证界面
                }
            }
        });
    }
    /**
     * Step 2 wires three views to one shared listener, which tells them apart by comparing the
     * clicked view against each field.
     */
    private void showBindPhonePage(){
        bindPhoneLayout.setVisibility(View.VISIBLE);
        bindPhonePhoneTv.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(!TextUtils.isEmpty(bindPhonePhoneTv.getText())) {
                            bindPhoneClear.setVisibility(View.VISIBLE);
                        }else {
                            bindPhoneClear.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bindPhoneCodeBtn== view){
                    // The only check is a length of exactly 11 characters, with no format
                    // validation. A 10- or 12-character entry shows the error and sends no SMS
                    // request.
                    if(bindPhonePhoneTv.getText().length()!=11){
                        bindPhoneErrorText.setText( "请输入正确的手机号" );
                        bindPhoneErrorText.setVisibility(View.VISIBLE);
                    }else {
                        requestSmsCode();
                    }
                }else if(bindPhoneSubmit==view){
                    // Binding needs both an 11-character number and a non-empty code. Whether the
                    // code is correct is decided only by the alterMobile response.
                    if(bindPhonePhoneTv.getText().length()!=11|| TextUtils.isEmpty(bindPhoneCodeTv.getText())){
                        bindPhoneErrorText.setText( "请输入正确的手机号或验证码" );
                        bindPhoneErrorText.setVisibility(View.VISIBLE);
                    }
                    else {
                        bindNewMobile();
                    }
                }else if(bindPhoneClear==view){
                    bindPhonePhoneTv.setText("");
                }
            }
        };
        bindPhoneClear.setOnClickListener(listener);
        bindPhoneSubmit.setOnClickListener(listener);
        bindPhoneCodeBtn.setOnClickListener(listener);
    }
    /**
     * Step 35 routes forward depending on modifyMode. When modifyMode is false, the user goes to
     * change the password (step 4). Otherwise the wizard jumps straight to the final page (step
     * 6).
     */
    private void showBindFinishedPage() {
        bindPhoneFinishedSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!modifyMode){
                    currentStep=4;
                }else {
                    currentStep=6;
                }
                showCurrentStep();
            }
        });
        // Keeps every character except the last four and appends four asterisks. For example,
        // "12345678901" is displayed as "1234567****".
        bindPhoneFinishedTv.setText("您已绑定的手机号码为:"+currentUser.getMobile().substring(0,currentUser.getMobile().length()-4)+"****");
    }
    /**
     * Step 4 gives each of the three password fields its own clear icon, which shows and hides
     * through a watcher just like on the binding page.
     */
    private void showChangePwdPage(){
        changePwdLayout.setVisibility(View.VISIBLE);
        changePwdOldTv.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(!TextUtils.isEmpty(changePwdOldTv.getText())) {
                            changePwdOldClear.setVisibility(View.VISIBLE);
                        }else {
                            changePwdOldClear.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
        });
        changePwdNew1Tv.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(!TextUtils.isEmpty(changePwdNew1Tv.getText())) {
                            changePwdNew1Clear.setVisibility(View.VISIBLE);
                        }else {
                            changePwdNew1Clear.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
        });
        changePwdNew2Tv.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(!TextUtils.isEmpty(changePwdNew2Tv.getText())) {
                            changePwdNew2Clear.setVisibility(View.VISIBLE);
                        }else {
                            changePwdNew2Clear.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, and only the first failure is shown: old password empty,
                // first new password empty, second new password empty, then mismatch. All
                // comparisons use the trimmed text, so "abc " and "abc" count as matching.
                if (changePwdSubmit == view) {
                    if (TextUtils.isEmpty(changePwdOldTv.getText().toString().trim())) {
                        changePwdErrorText.setText("请输入原密码");
                        changePwdErrorText.setVisibility(View.VISIBLE);
                    }  else if (TextUtils.isEmpty(changePwdNew1Tv.getText().toString().trim())) {
                        changePwdErrorText.setText("请输入新密码");
                        changePwdErrorText.setVisibility(View.VISIBLE);
                    }  else if (TextUtils.isEmpty(changePwdNew2Tv.getText().toString().trim())) {
                        changePwdErrorText.setText("请再次输入新密码");
                        changePwdErrorText.setVisibility(View.VISIBLE);
                    }  else if (!changePwdNew1Tv.getText().toString().trim().equals(changePwdNew2Tv.getText().toString().trim())) {
                        changePwdErrorText.setText("两次输入的密码不一致");
                        changePwdErrorText.setVisibility(View.VISIBLE);
                    } else
                        submitNewPassword();
                }else if(changePwdOldClear==view){
                    changePwdOldTv.setText("");
                }else if(changePwdNew1Clear==view){
                    changePwdNew1Tv.setText("");
                }else if(changePwdNew2Clear==view){
                    changePwdNew2Tv.setText("");
                }
            }
        };
        changePwdOldClear.setOnClickListener(listener);
        changePwdNew1Clear.setOnClickListener(listener);
        changePwdNew2Clear.setOnClickListener(listener);
        changePwdSubmit.setOnClickListener(listener);
    }
    /**
     * Step 5 is only reached from bindNewMobile in modifyMode. Its button just advances to the
     * final step.
     */
    private void showChangePwdFinishedPage(){
        changePwdFinishedSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentStep=6;
                showCurrentStep();
            }
        });
    }
    /**
     * Step 6 ends the wizard. Its button closes the activity through the overridden finish, so the
     * exit animation is applied.
     */
    private void showAllFinishedPage(){
        allFinishedSubmit.setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                finish ();
            }
        } );
    }
    /**
     * Maps each step to one of three stages. Steps 1, 2 and 35 belong to the first stage, 4 and 5
     * to the second, and 6 to the third. Only the dot for the current stage is selected.
     */
    private void updateStepIndicator() {
        switch (currentStep) {
            case 1:
            case 2:
            case 35:{
                stepDot1.setSelected(true);
                stepDot2.setSelected(false);
                stepDot3.setSelected(false);
                safetyTitleTv.setText("绑定手机号");
                // The stage's text view is only ever set to selected, never cleared. Once a stage
                // has been reached, its label stays highlighted for the rest of the wizard.
                stepText1.setSelected(true);
                stepDot1.requestLayout();
            }break;
            case 4:
            case 5:{
                stepDot1.setSelected(false);
                stepDot2.setSelected(true);
                stepDot3.setSelected(false);
                safetyTitleTv.setText("修改初始密码");
                stepText2.setSelected(true);
                stepDot2.requestLayout();
                stepDot1.requestLayout();
            }break;
            case 6:{
                stepDot1.setSelected(false);
                stepDot2.setSelected(false);
                stepDot3.setSelected(true);
                safetyTitleTv.setText("升级完成");
                stepText3.setSelected(true);
                stepDot2.requestLayout();
                stepDot3.requestLayout();
            }break;
        }
    }

    //校验原手机号密码
    private void verifyPassword() {
    // The password is sent as an MD5 hash of the untrimmed field text, whereas submitNewPassword
    // trims before hashing. A trailing space therefore changes the hash sent here.
    Map<String, String> params = new SortTreeMap<String, String>();
    params.put("uid", currentUser.getUid());
    params.put("token", currentUser.getToken());
    params.put("password", MD5Util.getMD5(verifyUserPass.getText().toString()));
    PostListenner listener = new PostListenner(
            context, Loading.show(null, this,"正在验证")) {
        @Override
        protected void code2000(ResponseResult responseResult) {
                        super.code2000(responseResult);
            // The wizard only moves to the bind-phone page after the server accepts the password.
            currentStep=2;
            showCurrentStep();
        }
        @Override
        protected void codeOther(ResponseResult responseResult) {
            super.codeOther(responseResult);
            // On any non-success code, the server's message replaces the local error text and the
            // user stays on step 1.
            verifyErrorText.setText(responseResult.getMsg());
            verifyErrorText.setVisibility(View.VISIBLE);
        }
    };
    HttpClient.verifyPWD ( context, params, listener );

                }
    //获取验证码
    private void requestSmsCode(){
            // The number sent is the raw field text, which the caller has already checked to be 11
            // characters long.
            Map<String,String> params=new SortTreeMap<>();
            params.put("uid",currentUser.getUid());
            params.put("token",currentUser.getToken());
            params.put("mobile",bindPhonePhoneTv.getText().toString());
            params.put("type","SMS02");
            PostListenner listener=new PostListenner(context, Loading.show(null,this,"正在发送")) {
                @Override
                protected void code2000(ResponseResult responseResult) {
                    super.code2000(responseResult);
                    bindPhoneErrorText.setVisibility(View.VISIBLE);
                    bindPhoneErrorText.setText("验证码发送成功");
                    // The button stays disabled for the full countdown, so the user cannot request
                    // another code until onFinish runs.
                    bindPhoneCodeBtn.setEnabled(false);
                    // Counts down 60 seconds, ticking once per second. Each tick shows the whole
                    // seconds left. For example, 45500 ms remaining shows "45秒后再次获取" (45 seconds
                    // until another request).
                    smsTimer = new CountDownTimer(60000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            bindPhoneCodeBtn.setText(millisUntilFinished/1000+"秒后再次获取");
                        }
                        @Override
                        public void onFinish() {
                            // When the countdown ends, the button's original label is restored and
                            // it is enabled again.
                            bindPhoneCodeBtn.setText(com.almevel.template.R.string.sms_code);
                            bindPhoneCodeBtn.setEnabled(true);
                        }
                    }.start();
                }
                @Override
                protected void codeOther(ResponseResult responseResult) {
                    super.codeOther(responseResult);
                    bindPhoneErrorText.setVisibility(View.VISIBLE);
                    bindPhoneErrorText.setText(responseResult.getMsg());
                }
            };
            HttpClient.getCode(context,params,listener);
        }
    //绑定新手机
    private void bindNewMobile() {
            // Both the SMS code and the number are sent as typed. The server checks that the code
            // matches the number it was sent to.
            Map<String,String> params=new SortTreeMap<>();
            params.put("uid",currentUser.getUid());
            params.put("token",currentUser.getToken());
            params.put("sms",bindPhoneCodeTv.getText().toString());
            params.put("mobile",bindPhonePhoneTv.getText().toString());
            PostListenner listener=new PostListenner(context, Loading.show(null,this,"")) {
                @Override
                protected void code2000(ResponseResult responseResult) {
                    super.code2000(responseResult);
                    // The new number is written to both the local and the global user objects.
                    // currentUser is then pointed back at the global instance, so later reads and
                    // the JSON saved below carry the updated number.
                    currentUser.setMobile (bindPhonePhoneTv.getText().toString());
                    GlobalVariable.getInstance ().getUser ().setMobile (bindPhonePhoneTv.getText ().toString ());
                    currentUser = GlobalVariable.getInstance().getUser();
                    // The updated user is serialised and stored through SaveDate, so the stored
                    // copy matches the new binding, not just the in-memory copy.
                    String userJson = JsonUtils.jsonFromObject(currentUser);
                    SaveDate.getInstence(context).setUser(userJson);
                    // modifyMode skips the change-password form and goes to step 5. Otherwise step
                    // 4 follows, where the user must set a new password.
                    if(modifyMode){
                        currentStep=5;
                    }else {
                        currentStep=4;
                    }
                    showCurrentStep();
                }
                @Override
                protected void codeOther(ResponseResult responseResult) {
                    super.codeOther(responseResult);
                    bindPhoneErrorText.setText(responseResult.getMsg());
                    bindPhoneErrorText.setVisibility(View.VISIBLE);
                }
            };
            HttpClient.alterMobile(context,params,listener);
        }
    /**
     * Sends the MD5 hashes of the old password and of the second new-password field. The click
     * handler has already made sure both new fields match after trimming, so the second one stands
     * for both.
     */
    private void submitNewPassword() {
        Map<String,String> params=new SortTreeMap<>();
        params.put("uid",currentUser.getUid());
        params.put("token",currentUser.getToken());
        params.put("oldPassword", MD5Util.getMD5(changePwdOldTv.getText().toString().trim()));
        params.put("newPassword", MD5Util.getMD5(changePwdNew2Tv.getText().toString().trim()));
        HttpClient.ChangePassword(  this,params,new PostListenner(this,Loading.show (null,this,"")) {
            @Override
            protected void code2000(ResponseResult responseResult) {
                super.code2000(responseResult);
                // A successful password change always ends the wizard, whether it was entered from
                // step 2 or from step 35.
                currentStep=6;
                showCurrentStep ();
            }
            @Override
            protected void codeOther(ResponseResult responseResult) {
                super.codeOther(responseResult);
                // The server's message is shown and the form is left filled in, so the user can
                // correct it and resubmit.
                changePwdErrorText.setText ( responseResult.getMsg () );
                changePwdErrorText.setVisibility(View.VISIBLE);
            }
        } );
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 as the enter animation means only the closing animation runs as the activity
        // leaves.
        overridePendingTransition(0, com.almevel.template.R.anim.push_bottom_out100);
    }

    @Override
    protected void onDestroy() {
        // A countdown still running when the screen closes is stopped with it.
        if (smsTimer != null) {
            // Cancelling stops further onTick calls, which would otherwise keep writing to views
            // after the activity is gone.
            smsTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The activity's own click listener is attached only to the close icon, so this check is
        // the only branch it needs.
        if(v.getId()==com.almevel.template.R.id.safety_close_iv){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.almevel.template.R.layout.activity_safety);
        // When the extra is missing, this defaults to true, which selects the path that skips the
        // change-password page.
        modifyMode=getIntent().getBooleanExtra("isModify",true);
        // Binding must come after setContentView, because the @BindView fields are looked up in
        // the layout that was just set.
        ButterKnife.bind(this);
        currentUser = GlobalVariable.getInstance().getUser();
        // From KitKat, the status bar is made translucent. Lollipop and later replace this with a
        // fully transparent status bar colour and fullscreen layout flags, so content is drawn
        // behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        safetyCloseIv.setOnClickListener(this);
        if(!TextUtils.isEmpty(AppCache.getUser(this).getMobile())){
            //已有手机号时直接显示绑定完成页
            currentStep=35;
        }
        // The first page is only rendered here, after currentStep has been set to either 1 or 35.
        showCurrentStep();
    }
}
