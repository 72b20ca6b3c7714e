/*
 * Checks that HelpActivity loads its text from the API server and recovers from a failed load.
 * awaitState lets the activity's own posted work run until the state view reaches a given state.
 * The retry test first builds the activity while the server is down, then taps retry after the
 * server is back.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.TestServers;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The help screen shows the help text the server keeps under "help", with a retry on failure. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @BeforeClass
    public static void startServer() {
        TestServers.api();
    }

    /**
     * Posts a check onto the state view that reposts itself until the wanted state is reached,
     * then sets the flag. It never sets the flag to false, so TestServers.await is handed a
     * reference that stays null until the state matches.
     */
    private static void awaitState(final MultiStateView stateView, final int state) {
        final AtomicReference<Boolean> reached = new AtomicReference<Boolean>();
        // Posting on the view keeps each check on the main thread, in line with the activity's own
        // updates.
        stateView.post(new Runnable() {
            @Override
            public void run() {
                if (stateView.getViewState() == state) {
                    reached.set(true);
                } else {
                    stateView.post(this);
                }
            }
        });
        TestServers.await(reached);
    }

    @Test
    public void showsTheServersHelpText() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        MultiStateView stateView = (MultiStateView) activity.findViewById(R.id.multiStateView);

        awaitState(stateView, MultiStateView.VIEW_STATE_CONTENT);

        String text = ((TextView) activity.findViewById(R.id.help_text)).getText().toString();
        // The text is passed as the message, so a failure prints what was actually shown.
        assertTrue(text, text.contains("把手机放进眼镜"));
        // The server's text is HTML, and no raw paragraph tag may remain in what the view
        // displays.
        assertTrue(text, !text.contains("<p>"));
    }

    @Test
    public void failedLoadShowsRetryWhichLoadsAgain() {
        final HelpActivity[] activity = new HelpActivity[1];
        // The activity is built and its failure awaited inside the block, so its first load runs
        // only while the server is down.
        TestServers.withApiDown(new Runnable() {
            @Override
            public void run() {
                activity[0] = Robolectric.buildActivity(HelpActivity.class).setup().get();
                awaitState((MultiStateView) activity[0].findViewById(R.id.multiStateView), MultiStateView.VIEW_STATE_ERROR);
            }
        });
        MultiStateView stateView = (MultiStateView) activity[0].findViewById(R.id.multiStateView);

        // Retry is a view inside the error state's layout. Tapping it after the server is back
        // loads the text again.
        stateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).performClick();
        awaitState(stateView, MultiStateView.VIEW_STATE_CONTENT);

        assertEquals(MultiStateView.VIEW_STATE_CONTENT, stateView.getViewState());
    }
}
