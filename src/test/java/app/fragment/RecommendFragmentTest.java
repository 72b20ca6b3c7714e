/*
 * Launches MainActivity, whose home tab fills lvHomeData through a DebrisAdapter from the API
 * server. It checks the sections shown and what their taps, more-links, ad close and pull-down do.
 * Most tests wait for eight sections, then read rows either as fresh getView results or as the
 * list's own children. Activity starts are read from the application's shadow queue. The cache
 * tests save sections through AppSettings and relaunch inside TestServers.withApiDown.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.TestServers;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.ui.activity.MainActivity;
import com.zalneren.lvr.superlvr.ui.activity.VideoDetailActivity;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import adapter.DebrisAdapter;

/**
 * The recommend page (home tab, page 0) from the launcher: the server's page-31 sections in their
 * eight styles, a video tap, the more-links, the ad close, and the cache and error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    /**
     * Both are reassigned by every launch, so after a relaunch they point at the newest screen.
     */
    private MainActivity activity;
    private ListView list;

    @BeforeClass
    public static void servers() {
        TestServers.api();
    }

    /**
     * Holds every controller built through open, including relaunches within one test, so close
     * can destroy all of them.
     */
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<ActivityController<?>>();

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes the screens, so none stays subscribed to the app's EventBus for later test classes. */
    @After
    public void close() {
        // Destroys them in the order they were opened; JUnit makes a new test instance per test,
        // so the list holds only this test's screens.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private void launch() {
        activity = open(MainActivity.class, new Intent());
        list = (ListView) activity.findViewById(R.id.lvHomeData);
    }

    private DebrisAdapter adapter() {
        return (DebrisAdapter) list.getAdapter();
    }

    private MultiStateView stateView() {
        return (MultiStateView) activity.findViewById(R.id.multiStateView);
    }

    /**
     * Polls for up to 10 seconds, running every ready main-looper task and sleeping 5 ms between
     * checks; a condition that stays false fails with "timed out".
     */
    private static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(5);
        }
    }

    private void awaitSections() throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Only an item count of exactly eight ends the wait; a shorter or longer list
                // keeps waiting.
                return adapter().getCount() == 8;
            }
        });
    }

    private View row(int position) {
        // A null convertView makes the adapter build a new row detached from the list on every
        // call, enough to read its texts and fire its click listeners.
        return adapter().getView(position, null, list);
    }

    /**
     * Each call removes one queued start and returns null once the queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheEightSectionStylesAndAVideoTapOpensItsDetail() throws Exception {
        launch();
        awaitSections();
        List<Integer> styles = new ArrayList<Integer>();
        for (int i = 0; i < adapter().getCount(); i++) {
            styles.add(((DebrisItemModel) adapter().getItem(i)).getStyle());
            assertNotNull("style row " + i, row(i));
        }
        assertEquals(java.util.Arrays.asList(7, 1, 2, 3, 4, 5, 6, 8), styles);
        // the fetched page is kept for the next start
        assertEquals(8, AppSettings.getCachedDebris().size());

        View hot = row(1);
        assertEquals("热门风景", ((TextView) hot.findViewById(R.id.textTitle)).getText().toString());
        // Drains the starts queued during launch, so the next read belongs to the click.
        while (nextStarted() != null) {
        }
        // layout1 of the 热门风景 row opens the detail of video v101.
        hot.findViewById(R.id.layout1).performClick();
        Intent detail = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v101", detail.getStringExtra(VideoDetailActivity.EXTRA_VIDEO_ID));
    }

    @Test
    public void moreLinksSwitchTheChannelPageOrOpenTheDetail() throws Exception {
        launch();
        awaitSections();
        while (nextStarted() != null) {
        }
        // 热门风景: channel "1" → the home tab shows the 风景 page
        row(1).findViewById(R.id.linMore).performClick();
        // Idling runs any work the click posted before the pager is read.
        ShadowLooper.shadowMainLooper().idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.tags_viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertNull(nextStarted());

        // 今日推荐: detail v302
        row(3).findViewById(R.id.linMore).performClick();
        Intent detail = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v302", detail.getStringExtra(VideoDetailActivity.EXTRA_VIDEO_ID));
    }

    /** A finger pulled down the list: the page's classic header takes it and the page is fetched again. */
    @Test
    public void pullDownReloadsTheSections() throws Exception {
        launch();
        awaitSections();
        // The adapter is emptied first, so awaitSections below can pass only after a new fetch
        // refills it.
        adapter().replaceData(new ArrayList<DebrisItemModel>());
        View frame = (View) list.getParent();
        long now = android.os.SystemClock.uptimeMillis();
        // Sends twelve events 20 ms apart to the list's parent: a down at y=100, ten moves each 60
        // px lower ending at y=700, then an up at y=700, because min(i, 10) holds the last step.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, action, 100, 100 + 60 * Math.min(i, 10), 0));
        }
        awaitSections();
    }

    @Test
    public void closingTheAdRemovesItsSection() throws Exception {
        launch();
        awaitSections();
        // Row 6 is the style-6 section. Its imgClose removes it from the adapter without idling,
        // leaving seven.
        row(6).findViewById(R.id.imgClose).performClick();
        assertEquals(7, adapter().getCount());
        for (int i = 0; i < adapter().getCount(); i++) {
            assertTrue(((DebrisItemModel) adapter().getItem(i)).getStyle() != 6);
        }
    }

    /** A refresh brings fewer sections: the row view the list reuses for 热门风景 opens the tapped video. */
    @Test
    public void aReusedRowOpensItsVideoAfterTheListShrank() throws Exception {
        launch();
        awaitSections();
        // The eight sections are replaced by just the one at position 1. Idling lets the list lay
        // out again, so child 0 is a reused row now bound to that section.
        List<DebrisItemModel> sections = new ArrayList<DebrisItemModel>();
        sections.add((DebrisItemModel) adapter().getItem(1));
        adapter().replaceData(sections);
        ShadowLooper.shadowMainLooper().idle();
        while (nextStarted() != null) {
        }
        // Unlike row(), this is the list's own child view.
        list.getChildAt(0).findViewById(R.id.layout1).performClick();
        Intent detail = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v101", detail.getStringExtra(VideoDetailActivity.EXTRA_VIDEO_ID));
    }

    /** A stored section of a style the app does not draw (0) is an empty row the list scrolls past. */
    @Test
    public void aSectionOfAnUnknownStyleIsAnEmptyRow() throws Exception {
        launch();
        awaitSections();
        // 热门风景 (style 1), the unknown section, the other styles, 热门风景 again
        List<DebrisItemModel> sections = new ArrayList<DebrisItemModel>();
        // Copies positions 1 to 7. The unknown style goes in at index 1, and the copied 热门风景
        // section is appended, giving nine sections with the duplicate at index 8.
        for (int i = 1; i < adapter().getCount(); i++) {
            sections.add((DebrisItemModel) adapter().getItem(i));
        }
        DebrisItemModel unknown = new DebrisItemModel();
        unknown.setStyle(0);
        sections.add(1, unknown);
        sections.add(sections.get(0));
        // Saved as the cache the next launch shows while the server is down.
        AppSettings.saveDebrisCache(sections);
        TestServers.withApiDown(new Runnable() {
            public void run() {
                launch();
                ShadowLooper.shadowMainLooper().idle();
                // Scrolls at most 100 times by 100 px, stopping once position 8, the appended
                // duplicate, is visible; the last child on screen is then that row.
                for (int i = 0; i < 100 && list.getLastVisiblePosition() < 8; i++) {
                    list.scrollListBy(100);
                }
            }
        });
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("热门风景", ((TextView) last.findViewById(R.id.textTitle)).getText().toString());
    }

    @Test
    public void serverDownShowsTheCachedListElseTheErrorViewWhoseRetryLoads() throws Exception {
        // a first start fills the cache
        launch();
        awaitSections();
        // Runnable.run cannot throw checked exceptions, so the sleeps and until are wrapped and
        // rethrown as RuntimeException.
        TestServers.withApiDown(new Runnable() {
            public void run() {
                try {
                    launch();
                    // Runs a fixed 50 rounds of idling and 10 ms sleeps before the state is read.
                    for (int i = 0; i < 50; i++) {
                        ShadowLooper.shadowMainLooper().idle();
                        Thread.sleep(10);
                    }
                    // State 0 with eight items: the page cached by the first launch.
                    assertEquals(0, stateView().getViewState());
                    assertEquals(8, adapter().getCount());

                    // With an empty cache and the server down, the relaunch settles in state 1,
                    // the state whose view holds the retry button.
                    AppSettings.saveDebrisCache(new ArrayList<DebrisItemModel>());
                    launch();
                    until(new Callable<Boolean>() {
                        public Boolean call() {
                            return stateView().getViewState() == 1;
                        }
                    });
                    assertEquals(0, adapter().getCount());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // the server is back: retry loads the page
        stateView().getView(1).findViewById(R.id.retry).performClick();
        // The retry tapped after the Runnable returns fetches again and fills the eight sections,
        // leaving state 0.
        awaitSections();
        assertEquals(0, stateView().getViewState());
        assertFalse(adapter().isEmpty());
    }
}
