/*
 * Calls PageLogger's login-click report and then its tab report, and checks through
 * ActivityPauseHandler's static lists the page entry and the event map they added.
 */
package app.report;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cm.ActivityPauseHandler;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageLoggerTest {

    @Test
    public void loginClickAndTabAreRecorded() {
        Context context = RuntimeEnvironment.getApplication();
        PageLogger.reportLoginClick(context);
        PageLogger.reportTab(context, "home");

        // Only the last page and the last event are read, so entries recorded earlier in the
        // process do not matter; the tab report is made last so its event is the final one.
        List<String> pages = ActivityPauseHandler.getPages();
        assertEquals("7", pages.get(pages.size() - 1));
        List<Map<String, String>> events = ActivityPauseHandler.getEvents();
        Map<String, String> tab = events.get(events.size() - 1);
        assertEquals("1", tab.get("id"));
        assertEquals("home", tab.get("Tab"));
    }
}
