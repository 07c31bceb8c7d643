/*
 * Tests the launcher screen under Robolectric. On a first start it shows one content view and a
 * consent dialog that back and outside touches cannot close, with two clickable phrases in its
 * message. Agreeing stores "isagree" as "true" and opens MainActivity at once, while disagreeing
 * exits without storing anything. A stored consent skips the dialog and opens MainActivity after
 * two seconds, and a launch brought to the front finishes at once. Each test builds its activity
 * with create only, so delayed posts wait until the main looper is idled.
 */
package com.quavalin.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.activity.PrivacyDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the splash as a launcher does; create alone keeps the clock where onCreate set its delay. */
    private SplashActivity launch(int flags) {
        // The launcher's intent supplies the action and category, plus any extra flags, that a
        // home-screen start would give.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).addFlags(flags);
        return Robolectric.buildActivity(SplashActivity.class, intent).create().get();
    }

    private PrivacyDialog dialog() {
        // This is null when no dialog has been shown, so tests can assert that none appeared.
        return (PrivacyDialog) ShadowDialog.getLatestDialog();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsSplashAndConsentDialogThatCannotBeCancelled() {
        SplashActivity splash = launch(0);
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        PrivacyDialog dialog = dialog();
        assertEquals("服务协议和隐私政策", ((TextView) dialog.findViewById(R.id.pri_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.pri_message)).getText().toString().startsWith("为了保护您的隐私"));
        dialog.onBackPressed();
        // ACTION_OUTSIDE is the event a tap beside the dialog delivers.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void messageLinksBothPhrases() {
        launch(0);
        Spanned message = (Spanned) ((TextView) dialog().findViewById(R.id.pri_message)).getText();
        ClickableSpan[] spans = message.getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals("用户协议", message.subSequence(message.getSpanStart(spans[0]), message.getSpanEnd(spans[0])).toString());
        // The offsets depend on the exact message text: the first 4-character phrase covers 32 to
        // 36 and the second covers 37 to 41, so any edit before them moves these numbers.
        assertEquals(32, message.getSpanStart(spans[0]));
        assertEquals(37, message.getSpanStart(spans[1]));
        assertEquals(41, message.getSpanEnd(spans[1]));
    }

    @Test
    public void agreeStoresConsentAndOpensMainActivity() {
        SplashActivity splash = launch(0);
        dialog().findViewById(R.id.pri_agree).performClick();
        // Mode 0 is MODE_PRIVATE, matching how Utils opens the same preferences, and the stored
        // value is the string "true", not a boolean.
        assertEquals("true", app.getSharedPreferences(app.getPackageName(), 0).getString("isagree", null));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void disagreeEndsTheProcess() {
        launch(0);
        assertEquals("process exited with status 0", Start.click(dialog().findViewById(R.id.pri_disagree)));
        assertFalse(dialog().isShowing());
        // Disagreeing must leave the key absent rather than set to another value.
        assertFalse(app.getSharedPreferences(app.getPackageName(), 0).contains("isagree"));
    }

    @Test
    public void alreadyAgreedOpensMainActivityAfterTwoSeconds() {
        // commit writes synchronously, so the preference is in place before onCreate reads it.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("isagree", "true").commit();
        launch(0);
        assertNull(dialog());
        // 1999 ms starts nothing and the next millisecond opens MainActivity, which pins the delay
        // at 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void broughtToFrontFinishesAtOnce() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks a start onto a task that already exists; the splash
        // then finishes during onCreate without showing the dialog.
        assertTrue(launch(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT).isFinishing());
        assertNull(dialog());
    }

    @Test
    public void backKeyIsConsumedOtherKeysAreNot() {
        SplashActivity splash = launch(0);
        // Back returns true and is consumed, while A returns false and is left to default
        // handling.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void spansOpenTheirUrlOrToastWhenEmpty() {
        SplashActivity splash = launch(0);
        TextView message = dialog().findViewById(R.id.pri_message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        spans[1].onClick(message);
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://www.studio.example/pages/2940"), view.getData());

        // Building another dialog with empty arguments changes what the earlier spans do, so they
        // read link targets that the constructor sets rather than targets fixed when the message
        // was built.
        new PrivacyDialog(splash, "", "", null);
        spans[0].onClick(message);
        // With an empty target, the first span shows this error toast and starts no activity.
        assertEquals("出错了，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }
}
