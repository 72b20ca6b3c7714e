/*
 * Drives the channel grid, the course list with its card-key bind screen, and the one-channel
 * screen under Robolectric against a shared API server. Screens are built through open(), which
 * records each controller so that close() tears them all down after every test. Network answers
 * arrive off the main thread, so until() keeps idling the main looper until a condition holds.
 * Started activities are read from the application's queue and then built explicitly from their
 * intents. The course helpers need openCourses() first, since tapCourse reads the courses field it
 * sets.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.TestServers;
import com.zalneren.lvr.superlvr.model.CoursesItem;
import com.zalneren.lvr.superlvr.model.UserInfoModel;
import com.zalneren.lvr.superlvr.ui.activity.channel.ChannelListActiivity;
import com.zalneren.lvr.superlvr.ui.activity.channel.TellOuttOthersActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * The channel grid (home tab's channel button), its course entry, the course list and the card-key
 * bind, and the one-channel screen with its three sort pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTypeActivityTest {

    /**
     * Set once per class and shared by every test, so card keys registered by one test stay
     * registered for the later ones.
     */
    private static ApiServer server;

    @BeforeClass
    public static void servers() {
        server = TestServers.api();
    }

    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<ActivityController<?>>();

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume before the test touches its
        // views.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes the screens, so none stays subscribed to the app's EventBus for later test classes. */
    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            // Each controller is taken through pause, stop and destroy in the order its screen was
            // opened.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Polls for up to 10 seconds. Each miss runs the queued main-thread work, so server callbacks
     * can post their results, and then sleeps 5 ms. It throws if the deadline passes with the
     * condition still false.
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

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Drains the started-activity queue, dropping every intent whose component is not the given
     * class. It throws once the queue is empty without a match, so intents before the match are
     * lost to later calls.
     */
    private static Intent nextStarted(Class<?> type) {
        Intent intent;
        while ((intent = nextStarted()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /**
     * Stores a user with an id and a token in AppSettings. The course entry and the course list
     * read this user as signed in.
     */
    private static void login() {
        UserInfoModel user = new UserInfoModel();
        user.setId("1001");
        user.setName("vr_user");
        user.setSsoTK("tk-valid-1001");
        AppSettings.saveUserInfo(user);
    }

    /** The home tab's channel button opens the grid; a channel tap closes it on that channel's page. */
    @Test
    public void channelTapClosesTheGridOnThatHomePage() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        // The grid is then built by hand from the intent the launcher queued, as the system would
        // do.
        main.findViewById(R.id.home_tags_manage_iv).performClick();
        ChannelTypeActivity grid = open(ChannelTypeActivity.class, nextStarted(ChannelTypeActivity.class));
        final GridView channels = (GridView) grid.findViewById(R.id.recyclerViewChannelList);
        // The first cell's name is there as soon as the grid is set up, before any server answer.
        assertEquals("推荐", ((android.widget.TextView) channels.getAdapter().getView(0, null, channels)
                .findViewById(R.id.channel_list_item_txt)).getText().toString());
        // 风景's icon comes from its url on the server
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Child 1 only gets a drawable once its image has been fetched, so this waits on
                // the network as well as on layout.
                return channels.getChildCount() > 1 && ((android.widget.ImageView) channels.getChildAt(1)
                        .findViewById(R.id.channel_list_item_img)).getDrawable() != null;
            }
        });

        // getView builds a fresh cell for position 2, and its root's click handler is what selects
        // that channel.
        channels.getAdapter().getView(2, null, channels).findViewById(R.id.root).performClick();
        // The click's effects are posted, so the looper is idled before checking that the grid
        // finishes.
        ShadowLooper.shadowMainLooper().idle();
        assertTrue(grid.isFinishing());
        // 推荐, 风景, 运动: the home tab shows the third page
        assertEquals(2, ((ViewPager) main.findViewById(R.id.tags_viewpager)).getCurrentItem());
    }

    /** With no stored channels, the grid asks the server for its channels, shows and stores them. */
    @Test
    public void gridShowsTheServersChannels() throws Exception {
        // The grid opens without an extra and without stored channels, so it has to fetch its
        // list.
        ChannelTypeActivity grid = open(ChannelTypeActivity.class, new Intent());
        final GridView channels = (GridView) grid.findViewById(R.id.recyclerViewChannelList);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return channels.getAdapter().getCount() > 1 && "风景".equals(((android.widget.TextView) channels.getAdapter()
                        .getView(1, null, channels).findViewById(R.id.channel_list_item_txt)).getText().toString());
            }
        });
        // The fetched list is also stored, with the same order as shown.
        assertEquals("风景", AppSettings.getCachedChannels().get(1).getName());
    }

    /** The course entry asks for a login first (102), then opens the course list. */
    @Test
    public void courseEntryAsksForLoginThenOpensTheCourses() throws Exception {
        open(MainActivity.class, new Intent());
        // The channelId extra is what leads the grid to show the course entry, which appears only
        // after a server answer.
        final ChannelTypeActivity grid = open(ChannelTypeActivity.class, new Intent().putExtra("channelId", "31"));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return grid.findViewById(R.id.course_rl).getVisibility() == View.VISIBLE;
            }
        });
        // Clears every intent queued so far, so the next nextStarted() sees only what the course
        // tap starts.
        while (nextStarted() != null) {
        }
        // With no stored user, the tap starts the login screen rather than the course list.
        grid.findViewById(R.id.course_rl).performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(com.letv.loginsdk.activity.LetvLoginActivity.class.getName(),
                nextStarted().getComponent().getClassName());

        login();
        grid.findViewById(R.id.course_rl).performClick();
        // After login() the same tap starts the course list, and nextStarted throws if it does
        // not.
        nextStarted(NewOrientalKeyActivity.class);
    }

    /**
     * Set by openCourses and read by tapCourse to fetch the intent each course tap starts for a
     * result.
     */
    private NewOrientalKeyActivity courses;

    private ExpandableListView openCourses() throws Exception {
        courses = open(NewOrientalKeyActivity.class, new Intent());
        ShadowLooper.shadowMainLooper().idle();
        // The list is read only after the state view reaches state 0, once the courses have
        // arrived.
        final MultiStateView state = (MultiStateView) courses.findViewById(R.id.msvCardBinding);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return state.getViewState() == 0;
            }
        });
        return (ExpandableListView) courses.findViewById(R.id.courses_elv);
    }

    /** The ids of group 0, the bought courses. */
    private static java.util.List<String> boughtIds(ExpandableListAdapter adapter) {
        java.util.List<String> ids = new java.util.ArrayList<String>();
        // Group 0's object is a CoursesItem whose data holds that group's courses.
        for (CoursesItem.CourseBean course : ((CoursesItem) adapter.getGroup(0)).data) {
            ids.add(course.id);
        }
        return ids;
    }

    /** Taps the course of that name in the group's first row. */
    private Intent tapCourse(ExpandableListView list, int group, String name) {
        // Only child 0 of the group is searched, and each row holds up to four course cells.
        View row = list.getExpandableListAdapter().getChildView(group, 0, false, null, list);
        int[][] cells = {{R.id.courses1_rl, R.id.courses1_name_tx}, {R.id.courses2_rl, R.id.courses2_name_tx},
                {R.id.courses3_rl, R.id.courses3_name_tx}, {R.id.courses4_rl, R.id.courses4_name_tx}};
        // Each cell pairs its clickable layout with its name text. The first cell whose name
        // matches is clicked.
        for (int[] cell : cells) {
            if (((android.widget.TextView) row.findViewById(cell[1])).getText().toString().equals(name)) {
                row.findViewById(cell[0]).performClick();
                // The tap starts the bind or course screen for a result, so the intent is read
                // from the for-result queue.
                return shadowOf(courses).getNextStartedActivityForResult().intent;
            }
        }
        throw new AssertionError("no course " + name + " in group " + group);
    }

    private NeworientalBindActivity bindScreen(Intent intent) {
        NeworientalBindActivity bind = open(NeworientalBindActivity.class, intent);
        ShadowLooper.shadowMainLooper().idle();
        return bind;
    }

    /**
     * Returns the text of the first new toast, "bound" if the success prompt shows with no new
     * toast, or "disabled" if the button cannot be pressed. The toast count is taken before
     * typing, so only toasts raised by this attempt count.
     */
    private static String bind(NeworientalBindActivity bind, String key) throws Exception {
        final int toasts = ShadowToast.shownToastCount();
        ((EditText) bind.findViewById(R.id.et_card_pwd)).setText(key);
        final View button = bind.findViewById(R.id.tv_bind);
        // A malformed key can leave the button disabled, and then nothing is sent.
        if (!button.isEnabled()) {
            return "disabled";
        }
        button.performClick();
        final View prompt = bind.findViewById(R.id.success_bind_prompt_rl);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts || prompt.getVisibility() == View.VISIBLE;
            }
        });
        // A toast wins over the prompt, so a refusal that also showed the prompt still reports the
        // toast text.
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : "bound";
    }

    /**
     * A course of a catalogue group opens the bind form; a registered key binds and returns 12;
     * the reloaded list shows the course in group 0, which opens it as bound.
     */
    @Test
    public void registeredKeyBindsAndTheCourseMovesToGroupZero() throws Exception {
        login();
        ExpandableListView list = openCourses();
        final ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // c101 starts outside the bought group and sits in catalogue group 1.
        assertFalse(boughtIds(adapter).contains("c101"));
        Intent open = tapCourse(list, 1, "英语入门");
        assertEquals("c101", open.getStringExtra("channel_id"));
        // The default passed here is true, so the check fails if the extra is missing rather than
        // false.
        assertFalse(open.getBooleanExtra("is_binded", true));

        server.registerCardKey("1000200030004001", "c101");
        NeworientalBindActivity bind = bindScreen(open);
        // The key was registered just before for c101, the same course the intent names.
        assertEquals("bound", bind(bind, "1000200030004001"));
        assertTrue(com.zalneren.lvr.superlvr.SuperLvrApplication.keyBound);
        // Back on a bound screen finishes it with REQUEST_CODE_BIND as its result code.
        bind.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(bind.isFinishing());
        assertEquals(NewOrientalKeyActivity.REQUEST_CODE_BIND, shadowOf(bind).getResultCode());

        // Handing the result to the course list is what makes it reload, after which c101 appears
        // in group 0.
        shadowOf(courses).receiveResult(open, NewOrientalKeyActivity.REQUEST_CODE_BIND, null);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return boughtIds(adapter).contains("c101");
            }
        });
        Intent bound = tapCourse(list, 0, "英语入门");
        assertEquals("c101", bound.getStringExtra("channel_id"));
        assertTrue(bound.getBooleanExtra("is_binded", false));
    }

    /** Keys the server does not know, bound already or meant for another course, and malformed keys. */
    @Test
    public void bindRefusesUnregisteredBoundOtherCourseAndMalformedKeys() throws Exception {
        NeworientalBindActivity bind = bindScreen(new Intent().putExtra("channel_id", "c201"));
        // Nothing was registered for this key, so the server refuses it as unknown.
        assertEquals("卡密不存在", bind(bind, "9999000099990000"));

        server.registerCardKey("2000300040005001", "c102");
        // This key is registered for c102 while the screen is for c201, so it is refused as
        // belonging to another course.
        assertEquals("卡密不属于这门课程", bind(bind, "2000300040005001"));

        server.registerCardKey("2000300040005002", "c201");
        assertEquals("bound", bind(bind, "2000300040005002"));
        // A fresh screen is needed: the first one now shows its success prompt, which would make
        // bind() report "bound" at once.
        NeworientalBindActivity again = bindScreen(new Intent().putExtra("channel_id", "c201"));
        assertEquals("卡密已被绑定", bind(again, "2000300040005002"));

        // 15 digits keep the button disabled. 17 digits reach the server check and are refused by
        // length.
        assertEquals("disabled", bind(again, "123456789012345"));
        assertEquals("卡密为16位数字", bind(again, "12345678901234567"));
        // This key also has 17 characters, yet the answer is the digits-only message, so non-digit
        // characters are reported before length.
        assertEquals("卡密只能是数字", bind(again, "1234567890123456a"));
    }

    /** A bind answered after its screen was left keeps the key bound and shows no result. */
    @Test
    public void bindAnsweredAfterTheScreenWasLeftKeepsTheKey() throws Exception {
        // Cleared first, because an earlier test may already have set it; the wait below must see
        // this bind set it.
        com.zalneren.lvr.superlvr.SuperLvrApplication.keyBound = false;
        server.registerCardKey("2000300040005003", "c201");
        NeworientalBindActivity bind = bindScreen(new Intent().putExtra("channel_id", "c201"));
        // past the keyboard's delayed request
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        ((EditText) bind.findViewById(R.id.et_card_pwd)).setText("2000300040005003");
        bind.findViewById(R.id.tv_bind).performClick();
        // The bind screen is removed from the list and destroyed before the answer arrives, so
        // close() does not tear it down a second time.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        // The flag still turns true, so the bind completes even though its screen is gone.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return com.zalneren.lvr.superlvr.SuperLvrApplication.keyBound;
            }
        });
    }

    /** The one-channel screen, given its "bundle" extra, pages three sorts and tells others about it. */
    @Test
    public void channelListShowsThreePagesAndShareOpensTellOthers() throws Exception {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("Id", "3");
        bundle.putString("name", "动画");
        // The screen reads its id and name from the Bundle under the "bundle" extra, not from
        // plain extras.
        ChannelListActiivity channel = open(ChannelListActiivity.class, new Intent().putExtra("bundle", bundle));
        assertEquals("动画", ((android.widget.TextView) channel.findViewById(R.id.title_text)).getText().toString());
        ViewPager pager = (ViewPager) channel.findViewById(R.id.pagerChannel);
        assertEquals(3, pager.getAdapter().getCount());
        // newest, most played, most commented (none yet: the catalogue's order)
        String[] firsts = {"Sky Lantern Parade", "Star Whale", "Robot Garden"};
        for (int page = 0; page < 3; page++) {
            // instantiateItem returns the page's fragment. Its view holds the list, which fills in
            // only after the server answers.
            final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                    ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page)).getView()
                    .findViewById(R.id.recyclerView);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return list.getChildCount() > 0;
                }
            });
            // Within the first row, the item view is found by the Integer tag 0 and its name is
            // read from there.
            assertEquals(firsts[page], ((android.widget.TextView) list.getChildAt(0).findViewWithTag(0)
                    .findViewById(R.id.textName)).getText().toString());
        }

        // The title's right text is the share action. It passes the channel's id and name on to
        // the tell-others screen.
        channel.findViewById(R.id.title_right_text).performClick();
        Intent tell = nextStarted(TellOuttOthersActivity.class);
        assertEquals("3", tell.getStringExtra("id"));
        assertEquals("动画", tell.getStringExtra("name"));
    }
}
