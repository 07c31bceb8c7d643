/*
 * Starts the app on Robolectric, which stands in for the Android host here. Not a test: surefire
 * runs it only when named (see README). It starts the launcher's entry, or PrivacyActivity with
 * -Dscreen=privacy, prints what the screen shows, presses the button that -Dpress names (agree,
 * disagree or none), lets the delays run out and prints the next screen. A second start follows,
 * as a user reopening the app.
 */
package com.quavalin.cs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.game.activity.PrivacyActivity;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Clicks a view; returns how the process exited if the click called System.exit, else null. */
    public static String click(android.view.View view) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("process exited with status " + status);
            }
        });
        try {
            view.performClick();
            return null;
        } catch (SecurityException e) {
            return e.getMessage();
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String press = System.getProperty("press", "agree");
        for (int run = 1; run <= 2; run++) {
            Intent intent = "privacy".equals(System.getProperty("screen"))
                    ? new Intent(app, PrivacyActivity.class)
                    : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("start " + run + ": " + intent.getComponent().getClassName());
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                for (int id : new int[]{R.id.pri_title, R.id.pri_message, R.id.pri_disagree, R.id.pri_agree}) {
                    System.out.println("  shows: " + ((TextView) dialog.findViewById(id)).getText());
                }
                if (!press.equals("none")) {
                    System.out.println("  presses " + press);
                    String exit = click(dialog.findViewById(press.equals("agree") ? R.id.pri_agree : R.id.pri_disagree));
                    if (exit != null) {
                        System.out.println("  " + exit);
                        return;
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(app).getNextStartedActivity();
            System.out.println("  next screen: " + (next == null ? "none" : app.getPackageManager().resolveActivity(next, 0).activityInfo.name));
        }
    }
}
