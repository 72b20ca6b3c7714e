/*
 * Drives FeedbackActivity's form: the helper fills both fields, taps the title's right button and
 * runs the posted work. The form's checks are read back through the latest toast and whether the
 * screen finishes. Only a valid form is sent to the server, whose feedback list the first test
 * compares before and after.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.TestServers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The feedback form: its checks, then the stand-in server receives a filled form. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private FeedbackActivity activity;

    @BeforeClass
    public static void startServer() {
        // Starts the API server for the class. The first test later reads the server's stored
        // feedback from it.
        TestServers.api();
    }

    @Before
    public void open() {
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private void submit(String suggest, String contact) {
        ((EditText) activity.findViewById(R.id.edit_feedback_suggest)).setText(suggest);
        ((EditText) activity.findViewById(R.id.edit_feedback_call)).setText(contact);
        activity.findViewById(R.id.title_right_button).performClick();
        // Idling runs the click's posted work. The network reply still arrives later, so the first
        // test keeps polling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filledFormReachesTheServerAndCloses() throws Exception {
        // The server keeps feedback across tests, so the count taken here is the baseline, and the
        // new entry is at index before.
        int before = TestServers.api().getFeedbacks().size();
        submit("  画面有点暗 ", "13812345678");

        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds, idling the looper between sleeps. Finishing marks a
        // successful send.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.feeback_success), ShadowToast.getTextOfLatestToast());
        List<String[]> feedbacks = TestServers.api().getFeedbacks();
        assertEquals(before + 1, feedbacks.size());
        // Each stored entry holds the contact at index 0 and the suggestion at index 1.
        assertEquals("13812345678", feedbacks.get(before)[0]);
        // The spaces typed around the suggestion are gone, so it is trimmed before sending.
        assertEquals("画面有点暗", feedbacks.get(before)[1]);
    }

    @Test
    public void emptySuggestionIsRefused() {
        // A suggestion of only spaces counts as empty, so the trim comes before the emptiness
        // check.
        submit("   ", "13812345678");

        assertEquals(activity.getString(R.string.feeback_empty_prompt), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void missingOrBadContactIsRefused() {
        submit("很好", "");
        assertEquals(activity.getString(R.string.feeback_empty_prompt1), ShadowToast.getTextOfLatestToast());

        // A non-empty contact with letters gets a different message from an empty one.
        submit("很好", "12ab");
        assertEquals(activity.getString(R.string.feeback_call_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void counterShowsTypedLength() {
        ((EditText) activity.findViewById(R.id.edit_feedback_suggest)).setText("abc");
        // The counter follows the typed length against a 200-character limit.
        assertEquals("3/200", ((TextView) activity.findViewById(R.id.text_number)).getText().toString());
    }
}
