/*
 * Drives the multi-step account safety screen: log in a test account, open the screen with an
 * isModify flag, then type, click and wait. The current step is read as the id of the first child
 * of a container, so each step is a view swapped into that container. clickTo waits for that id to
 * change, while click waits for a given text view to show an expected message. Accounts with and
 * without a bound mobile start on different steps, and the tests check both the server's data and
 * the locally stored user after a change.
 */
package com.almevel.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.utils.MD5Util;
import com.almevel.mumuclass.lib_common.utils.SaveDate;
import com.almevel.server.Host;
import com.almevel.server.SchoolServer;
import com.almevel.template.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafetyActivityTest {
    /**
     * The running server. Its data gives the SMS code and is used to check the stored mobile and
     * password.
     */
    private SchoolServer server;
    private SafetyActivity safety;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    /**
     * Logs in before opening, so the screen sees this account as the current user. The password is
     * the one the tests later enter as correct.
     */
    private void open(String account, boolean isModify) throws Exception {
        Host.logIn(account, "123456");
        safety = (SafetyActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), SafetyActivity.class)
                .putExtra("isModify", isModify));
    }

    /**
     * The tests compare this id with a step layout id, not with any visible title.
     */
    private int step() {
        return ((ViewGroup) safety.findViewById(R.id.res_locaiton_tv)).getChildAt(0).getId();
    }

    private String text(int id) {
        return ((TextView) safety.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) safety.findViewById(id)).setText(text);
    }

    /**
     * Waits until the message view shows exactly the expected text, so a different or earlier
     * message keeps it waiting.
     */
    private void click(int id, int textId, String expected) throws Exception {
        safety.findViewById(id).performClick();
        Host.waitFor(() -> expected.equals(text(textId)));
    }

    /**
     * Waits until the step container shows the given step id.
     */
    private void clickTo(int id, int step) throws Exception {
        safety.findViewById(id).performClick();
        Host.waitFor(() -> step() == step);
    }

    /**
     * Enters the correct password and waits for the step after the password check. Tests that must
     * get past that step use this first.
     */
    private void passPassword() throws Exception {
        type(R.id.res_share_select_tv, "123456");
        clickTo(R.id.moveTv, R.id.renameTv);
    }

    @Test
    public void noMobileStartsAtPasswordStep() throws Exception {
        open("20260002", true);
        assertEquals(R.id.res_type_tv, step());
        // An empty password is reported before any check of a wrong password.
        click(R.id.moveTv, R.id.myFragmentLayout, "密码不能为空");
        type(R.id.res_share_select_tv, "000000");
        click(R.id.moveTv, R.id.myFragmentLayout, "密码错误");
        passPassword();
    }

    @Test
    public void bindStepSendsCodeThenBinds() throws Exception {
        open("20260002", true);
        passPassword();
        // A seven-digit number is refused as not a valid mobile number.
        type(R.id.topTv, "1380000");
        click(R.id.evaluationTv, R.id.moreTv, "请输入正确的手机号");
        type(R.id.topTv, "13800000009");
        click(R.id.evaluationTv, R.id.moreTv, "验证码发送成功");
        // Right after sending, the button counts down; 60 or 59 is accepted because a second may
        // already have passed.
        assertTrue(text(R.id.evaluationTv).matches("(60|59)秒后再次获取"));
        // Advancing 61 seconds lets the countdown run out, so the button shows its first label
        // again.
        Host.idle(61000);
        assertEquals("获取验证码", text(R.id.evaluationTv));
        type(R.id.zanTv, "x");
        click(R.id.res_bottom_layout, R.id.moreTv, "验证码错误");
        // The correct code is read from the server's sms map under this number, so the test never
        // fixes it in advance.
        type(R.id.zanTv, server.data.getAsJsonObject("sms").get("13800000009").getAsString());
        clickTo(R.id.res_bottom_layout, R.id.btn_layout);
        // After binding, the mobile must be updated in three places: the server's user, the
        // in-memory global user and the user JSON saved locally.
        assertEquals("13800000009", server.userBy("uid", "s2").get("mobile").getAsString());
        assertEquals("13800000009", GlobalVariable.getInstance().getUser().getMobile());
        assertTrue(SaveDate.getInstence(safety).getUser().contains("\"mobile\":\"13800000009\""));
    }

    @Test
    public void passwordStepChecksThenChanges() throws Exception {
        // Opened with isModify false for an account with a mobile; tapping the entry moves to the
        // password change step.
        open("20260001", false);
        clickTo(R.id.myFragmentLayouts, R.id.home_work_comment_star);
        int error = R.id.activity_open_task_teacher_look_student_details;
        // Each click checks one field, in order: old password missing, new missing, repeat
        // missing, mismatch, and finally a wrong old password refused by the server.
        click(R.id.content_layout, error, "请输入原密码");
        type(R.id.temlate_btn, "000000");
        click(R.id.content_layout, error, "请输入新密码");
        type(R.id.img_layout, "654321");
        click(R.id.content_layout, error, "请再次输入新密码");
        type(R.id.bt_speech, "654320");
        click(R.id.content_layout, error, "两次输入的密码不一致");
        type(R.id.bt_speech, "654321");
        click(R.id.content_layout, error, "原密码错误");
        type(R.id.temlate_btn, "123456");
        clickTo(R.id.content_layout, R.id.comment_btn);
        // The server keeps the MD5 of the password, so the check compares against the same hash of
        // the new one.
        assertEquals(MD5Util.getMD5("654321"), server.userBy("uid", "s1").get("password").getAsString());
        safety.findViewById(R.id.sl).performClick();
        assertTrue(safety.isFinishing());
    }

    @Test
    public void mobileUserStartsAtBoundPage() throws Exception {
        open("20260001", true);
        assertEquals(R.id.res_upload_btn, step());
        // The bound number is shown with its last four digits masked.
        assertEquals("您已绑定的手机号码为:1380000****", text(R.id.res_wkj_btn));
        clickTo(R.id.myFragmentLayouts, R.id.comment_btn);
    }

    @Test
    public void closeButtonCloses() throws Exception {
        open("20260002", true);
        safety.findViewById(R.id.safety_close_iv).performClick();
        assertTrue(safety.isFinishing());
        assertEquals(R.anim.push_bottom_out100, shadowOf(safety).getPendingTransitionExitAnimationResourceId());
    }
}
