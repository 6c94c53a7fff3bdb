/*
 * Robolectric tests for the settings screen and the screens it opens, run against the local
 * SchoolServer with a student logged in. setUp writes a 2048-byte file into the app cache before
 * building the activity, so the cache size label has a known value. Each test drives the UI
 * through clicks and typed text, then checks toasts, dialogs, started activities, server data and
 * local storage.
 */
package com.almevel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.almevel.login.LoginActivity;
import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.entity.ResourceId;
import com.almevel.mumuclass.lib_common.entity.StuErExData;
import com.almevel.mumuclass.lib_common.entity.TableExerciseChooseRecord;
import com.almevel.mumuclass.lib_common.entity.TeaCorrectedCache;
import com.almevel.mumuclass.lib_common.utils.MD5Util;
import com.almevel.mumuclass.lib_common.utils.SaveDate;
import com.almevel.server.Host;
import com.almevel.server.SchoolServer;
import com.almevel.template.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigMainActivityTest {
    private SchoolServer server;
    private ConfigMainActivity config;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        Host.logIn("20260001", "123456");
        // These 2048 bytes are what showsVersionAndCacheSize expects to see as 2.00KB.
        new FileOutputStream(new File(AppCache.cachePath, "a.png")).write(new byte[2048]);
        config = Robolectric.buildActivity(ConfigMainActivity.class).setup().get();
    }

    /** Runs ButterKnife's posted re-enable of clicks, which a looper reset would drop. */
    @After
    public void tearDown() {
        Host.idle(0);
    }

    private SaveDate saveDate() {
        return SaveDate.getInstence(RuntimeEnvironment.getApplication());
    }

    private String text(int id) {
        return ((TextView) config.findViewById(id)).getText().toString();
    }

    /**
     * Takes any Activity because it also fills fields on the child screens.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void waitToast(String text) throws Exception {
        // Waits instead of asserting at once, because the toast follows a server reply.
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private AlertDialog enterPassword(String pwd) {
        // Fills the EditText of the newest dialog and presses its positive button; the dialog is
        // returned so callers can compare it with the next one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(pwd);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void showsVersionAndCacheSize() {
        assertEquals("V1.0", text(R.id.send_bt));
        // 2048 / 1024 gives 2.00KB, shown with two decimals.
        assertEquals("2.00KB", text(R.id.new_phone));
    }

    @Test
    public void versionCheckPicksDialogOrToast() throws Exception {
        // A matching server version gives a toast, a higher versionNo gives an update dialog, and
        // raising versionMixno as well makes that dialog non-cancelable with a must-update title.
        config.findViewById(R.id.version).performClick();
        waitToast("您已经是最新版本啦!");
        server.data.getAsJsonObject("version").addProperty("versionNo", 2);
        config.findViewById(R.id.version).performClick();
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        server.data.getAsJsonObject("version").addProperty("versionMixno", 2);
        config.findViewById(R.id.version).performClick();
        Host.waitFor(() -> !shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        assertEquals("发现新版本，请更新后使用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void changePhoneAfterPasswordAndSmsCode() throws Exception {
        config.findViewById(R.id.changePhone).performClick();
        AlertDialog first = enterPassword("000000");
        waitToast("密码错误");
        // A wrong password shows an error toast and then a fresh prompt, which assertNotSame
        // checks.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        enterPassword("123456");
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ConfigChangePhoneActivity phone = (ConfigChangePhoneActivity) Host.next();
        type(phone, R.id.change_mobile, "13800000009");
        phone.findViewById(R.id.change_get_code).performClick();
        waitToast("验证码发送成功");
        type(phone, R.id.change_code, "x");
        phone.findViewById(R.id.change_submit).performClick();
        waitToast("验证码错误");
        // Reads the code the server recorded for this number straight from its data.
        type(phone, R.id.change_code, server.data.getAsJsonObject("sms").get("13800000009").getAsString());
        phone.findViewById(R.id.change_submit).performClick();
        Host.waitFor(phone::isFinishing);
        // The new number must reach the server, the in-memory user and the saved user JSON.
        assertEquals("13800000009", server.userBy("uid", "s1").get("mobile").getAsString());
        assertEquals("13800000009", GlobalVariable.getInstance().getUser().getMobile());
        assertTrue(saveDate().getUser().contains("\"mobile\":\"13800000009\""));
    }

    @Test
    public void changePasswordChecksThenChanges() throws Exception {
        config.findViewById(R.id.changePWD).performClick();
        ConfigChangePWDActivity pwd = (ConfigChangePWDActivity) Host.next();
        type(pwd, R.id.oldPassword, "000000");
        type(pwd, R.id.newPassword, "654321");
        pwd.findViewById(R.id.confirm).performClick();
        // The local checks come first and toast without a wait: an empty confirm field, then a
        // mismatch. Only after both pass does the old password go to the server.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.rePassword, "654320");
        pwd.findViewById(R.id.confirm).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.rePassword, "654321");
        pwd.findViewById(R.id.confirm).performClick();
        waitToast("原密码错误");
        type(pwd, R.id.oldPassword, "123456");
        pwd.findViewById(R.id.confirm).performClick();
        Host.waitFor(pwd::isFinishing);
        // The server must store the MD5 of the new password, and the final logIn uses that new
        // password.
        assertEquals(MD5Util.getMD5("654321"), server.userBy("uid", "s1").get("password").getAsString());
        Host.logIn("20260001", "654321");
    }

    @Test
    public void notifySwitchesAreKept() throws Exception {
        config.findViewById(R.id.msgNotify).performClick();
        ConfigNotifyActivity notify = (ConfigNotifyActivity) Host.next();
        int[] ids = {R.id.switch_1, R.id.switch_2, R.id.switch_3, R.id.switch_4};
        // Toggles only indexes 0 and 2.
        for (int i = 0; i < 4; i += 2) {
            ((SwitchCompat) notify.findViewById(ids[i])).toggle();
        }
        // Re-initializing AppCache and rebuilding the screen checks that the states were saved,
        // not just held in the views.
        new AppCache().init(RuntimeEnvironment.getApplication());
        notify = Robolectric.buildActivity(ConfigNotifyActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            // Indexes 0 and 2 are expected off and 1 and 3 on, which means all four started on and
            // only the toggled ones changed.
            assertEquals(i % 2 == 1, ((SwitchCompat) notify.findViewById(ids[i])).isChecked());
        }
    }

    @Test
    public void aboutShowsTheAboutPage() throws Exception {
        config.findViewById(R.id.about).performClick();
        WebTestActivity about = (WebTestActivity) Host.next();
        // The WebView is the first child of the content frame.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/about.html", shadowOf(web).getLastLoadedUrl());
        // Also checks that the asset itself contains the about title text.
        assertTrue(com.almevel.mumuclass.lib_common.utils.http.HttpClient.read(about.getAssets().open("about.html")).contains("关于我们"));
    }

    @Test
    public void logoutOpensLoginAndNextStartToo() throws Exception {
        saveDate().setOnce(false);
        config.findViewById(R.id.loginout).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // NEW_TASK is required because LogoutHelper starts the login screen from a context that
        // may not be an activity.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A fresh StartActivity must also end on LoginActivity, since logout cleared the saved
        // user.
        Robolectric.buildActivity(StartActivity.class).setup();
        Host.settle(2500);
        assertTrue(Host.next() instanceof LoginActivity);
    }

    @Test
    public void clearCacheDeletesFilesAndRows() throws Exception {
        // One row in each of four tables plus a set flag, all of which the clear button must wipe.
        new TableExerciseChooseRecord().save();
        new StuErExData().save();
        new TeaCorrectedCache().save();
        new ResourceId().save();
        saveDate().setStuWriteToast(true);
        // Confirms the save worked, so the zero counts checked later are meaningful.
        assertEquals(1, DataSupport.where("id > ?", "0").find(TableExerciseChooseRecord.class).size());
        config.findViewById(R.id.clear).performClick();
        // The cache directory, including a.png from setUp, must be empty.
        assertEquals(0, new File(AppCache.cachePath).list().length);
        for (Class<?> model : new Class<?>[]{TableExerciseChooseRecord.class, StuErExData.class, TeaCorrectedCache.class, ResourceId.class}) {
            assertEquals(0, DataSupport.where("id > ?", "0").find(model).size());
        }
        assertFalse(saveDate().isStuWriteToast());
        // The cache size label drops to 0B.
        assertEquals("0B", text(R.id.new_phone));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }
}
