/*
 * Drives VideoDetailActivity under Robolectric against the API server from TestServers.api(),
 * covering the summary list of a video and its related videos, praise, comments and replies, and
 * the play button with its tip dialog, player intent and live-time check. open() starts the page
 * with a video id in EXTRA_VIDEO_ID and waits until both lists have laid out their header rows;
 * tests then click views and wait through until on adapter counts, toasts, dialogs or started
 * intents. Login comes from AppSettings.saveUserInfo or clearUserInfo called before open, and
 * failures are forced with TestServers.withApiDown or by changing the superlvr.time.url system
 * property. Several tests open the same video twice to check that praise and comments are stored
 * by the server and not only shown.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.TestServers;
import com.zalneren.lvr.superlvr.model.UserInfoModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The detail page against the stand-in server: the video and its related list, praise, comments
 * (logged in, sensitive words, logged out) and the play gate.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    /**
     * The exact toast text expected when the server refuses a comment for its wording, compared
     * character for character.
     */
    private static final String SENSITIVE = "您的评论含有敏感词汇,无法显示";

    private Application app;

    @BeforeClass
    public static void startServer() {
        TestServers.api();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the page as start4 does and waits until the detail has arrived. */
    private VideoDetailActivity open(String videoId) throws Exception {
        // The page reads the video id from the EXTRA_VIDEO_ID string extra; without it there is
        // nothing to load.
        Intent intent = new Intent(app, VideoDetailActivity.class);
        intent.putExtra(VideoDetailActivity.EXTRA_VIDEO_ID, videoId);
        final VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the header rows are there only once the lists have laid them out
                View praise = summary(activity).findViewById(R.id.linPraise);
                // findViewById returns null until the header row exists, hence the null check
                // before getVisibility; the summary count must pass two, so at least one related
                // row sits between header and footer, and the comment header must be bound too.
                return praise != null && praise.getVisibility() == View.VISIBLE
                        && summary(activity).getAdapter().getItemCount() > 2
                        && comments(activity).findViewById(R.id.textCommentEdit) != null;
            }
        });
        return activity;
    }

    /**
     * Polls up to 10000 ms, idling the main looper and sleeping 5 ms each round so background
     * replies reach the views; a condition true on entry returns at once.
     */
    private static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // a frame, so the lists lay out their new rows
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    /**
     * The summary list holds the video header, its related videos and a footer.
     */
    private static RecyclerView summary(VideoDetailActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView_video_list);
    }

    private static RecyclerView comments(VideoDetailActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /**
     * Finds the first matching view under root; a missing id gives a NullPointerException and a
     * view that is not a TextView a ClassCastException, either of which fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Throws if the row at that position is not laid out yet, so callers wait for it first.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Compares against the latest toast only, so an earlier toast does not count once a newer one
     * has replaced it.
     */
    private static void untilToast(final String text) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void showsTheVideoAndItsRelatedListAndARelatedTapOpensThatVideo() throws Exception {
        VideoDetailActivity activity = open("v101");
        RecyclerView list = summary(activity);

        // Searching the whole list finds the header's views, as the header is the first row.
        assertEquals("Snow Mountain Sunrise", text(list, R.id.textName));
        assertEquals("播放5,200次", text(list, R.id.txt_count));
        assertEquals("41", text(list, R.id.txt_raise));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgPlay).getVisibility());
        // header + the other videos of the channel + the footer
        assertEquals("Coral Reef Dive", text(row(list, 1), R.id.textContent));
        assertEquals("8,800", text(row(list, 1), R.id.textTime));
        // the row spans the list, so the title does not wrap in a narrow column
        assertEquals(list.getWidth(), row(list, 1).getWidth());

        row(list, 1).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v102", next.getStringExtra(VideoDetailActivity.EXTRA_VIDEO_ID));
        // Opening a related video also finishes the current page, so pages do not stack up.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void praiseCountsOnceAndTheServerKeepsIt() throws Exception {
        VideoDetailActivity activity = open("v203");
        final RecyclerView list = summary(activity);
        assertEquals("5", text(list, R.id.txt_raise));

        // The praise click goes to the server and the count changes only after its answer, hence
        // the wait for 6.
        list.findViewById(R.id.linPraise).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(list, R.id.txt_raise).equals("6");
            }
        });
        // A second praise on the same page shows the already-praised toast and leaves the count at
        // 6.
        list.findViewById(R.id.linPraise).performClick();
        assertEquals(app.getString(R.string.detail_praise_exist), ShadowToast.getTextOfLatestToast());
        assertEquals("6", text(list, R.id.txt_raise));

        // a new page asks the server: the praise is stored
        RecyclerView again = summary(open("v203"));
        assertEquals("6", text(again, R.id.txt_raise));
        again.findViewById(R.id.linPraise).performClick();
        assertEquals(app.getString(R.string.detail_praise_exist), ShadowToast.getTextOfLatestToast());
        assertEquals("6", text(again, R.id.txt_raise));
    }

    private void submitComment(VideoDetailActivity activity, String content) {
        comments(activity).findViewById(R.id.textCommentEdit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editCommentView).getVisibility());
        ((EditText) activity.findViewById(R.id.editContent)).setText(content);
        activity.findViewById(R.id.textCommit).performClick();
    }

    @Test
    public void loggedInCommentHeadsTheListAndSensitiveWordsAreRefused() throws Exception {
        // The user and token are saved before the page opens, so the page sends comments as this
        // user.
        UserInfoModel user = new UserInfoModel();
        user.setId("1001");
        user.setName("vr_user");
        user.setSsoTK("tk-valid-1001");
        AppSettings.saveUserInfo(user);
        VideoDetailActivity activity = open("v104");
        RecyclerView list = comments(activity);
        // The count includes the header and footer rows, so only the difference is compared.
        int before = list.getAdapter().getItemCount();

        submitComment(activity, "风景真美");
        untilToast(app.getString(R.string.detail_comment_success));
        // A successful comment adds one row to the adapter.
        assertEquals(before + 1, list.getAdapter().getItemCount());
        // position 0 is the "write a comment" header
        assertEquals("风景真美", text(row(list, 1), R.id.textContent));
        assertEquals("vr_user", text(row(list, 1), R.id.textName));
        assertEquals(list.getWidth(), row(list, 1).getWidth());
        // The comment editor closes after a successful post.
        assertEquals(View.GONE, activity.findViewById(R.id.editCommentView).getVisibility());

        submitComment(activity, "这是badword");
        untilToast(SENSITIVE);
        // A refused comment leaves the count and the first comment unchanged.
        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertEquals("风景真美", text(row(list, 1), R.id.textContent));

        // the server holds the first comment only
        final RecyclerView reopened = comments(open("v104"));
        // Reloading needs its own wait because the comment list may fill after the header check in
        // open.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reopened.getAdapter().getItemCount() > 2;
            }
        });
        assertEquals(before + 1, reopened.getAdapter().getItemCount());
        assertEquals("风景真美", text(row(reopened, 1), R.id.textContent));
    }

    /** Four replies: the comment shows three and a see-all row, which lists them all across the width. */
    @Test
    public void seeAllListsEveryReplyAcrossTheWidth() throws Exception {
        UserInfoModel user = new UserInfoModel();
        user.setId("1001");
        user.setName("vr_user");
        user.setSsoTK("tk-valid-1001");
        AppSettings.saveUserInfo(user);
        VideoDetailActivity activity = open("v303");
        final RecyclerView list = comments(activity);
        // Round 0 posts a comment; rounds 1 to 4 reply to it through row 1's reply button, with
        // texts ending in 1 to 4. Each round records the toast count and waits for a newer toast
        // plus row 1 being bound; for example, with 2 toasts before round 2 it waits for a third.
        for (int i = 0; i < 5; i++) {
            final int toasts = ShadowToast.shownToastCount();
            if (i == 0) {
                submitComment(activity, "看了五遍");
            } else {
                row(list, 1).findViewById(R.id.imgComment).performClick();
                ((EditText) activity.findViewById(R.id.editContent)).setText("回复" + i);
                activity.findViewById(R.id.textCommit).performClick();
            }
            until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.shownToastCount() > toasts && list.findViewHolderForAdapterPosition(1) != null;
                }
            });
        }
        // Four replies exceed the three shown inline, so the comment row offers the see-all row
        // clicked here.
        row(list, 1).findViewById(R.id.linSubCommentMore).performClick();
        final RecyclerView replies = (RecyclerView) activity.findViewById(R.id.commentMoreSubView).findViewById(R.id.recyclerView);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the header, the four replies, the footer
                return replies.getAdapter().getItemCount() == 6 && replies.findViewHolderForAdapterPosition(1) != null;
            }
        });
        // Row 1 holds the fourth reply, so replies are listed newest first, each prefixed with @
        // and the author's name.
        assertEquals("@vr_user 回复4", text(row(replies, 1), R.id.textSubContent));
        assertEquals(replies.getWidth(), row(replies, 1).getWidth());
    }

    @Test
    public void loggedOutCommentAsksForLogin() throws Exception {
        // With no stored user the comment header asks for login instead of opening the editor.
        AppSettings.clearUserInfo();
        VideoDetailActivity activity = open("v102");

        comments(activity).findViewById(R.id.textCommentEdit).performClick();
        assertEquals(app.getString(R.string.detail_comment_login), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.editCommentView).getVisibility());
    }

    @Test
    public void commentFailureOffersARetry() throws Exception {
        UserInfoModel user = new UserInfoModel();
        user.setId("1001");
        user.setName("vr_user");
        user.setSsoTK("tk-valid-1001");
        AppSettings.saveUserInfo(user);
        // Final because the Runnable below uses it.
        final VideoDetailActivity activity = open("v202");
        final int before = comments(activity).getAdapter().getItemCount();

        TestServers.withApiDown(new Runnable() {
            @Override
            public void run() {
                // The post is sent while the API is down, and the wait stays inside the Runnable
                // so the dialog appears before the server comes back.
                submitComment(activity, "断网了");
                try {
                    until(new Callable<Boolean>() {
                        @Override
                        public Boolean call() {
                            Dialog dialog = ShadowDialog.getLatestDialog();
                            // The dialog's whole view tree is searched for the failure text,
                            // wherever the dialog places it.
                            return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("评论失败");
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // A failed comment adds no row.
        assertEquals(before, comments(activity).getAdapter().getItemCount());
    }

    /**
     * Collects the text of every TextView in depth-first order, each followed by a bar; a layout
     * holding TextViews A and B gives A|B|. Subclasses of TextView, such as buttons, are included
     * too.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void playShowsTheTipOnceThenStartsThePlayer() throws Exception {
        VideoDetailActivity activity = open("v102");

        // 720 px wide, no gyroscope: the tip instead of the player
        activity.findViewById(R.id.imgPlay).performClick();
        // The first play tap on a default-sized screen shows a tip dialog and starts nothing.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(texts(tip.getWindow().getDecorView()).contains("屏幕分辨率低，没有陀螺仪"));
        assertNull(shadowOf(app).getNextStartedActivity());
        tip.dismiss();

        // After the tip has been shown once, the next tap starts the player directly.
        activity.findViewById(R.id.imgPlay).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityPlayerTransferActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("v102", play.getStringExtra("contentid"));
        // The player intent carries the id as contentid, type 2, play type VOD_QJ, the mojing id
        // taken from MainActivity.mojingId and no tag_id.
        assertEquals("2", play.getStringExtra("type"));
        assertEquals("VOD_QJ", play.getStringExtra("play_type"));
        assertEquals(String.valueOf(MainActivity.mojingId), play.getStringExtra("mojingid"));
        assertFalse(play.hasExtra("tag_id"));
    }

    /**
     * A larger screen: the first tap still shows a tip, with different text than on the default
     * screen.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void wideScreenPlaysAtOnceWithAGyroscopeAndTipsWithoutOne() throws Exception {
        VideoDetailActivity activity = open("v201");
        activity.findViewById(R.id.imgPlay).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(texts(tip.getWindow().getDecorView()).contains("手机没有陀螺仪"));
        assertNull(shadowOf(app).getNextStartedActivity());
        tip.dismiss();

        // Turning the tip back on and adding a gyroscope makes the next tap start the player
        // without a tip.
        AppSettings.setShowPlayTip(true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        activity.findViewById(R.id.imgPlay).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityPlayerTransferActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("v201", play.getStringExtra("contentid"));
        // a play without a tip leaves the tip on
        assertTrue(AppSettings.isShowPlayTip());
    }

    @Test
    public void liveVideoPlaysOnlyWhileTheServerTimeIsInItsSlot() throws Exception {
        // First tap on the ended video shows the tip, which is dismissed; the second runs the time
        // check, which shows the ended toast and starts nothing.
        VideoDetailActivity ended = open("v402");
        ended.findViewById(R.id.imgPlay).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        ended.findViewById(R.id.imgPlay).performClick();
        untilToast(app.getString(R.string.play_already_end));
        assertNull(shadowOf(app).getNextStartedActivity());

        VideoDetailActivity live = open("v401");
        live.findViewById(R.id.imgPlay).performClick();
        // One-element array, because the anonymous Callable can only write through a final
        // reference.
        final Intent[] play = new Intent[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll takes the next started intent and keeps it, so the asserts below read
                // the same intent.
                play[0] = shadowOf(app).getNextStartedActivity();
                return play[0] != null;
            }
        });
        assertEquals("v401", play[0].getStringExtra("contentid"));
        // A live video starts the player with play type VOD_LIVE.
        assertEquals("VOD_LIVE", play[0].getStringExtra("play_type"));
    }

    /** Waits until no thread runs the page's time check any more (one that has shown its toast). */
    private static void untilTimeCheckEnds() throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scans the stack of every live thread; a frame from any nested or anonymous class
                // of VideoDetailActivity means such code is still running.
                for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                    for (StackTraceElement frame : stack) {
                        if (frame.getClassName().startsWith(VideoDetailActivity.class.getName() + "$")) {
                            return false;
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * A live video's count is shown in ten-thousands with its decimal; its time check ends on a
     * server error, so play can be tapped again, and after the ended toast.
     */
    @Test
    public void liveTimeCheckEndsOnAnErrorAndAfterItsToast() throws Exception {
        final VideoDetailActivity live = open("v401");
        // 15000 plays read as 1.5 in ten-thousands.
        assertEquals("播放1.5万次", text(summary(live), R.id.txt_count));
        live.findViewById(R.id.imgPlay).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // Appending /none to the time address makes the time request fail; the finally block puts
        // the old address back even if the wait times out.
        String timeUrl = System.getProperty("superlvr.time.url");
        System.setProperty("superlvr.time.url", timeUrl + "/none");
        try {
            live.findViewById(R.id.imgPlay).performClick();
            until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // timeChecking is read directly from the page; it turning false shows the
                    // check ended on the error.
                    return !live.timeChecking;
                }
            });
        } finally {
            System.setProperty("superlvr.time.url", timeUrl);
        }
        // A failed time check starts no player.
        assertNull(shadowOf(app).getNextStartedActivity());
        // With the address restored, the next tap passes the check and starts the player, so the
        // error did not leave play blocked.
        live.findViewById(R.id.imgPlay).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app).getNextStartedActivity() != null;
            }
        });

        VideoDetailActivity ended = open("v402");
        ended.findViewById(R.id.imgPlay).performClick();
        untilToast(app.getString(R.string.play_already_end));
        // The ended case must also leave no thread of the page running once its toast is shown.
        untilTimeCheckEnds();
    }
}
