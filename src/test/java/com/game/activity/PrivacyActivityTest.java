/*
 * Tests the privacy consent screen under Robolectric. On a first start it shows a white screen
 * with no action bar and a consent dialog whose two message links open web pages. Agreeing leads
 * to the next screen after one second, and a second start skips the dialog. Consent saved by
 * agreeing stays in the shared preferences of the single test Application, so the activity
 * reopened within the same test sees it.
 */
package com.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalin.cs.MainActivity;
import com.quavalin.cs.R;
import com.quavalin.cs.Start;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** create alone keeps the clock where onCreate set its delay. */
    private PrivacyActivity start() {
        return Robolectric.buildActivity(PrivacyActivity.class, new Intent(app, PrivacyActivity.class)).create().get();
    }

    /** The next screen opens through the package-name action only once a second has passed. */
    private void assertOpensMainActivityAfterOneSecond(PrivacyActivity activity) {
        // 999 ms starts nothing and one more millisecond does, which pins the delay at exactly
        // 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName(), next.getAction());
        // The intent names no class, so it resolves only if the manifest gives MainActivity a
        // filter for the package-name action.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenTheirHostsAgreeThenReopenReachMainActivity() {
        PrivacyActivity activity = start();
        assertNull(activity.getActionBar());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The cast fails unless the background of the layout root is a plain color.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.pri_message);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // Each getNextStartedActivity call removes the intent it returns, so each host check sees
        // only the launch from its own link.
        links[0].onClick(message);
        assertEquals("www.baidu.com", shadowOf(app).getNextStartedActivity().getData().getHost());
        links[1].onClick(message);
        assertEquals("www.qq.com", shadowOf(app).getNextStartedActivity().getData().getHost());
        ShadowDialog.getLatestDialog().findViewById(R.id.pri_agree).performClick();
        assertOpensMainActivityAfterOneSecond(activity);

        // Without the reset, the first dialog would still be the latest one and the null check
        // below would fail.
        ShadowDialog.reset();
        PrivacyActivity reopened = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensMainActivityAfterOneSecond(reopened);
    }

    @Test
    public void disagreeEndsTheProcess() {
        start();
        // Start.click turns the System.exit call that disagreeing makes into this returned
        // message.
        assertEquals("process exited with status 0", Start.click(ShadowDialog.getLatestDialog().findViewById(R.id.pri_disagree)));
    }

    @Test
    public void resourcesKeepDefaultFontScale() {
        RuntimeEnvironment.setFontScale(2f);
        // A font scale of 2 in the device configuration must not reach the activity's own
        // resources.
        assertEquals(1f, start().getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void formatMessagePullsLongEndsBackAndLeavesEmptyMessagePlain() {
        // Span 0 starts at 8 with length 4, which would end at 12, past the 10 characters; the
        // check expects it to end at 9.
        SpannableString sp = PrivacyDialog.formatMessage(app, "0123456789", new int[]{8, 0}, new int[]{4, 2});
        ClickableSpan[] spans = sp.getSpans(0, 10, ClickableSpan.class);
        assertEquals(9, sp.getSpanEnd(spans[0]));
        // An empty message gets no spans of any type, even with nonzero lengths.
        assertEquals(0, PrivacyDialog.formatMessage(app, "", new int[]{0, 0}, new int[]{4, 4}).getSpans(0, 0, Object.class).length);
    }
}
