/*
 * Tests the launcher screen. After a service status check and a version check, it either shows a
 * blocking dialog or, once the splash time has passed, routes to the guide, login or main screen.
 * The route depends on the first-run flag and on the user JSON saved locally. start() builds the
 * activity and advances 2.5 s so the 2 s splash is over, and nextStarted() reduces the next
 * started intent to its class. Tests change the server's data before starting to cause
 * maintenance, a forced update or a stopped server, and one test holds the status reply back to
 * check the welcome image tap.
 */
package com.almevel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevel.login.LoginActivity;
import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.utils.SaveDate;
import com.almevel.server.Host;
import com.almevel.server.SchoolServer;
import com.almevel.template.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Semaphore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    /**
     * Local storage bound to the application; the launcher and the login screen share it across
     * starts within one test.
     */
    private SaveDate saveDate() {
        return SaveDate.getInstence(RuntimeEnvironment.getApplication());
    }

    /** Starts the launcher and lets the checks and the 2 s splash run. */
    private StartActivity start() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Host.settle(2500);
        return start;
    }

    /**
     * Returns null when nothing was started, Object.class when the intent has no component, and
     * otherwise the class its component names.
     */
    private Class<?> nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? Object.class : classOf(intent);
    }

    /**
     * Fails the test, instead of returning null, when the named class cannot be loaded.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void maintenanceShowsEndTimeAndClosesOnDismiss() throws Exception {
        // A status of "1" makes the status check report maintenance.
        server.data.getAsJsonObject("service").addProperty("status", "1");
        StartActivity start = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("服务器升级维护中", shadowOf(dialog).getTitle().toString());
        assertEquals("12月20日 08:00", shadowOf(dialog).getMessage().toString());
        // While the maintenance dialog is up, nothing else is started.
        assertNull(nextStarted());
        dialog.dismiss();
        // Queued work is run after the dismiss, before checking that the launcher finishes.
        Host.idle(0);
        assertTrue(start.isFinishing());
    }

    @Test
    public void forcedUpdateStopsStartUp() throws Exception {
        // Setting versionMixno to 2 makes the version check ask for an update. The dialog cannot
        // be cancelled and nothing is started.
        server.data.getAsJsonObject("version").addProperty("versionMixno", 2);
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，请更新后使用", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(nextStarted());
    }

    @Test
    public void routesByFirstRunAndStoredUser() throws Exception {
        // With fresh storage this is a first run, so the guide opens. Clicking its first content
        // view goes to login and clears the first-run flag.
        start();
        Activity guide = Host.next();
        assertTrue(guide instanceof GuideActivity);
        ((android.view.ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(LoginActivity.class, nextStarted());
        assertFalse(saveDate().isOnce());

        // Second start: not a first run, but no stored user, so login opens.
        start();
        assertEquals(LoginActivity.class, nextStarted());

        // A stored user that is not valid JSON is treated like no user at all.
        saveDate().setUser("{not json");
        start();
        assertEquals(LoginActivity.class, nextStarted());

        saveDate().setUser("{\"uid\":\"s2\",\"realName\":\"李四\"}");
        // Clearing the in-memory user means the launcher must restore it from the stored JSON,
        // which the last assert checks.
        GlobalVariable.getInstance().setUser(null);
        start();
        assertEquals(MainActivity.class, nextStarted());
        assertEquals("李四", GlobalVariable.getInstance().getUser().getRealName());
    }

    @Test
    public void logInRefusesWrongPasswordThenOpensMain() throws Exception {
        // Marks the first run as done, so the launcher never routes to the guide.
        saveDate().setOnce(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        Host.waitFor(() -> "账号和密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) login.findViewById(R.id.login_account)).setText("20260002");
        ((TextView) login.findViewById(R.id.login_password)).setText("654321");
        login.findViewById(R.id.login_btn).performClick();
        Host.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        ((TextView) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        Host.waitFor(login::isFinishing);
        assertEquals(MainActivity.class, nextStarted());

        // A new start restores the user and opens main, which shows the successful login also
        // saved the user locally.
        GlobalVariable.getInstance().setUser(null);
        start();
        assertEquals(MainActivity.class, nextStarted());
        assertEquals("s2", GlobalVariable.getInstance().getUser().getUid());
    }

    @Test
    public void welcomeImageOpensItsLinkOnce() throws Exception {
        saveDate().setOnce(false);
        Host.logIn("20260001", "123456");
        GlobalVariable.getInstance().setUser(null);
        // The status check answers only after the 2 s splash time has passed and the image was tapped.
        Semaphore answer = new Semaphore(0);
        // The handler waits on the semaphore before answering, so the status reply is held until
        // the test releases it.
        server.on("checkUpdata", r -> {
            answer.acquireUninterruptibly();
            return server.data.get("service");
        });
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ImageView icon = start.findViewById(R.id.activity_chooser_view_content);
        // 2.1 s passes the splash time while the status reply is still held.
        Host.settle(2100);
        icon.performClick();
        answer.release();
        Host.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class, classOf(web));
        // The link points at a file served by the test server, so the expected URL is built from
        // the server's base address.
        assertEquals(server.base() + "files/welcome.html", web.getStringExtra("url"));
        // Main is started too, right after the web page.
        assertEquals(MainActivity.class, nextStarted());
        // Advancing time again starts nothing more, so the link and main each open only once.
        Host.settle(2500);
        assertNull(nextStarted());
    }

    @Test
    public void serverDownStillRoutesOn() throws Exception {
        saveDate().setOnce(false);
        // With the server stopped both checks fail, yet the launcher still routes to login.
        server.stop();
        start();
        assertEquals(LoginActivity.class, nextStarted());
    }
}
