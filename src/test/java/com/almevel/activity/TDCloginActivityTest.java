/*
 * Tests the QR code login confirmation page. It is opened through its static launch method from a
 * built main screen, with the code as an extra, and shows the current user's name and account.
 * Confirming sends the code to the server, which records the confirming user's uid under it; an
 * empty code is refused with a toast. Cancelling only finishes the page.
 */
package com.almevel.activity;

import android.content.Intent;

import com.almevel.server.Host;
import com.almevel.server.SchoolServer;
import com.almevel.template.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TDCloginActivityTest {

    /**
     * Host.next() returns the activity that launch started, so each call gives a new page.
     */
    private TDCloginActivity open(String code) throws Exception {
        TDCloginActivity.launch(Robolectric.buildActivity(MainActivity.class).setup().get(), new Intent().putExtra("code", code));
        return (TDCloginActivity) Host.next();
    }

    /** Clicks, then runs ButterKnife's posted re-enable of clicks. */
    private void click(TDCloginActivity page, int id) {
        page.findViewById(id).performClick();
        Host.idle(0);
    }

    @Test
    public void confirmsOrCancelsQrLogin() throws Exception {
        SchoolServer server = Host.startServer();
        Host.logIn("20260001", "123456");
        // An empty code opens the page normally; it is refused only when confirmed.
        TDCloginActivity page = open("");
        List<String> texts = new ArrayList<>();
        Host.texts(page.findViewById(R.id.mfly_FragmentLayout), texts);
        assertEquals("[张三, 20260001]", texts.toString());

        click(page, R.id.login_yes);
        Host.waitFor(() -> "二维码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        TDCloginActivity confirm = open("qr-1");
        click(confirm, R.id.login_yes);
        Host.waitFor(confirm::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // The server records the confirming user's uid under the confirmed code.
        assertEquals("s1", server.data.getAsJsonObject("qrLogin").get("qr-1").getAsString());

        TDCloginActivity cancel = open("qr-2");
        click(cancel, R.id.login_no);
        assertTrue(cancel.isFinishing());
        // Cancelling leaves nothing recorded under its code.
        assertFalse(server.data.getAsJsonObject("qrLogin").has("qr-2"));
    }
}
