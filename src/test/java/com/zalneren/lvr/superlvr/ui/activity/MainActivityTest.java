/*
 * Drives MainActivity through Robolectric, and every test starts a fresh activity with launch().
 * The @After hook pauses, stops and destroys the last controller. Server answers are awaited with
 * waitFor, which steps the main looper's clock until a condition holds or ten seconds of
 * wall-clock time pass. Bus events the app's services would send, such as download progress, a new
 * version or a channel choice, are posted straight onto the default EventBus by post(), which then
 * drains the main looper. Started and stopped services and activities are read back from the
 * application's shadow, and dialogs from ShadowDialog.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.TestServers;
import com.zalneren.lvr.superlvr.manager.UpdateService;
import com.zalneren.lvr.superlvr.model.BaseVersionModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.bus.StatusResult;
import de.greenrobot.event.EventBus;

/**
 * The launcher against the stand-in API server: the home tab's channel tabs, the four tabs, the
 * search icon, the upgrade dialog for the server's version 3.0.0, the skin check, back to exit,
 * and the topics tab down to a topic's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds the activity of the current test; it stays null if a test never calls launch(), which
     * is why close() checks for null.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() {
        // Called once before any test, so the object whose baseUrl() later assertions build
        // expected URLs from exists before the first launch.
        TestServers.api();
    }

    @After
    public void close() {
        // The reminder test also calls this by hand before its second launch(); the controller is
        // reassigned there, so this hook then ends only the second one.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void launch() {
        // setup() runs create, start, postCreate, resume and visible, so the views exist and are
        // laid out when the test starts asserting.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Runs the main looper (with its clock) until the condition holds; server answers arrive on it. */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time. Each round, idleFor advances the looper clock by 10 ms
        // so delayed tasks fall due, and the 5 ms sleep gives other threads real time to deliver.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    private static Dialog showingDialog() {
        // A dialog that was shown and later dismissed counts as none, so a wait keyed on this
        // can't pass because of an earlier dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private Dialog awaitUpgradeDialog() throws Exception {
        waitFor("the upgrade dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest dialog must be showing and hold the R.id.upgrade button; a showing
                // dialog without that button doesn't match.
                return showingDialog() != null && showingDialog().findViewById(R.id.upgrade) != null;
            }
        });
        return showingDialog();
    }

    /** The dialog's buttons answer touches, not clicks. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share the down time now, so the view treats them as one gesture; the up
        // event comes 50 ms later at the same point (1, 1).
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    private static void post(StatusResult result) {
        EventBus.getDefault().post(result);
        // Idling afterwards lets whatever the subscribers queued on the main looper finish before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewPager homePager() {
        return (ViewPager) activity.findViewById(R.id.tags_viewpager);
    }

    private ViewPager mainPager() {
        return (ViewPager) activity.findViewById(R.id.viewPager);
    }

    @Test
    public void homeTabShowsTheServersChannelsAfterRecommend() throws Exception {
        launch();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tags_strip);
        waitFor("the server's channels", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 11 tabs are the 推荐 tab at index 0 plus the server's 10 channels, the count the
                // getChannelList() assertion below checks.
                return tabs.getTabCount() == 11 && "风景".equals(tabs.getTabAt(1).getText().toString());
            }
        });

        // Loading channels must leave the main pager on page 0.
        assertEquals(0, mainPager().getCurrentItem());
        String[] names = {"推荐", "风景", "运动", "动画"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(10, AppSettings.getChannelList().size());
    }

    @Test
    public void tabClicksSwitchTheFourTabs() throws Exception {
        launch();
        int[] tabs = {R.id.linChannel, R.id.linSearch, R.id.linMy, R.id.linHome};
        int[] texts = {R.id.textChannel, R.id.textSearch, R.id.textMy, R.id.textHome};
        // pages[i] is the main pager page that tabs[i] selects; Home comes last, so the loop ends
        // back on page 0.
        int[] pages = {1, 2, 3, 0};
        int selected = activity.getResources().getColor(R.color.global_color);
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            assertEquals(pages[i], mainPager().getCurrentItem());
            assertEquals(selected, ((TextView) activity.findViewById(texts[i])).getCurrentTextColor());
            // Checks that the next tab in the array is unselected, wrapping with % 4: at i = 3
            // (Home) it checks texts[0], the channel tab's text.
            assertEquals(activity.getResources().getColor(R.color.main_tab_text_noselect),
                    ((TextView) activity.findViewById(texts[(i + 1) % 4])).getCurrentTextColor());
        }
    }

    @Test
    public void searchIconOpensTheSearchScreen() throws Exception {
        launch();
        // Drops intents of activities started so far, so the intent read below is the one the
        // click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        activity.findViewById(R.id.main_title_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void upgradeDownloadsTheServersVersionThroughUpdateService() throws Exception {
        launch();
        Dialog dialog = awaitUpgradeDialog();
        assertEquals("最新版本V3.0.0", ((TextView) dialog.findViewById(R.id.versioninfo)).getText().toString());
        assertEquals("新版本：播放更流畅。", ((TextView) dialog.findViewById(R.id.versitondetailinfo)).getText().toString());

        touch(dialog.findViewById(R.id.upgrade));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        Dialog download = showingDialog();
        assertNotNull(download.findViewById(R.id.pb));
        Intent service = null;
        // Drains every started service and keeps the last one whose type extra isn't "1"; the
        // assertions expect that one to be UpdateService with type "0".
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (!"1".equals(i.getStringExtra("type"))) { // not the skin package
                service = i;
            }
        }
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals(TestServers.api().baseUrl() + "/apk/app-3.0.0.apk", service.getStringExtra("url"));
        assertEquals("0", service.getStringExtra("type"));
        // an optional update turns the reminder off once the user chose to upgrade
        assertFalse(AppSettings.isUpgradeRemindEnabled());

        // the service's progress fills the bar; when done the dialog closes and the service stops
        post(new StatusResult(601, "41"));
        // The test expects one more than the posted payload: "41" shows as 42.
        assertEquals(42, ((android.widget.ProgressBar) download.findViewById(R.id.pb)).getProgress());
        post(new StatusResult(603));
        assertFalse(download.isShowing());
        // This only proves that some service stop was recorded; it doesn't check which class
        // stopped.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void laterTurnsTheReminderOffSoTheNextStartShowsNoDialog() throws Exception {
        launch();
        Dialog dialog = awaitUpgradeDialog();

        // R.id.cancel is the later button; like upgrade, it needs a touch rather than
        // performClick().
        touch(dialog.findViewById(R.id.cancel));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // Declining turns the reminder off, just as accepting does in the upgrade test.
        assertFalse(AppSettings.isUpgradeRemindEnabled());
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertEquals("1", i.getStringExtra("type")); // the skin package only, no app download
        }

        close();
        // versionChecked is static and is still true from the first launch, so it is cleared here
        // or the wait below would pass at once.
        MainActivity.versionChecked = false;
        launch();
        waitFor("the version check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.versionChecked;
            }
        });
        // Drains what is left after the check, so a dialog the check would show has its chance to
        // appear before the assertion that none did.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(showingDialog());
    }

    @Test
    public void forcedUpdateCannotBeDeclined() throws Exception {
        launch();
        // Dismisses the optional-update dialog first, so showingDialog() returns the forced one
        // posted next.
        awaitUpgradeDialog().dismiss();
        BaseVersionModel forced = new com.google.gson.Gson().fromJson(
                "{\"status\":1,\"update\":\"1\",\"versionName\":\"3.0.0\",\"url\":\"" + TestServers.api().baseUrl()
                        + "/apk/app-3.0.0.apk\",\"upgrade\":\"必须升级\"}", BaseVersionModel.class);
        // Code 602 carries the parsed version model, whose update field is "1", and shows the
        // upgrade dialog with its text.
        post(new StatusResult(602, forced));
        Dialog dialog = showingDialog();
        assertEquals("必须升级", ((TextView) dialog.findViewById(R.id.versitondetailinfo)).getText().toString());

        touch(dialog.findViewById(R.id.cancel));
        shadowOf(Looper.getMainLooper()).idle();

        // 取消 on a forced update exits, and the reminder setting is left alone
        assertTrue(activity.isFinishing());
        assertTrue(AppSettings.isUpgradeRemindEnabled());
    }

    @Test
    public void backOnceOnlyToastsBackTwiceExits() throws Exception {
        launch();
        // The same ACTION_DOWN event is reused for every press, and onKeyDown is called directly
        // rather than through key dispatch.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.main_exit_remind), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // after 1.5 s the first press no longer counts
        shadowOf(Looper.getMainLooper()).idleFor(1600, TimeUnit.MILLISECONDS);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // Two toasts: the second press, being outside the window, shows the reminder again instead
        // of exiting.
        assertEquals(2, ShadowToast.shownToastCount());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idle();
        // The third press comes within 1.5 s of the second on the looper clock, so it finishes the
        // activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skinCheckDownloadsTheNewSkinAndItsColourRecoloursTheTabs() throws Exception {
        AppSettings.setDefaultSkin(true);
        launch();
        waitFor("the skin check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requires that the check has run and that the server's colour is stored in
                // AppSettings.
                return MainActivity.skinChecked && "#2A6FDB".equals(AppSettings.getSkinColor());
            }
        });
        Intent service = null;
        // Keeps the last started service of type "1", the skin download, and passes over the app
        // download the version check may also have started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if ("1".equals(i.getStringExtra("type"))) {
                service = i;
            }
        }
        assertEquals(TestServers.api().baseUrl() + "/skin/android.zip", service.getStringExtra("url"));
        assertEquals(1700000000000L, AppSettings.getSkinBeginAt());

        // what UpdateService does once the package is unpacked
        AppSettings.setDefaultSkin(false);
        // Selects the search tab first, so the recolouring can be checked on one selected tab and
        // one unselected tab (Home).
        activity.findViewById(R.id.linSearch).performClick();
        // Code 901 makes the activity apply the stored skin colour: selected text and the status
        // bar take #2A6FDB, while unselected tabs keep main_tab_text_noselect.
        post(new StatusResult(901));

        assertEquals(Color.parseColor("#2A6FDB"), ((TextView) activity.findViewById(R.id.textSearch)).getCurrentTextColor());
        assertEquals(Color.parseColor("#2A6FDB"), activity.getWindow().getStatusBarColor());
        assertEquals(activity.getResources().getColor(R.color.main_tab_text_noselect),
                ((TextView) activity.findViewById(R.id.textHome)).getCurrentTextColor());
    }

    @Test
    public void event101SelectsTheChannelPageById() throws Exception {
        launch();
        waitFor("the server's channels", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return homePager().getAdapter().getCount() == 11
                        && "风景".equals(((TabLayout) activity.findViewById(R.id.tags_strip)).getTabAt(1).getText().toString());
            }
        });

        // The payload is id_name: "2_运动" selects pager page 2, the third tab.
        post(new StatusResult(101, "2_运动"));
        assertEquals(2, homePager().getCurrentItem());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tags_strip);
        assertEquals("运动", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void channelPageShowsTheChannelsVideosNewestFirst() throws Exception {
        launch();
        waitFor("the server's channels", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return homePager().getAdapter().getCount() == 11
                        && "风景".equals(((TabLayout) activity.findViewById(R.id.tags_strip)).getTabAt(1).getText().toString());
            }
        });
        post(new StatusResult(101, "1_风景"));
        final RecyclerView[] list = new RecyclerView[1];
        waitFor("the 风景 page's videos", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scans the home fragment's child fragments for the ChannelListFragment whose id
                // argument is "1"; the id check skips any other channel page the pager holds.
                for (android.support.v4.app.Fragment page : activity.fragments.get(0).getChildFragmentManager().getFragments()) {
                    if (page instanceof app.channel.ChannelListFragment && page.getView() != null
                            && "1".equals(page.getArguments().getString("id"))) {
                        list[0] = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
                    }
                }
                return list[0] != null && list[0].getChildCount() >= 2;
            }
        });

        // channel 1 holds v101..v104; the home pager asks for them by create_at
        String[] titles = {"Desert Night Stars", "Coral Reef Dive", "Snow Mountain Sunrise", "Old Town Walk"};
        for (int i = 0; i < titles.length; i++) {
            // Reads row i / 2, cell tagged i % 2: i = 3 is row 1, tag 1, the fourth title.
            View cell = ((ViewGroup) list[0].getChildAt(i / 2).findViewById(R.id.baseLayout)).findViewWithTag(i % 2);
            assertEquals(titles[i], ((TextView) cell.findViewById(R.id.textName)).getText().toString());
        }
    }

    @Test
    public void topicTapOpensItsVideosAndAVideoOpensItsDetail() throws Exception {
        launch();
        activity.findViewById(R.id.linChannel).performClick();
        final RecyclerView topics = findTopicList();
        waitFor("the topics", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the adapter and the laid-out rows need two entries, since row 1 is read
                // below.
                return topics.getAdapter().getItemCount() >= 2 && topics.getChildCount() >= 2;
            }
        });
        // each topic row, cover included, spans the list
        assertTrue(topics.getWidth() > 0);
        assertEquals(topics.getWidth(), topics.getChildAt(1).getWidth());
        assertEquals(topics.getWidth() - topics.getChildAt(1).getPaddingLeft() - topics.getChildAt(1).getPaddingRight(),
                topics.getChildAt(1).findViewById(R.id.imgVideo).getWidth());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        topics.getChildAt(1).findViewById(R.id.linVideo).performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZhuantiChannelActivity.class.getName(), intent.getComponent().getClassName());
        // The topic's id and name travel in a Bundle under the "bundle" extra, with the keys "Id"
        // and "name".
        Bundle bundle = intent.getBundleExtra("bundle");
        assertEquals("t2", bundle.getString("Id"));
        assertEquals("自然风光", bundle.getString("name"));

        // Builds the topic screen from the intent the tap produced, so it reads the same bundle.
        ZhuantiChannelActivity topic = Robolectric.buildActivity(ZhuantiChannelActivity.class, intent).setup().get();
        assertEquals("自然风光", ((TextView) topic.findViewById(R.id.title_text)).getText().toString());
        final RecyclerView videos = (RecyclerView) topic.findViewById(R.id.recyclerView);
        waitFor("the topic's videos", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return videos.getChildCount() >= 2;
            }
        });
        // t2 lists v101..v104, newest first, two to a row
        ViewGroup firstRow = (ViewGroup) videos.getChildAt(0).findViewById(R.id.baseLayout);
        // The cell tagged 1 is the row's second cell: v102, Coral Reef Dive, in newest-first
        // order.
        View second = firstRow.findViewWithTag(1);
        assertEquals("Coral Reef Dive", ((TextView) second.findViewById(R.id.textName)).getText().toString());

        second.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v102", detail.getStringExtra(VideoDetailActivity.EXTRA_VIDEO_ID));
    }

    private RecyclerView findTopicList() {
        // specialFragment has a view only once main pager page 1 exists, so this is called after
        // the channel tab click.
        return (RecyclerView) activity.specialFragment.getView().findViewById(R.id.recyclerView);
    }
}
