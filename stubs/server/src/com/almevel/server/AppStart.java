/*
 * The start (see README): builds nothing itself; run by Maven as
 *   mvn -q test -Dtest=AppStart [-Dactivity=CLASS] [-Dlogin=ACCOUNT:PASSWORD] [-Dextras=k=v,k=v]
 * It starts the school server's stand-in, optionally logs in through LoginActivity, opens the
 * activity (default StartActivity, the launcher) with the extras, follows the activities it opens
 * while requests finish and timers run, then prints the activity in front and the texts it shows
 * and writes its picture to target/start.png.
 */
package com.almevel.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows at most ten started activities, each after about three seconds of settling, and stops at
 * the first pause that starts none. The picture is drawn from the front activity's decor view at
 * its laid-out size, never smaller than 1 by 1 pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.startServer();
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            Host.logIn(login.split(":", 2)[0], login.split(":", 2)[1]);
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                System.getProperty("activity", "com.almevel.activity.StartActivity"));
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        Activity front = Host.open(intent);
        for (int i = 0; i < 10; i++) {
            Host.settle(3000);
            Activity next = Host.next();
            if (next == null) {
                break;
            }
            front = next;
        }
        List<String> texts = new ArrayList<>();
        View decor = front.getWindow().getDecorView();
        Host.texts(decor, texts);
        System.out.println("Activity in front: " + front.getClass().getName() + " \"" + front.getTitle() + "\"");
        System.out.println("Texts: " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            Host.texts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("Dialog: " + dialogTexts);
        }
        decor.jumpDrawablesToCurrentState();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/start.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: target/start.png");
    }
}
