/*
 * Exercises the history, local-video, notice and GoVr screens and UnityPlayerTransferActivity with
 * Robolectric. It checks the intents each screen starts, the views it shows and the messages
 * recorded in UnityPlayer.getMessages(). Activities are opened through open(), which records every
 * controller, so closeAll can destroy those still alive after each test and reset two static
 * flags. Many tests steer the screens through MainActivity's static fields (mojingId,
 * bluetoothState, canEnterVr, proximityEnabled), which are set before open() creates the activity.
 * Player messages are compared only from an index taken before the action, so messages from
 * earlier calls are ignored.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.TestServers;
import com.zalneren.lvr.superlvr.model.VideoRecode;
import com.zalneren.lvr.superlvr.ui.widgets.LocalVideoLoaderTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.bus.StatusResult;
import app.fragment.ControllerSetupActivity;
import de.greenrobot.event.EventBus;

/**
 * The screens that lead into the Unity VR player, the player screen itself, and the history it leaves.
 * Own sandbox (the instrumented package sets it apart): the launcher and the player fix AppConstants'
 * directories, static and set once a sandbox, inside this test's temporary folder, which other
 * tests' file roots do not contain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.channel")
public class PlayerEntryTest {

    /** Keeps the codes of the StatusResults posted on the bus. */
    public static class Codes {
        /**
         * Holds the codes in posting order; tests read their count and the code at a given index.
         */
        final List<Integer> codes = new ArrayList<Integer>();

        /**
         * EventBus 2 finds subscriber methods named onEvent by reflection, so the class and this
         * method stay public and keep this name.
         */
        public void onEvent(StatusResult result) {
            codes.add(result.getCode());
        }
    }

    /**
     * Every controller open() made, in opening order; the background proximity test takes the last
     * one to pause and resume the notice screen.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** Closes what the test opened, so nothing stays on the bus for later tests. */
    @After
    public void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Skips activities already destroyed during the test, so each controller is destroyed
            // at most once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // These static flags outlive the activities, so they are set here and not left as the
        // test's player or setup screen changed them; true for mExitMonitorThread is the value
        // UnityCallQuit leaves.
        UnityPlayerTransferActivity.mExitMonitorThread = true;
        ControllerSetupActivity.paused = true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private UnityPlayerTransferActivity player(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerTransferActivity.class);
        // Extras come as key, value pairs: player("contentid", "v101", "type", "2") puts two
        // string extras, and an odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(UnityPlayerTransferActivity.class, intent);
    }

    private static List<String> messagesSince(int from) {
        // Returns a view of the list from index from, which must not exceed the size; the view is
        // valid only until the list changes structurally, so each check calls this again.
        List<String> all = UnityPlayer.getMessages();
        return all.subList(from, all.size());
    }

    private static void touch(View view) {
        // Down and up share one down time and the point (1, 1), making a single tap for views that
        // react to touch events rather than clicks.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static String rowTexts(RecyclerView list, int row) {
        StringBuilder out = new StringBuilder();
        // row is a child index of the RecyclerView, so only rows currently attached can be read.
        texts(list.getChildAt(row), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // Only the view's own visibility is checked, so a visible TextView inside a hidden parent
        // still counts; each text is bracketed, as in "[Desert Night Stars][已看完]".
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first in child order, so the texts come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void playbackProgressBecomesHistoryThatEditModeDeletes() {
        // The launcher fetches the title when the player reports progress, so the server and a
        // MainActivity must exist first.
        TestServers.api();
        open(MainActivity.class);
        UnityPlayerTransferActivity unity = player("contentid", "v101", "type", "2", "mojingid", "1");

        // the player reports progress; the launcher fetches the title and saves the record
        unity.SetVideoProcess("v101", "", 30f, 120f);
        // One 10-second wall-clock deadline covers both waits; the loops don't fail on timeout,
        // and the counts asserted later do.
        long end = System.currentTimeMillis() + 10000;
        while (AppSettings.getHistory().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        // a video not played yet (0 of 0) keeps its own lengths, not the previous video's
        unity.SetVideoProcess("v103", "", 0f, 0f);
        while (AppSettings.getHistory().size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        // a local file played to its end is saved by the player itself
        unity.SetVideoProcess("v102", "Coral Reef Dive", 60f, 60f, null);

        HistoryActivity history = open(HistoryActivity.class);
        idle();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.list_history);
        // Three records: v102, v103 and v101, newest first.
        assertEquals(3, list.getAdapter().getItemCount());
        // The day header shares row 0 with the newest record, v102, saved at 60 of 60.
        assertEquals("[" + history.getString(R.string.history_day_7) + "][Coral Reef Dive][已看完]", rowTexts(list, 0));
        // v103 reported 0 of 0 and still shows as fully watched.
        assertEquals("[Desert Night Stars][已看完]", rowTexts(list, 1));
        // v101 stopped at 30 of 120: 30 / 120 = 25.00%.
        assertEquals("[Snow Mountain Sunrise][观看至25.00%]", rowTexts(list, 2));

        // The title's right button enters edit mode, which offers select-all and delete.
        history.findViewById(R.id.title_right_button).performClick();
        history.findViewById(R.id.history_select_all).performClick();
        history.findViewById(R.id.history_delete).performClick();
        idle();

        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(AppSettings.getHistory().isEmpty());
        // Deleting everything also leaves edit mode and hides the edit bar.
        assertEquals(View.GONE, history.findViewById(R.id.history_edit_bar).getVisibility());
    }

    @Test
    public void historyRowOpensItsVideoOrInEditModeTogglesItsSelection() {
        // Saved oldest first, so v102 lands in row 0 and v101 in row 1.
        AppSettings.saveVideoRecord(new VideoRecode("v101", "Snow Mountain Sunrise", 10, 100, null));
        AppSettings.saveVideoRecord(new VideoRecode("v102", "Coral Reef Dive", 20, 100, null));
        HistoryActivity history = open(HistoryActivity.class);
        idle();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.list_history);

        list.getChildAt(1).findViewById(R.id.relLayout).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v101", detail.getStringExtra(VideoDetailActivity.EXTRA_VIDEO_ID));

        // edit mode: a tap selects, a second tap deselects; delete drops only what is selected
        history.findViewById(R.id.title_right_button).performClick();
        idle();
        list.getChildAt(0).findViewById(R.id.relLayout).performClick();
        idle();
        list.getChildAt(1).findViewById(R.id.relLayout).performClick();
        idle();
        list.getChildAt(1).findViewById(R.id.relLayout).performClick();
        idle();
        // Taps in edit mode start no activity.
        assertNull(shadowOf(history).getNextStartedActivity());
        history.findViewById(R.id.history_delete).performClick();
        idle();

        // Only v102, tapped once, is deleted; v101, tapped twice, is kept.
        assertEquals(1, AppSettings.getHistory().size());
        assertEquals("v101", AppSettings.getHistory().get(0).getVideoId());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void localVideoPlaysInTheChosenModeOnTheSavedHeadset() {
        // Serves the local videos from LocalVideoLoaderTest's provider under the media store's
        // authority.
        Robolectric.setupContentProvider(LocalVideoLoaderTest.MediaProvider.class, MediaStore.AUTHORITY);
        // The headset id set here comes back as the "mojingid" extra "5".
        MainActivity.mojingId = 5;
        LocalVideoActivity local = open(LocalVideoActivity.class);
        idle();
        RecyclerView list = (RecyclerView) local.findViewById(R.id.list_local_video);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("[海边日落.mp4][3.00MB]", rowTexts(list, 0));

        // The row's view tagged 0 opens the mode chooser.
        list.getChildAt(0).findViewWithTag(0).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // the modes: 2D, 3D, 全景
        assertEquals(3, choice.getListView().getAdapter().getCount());
        // Item 2, the third mode, gives type and playmode "3", one more than its index.
        shadowOf(choice).clickOnItem(2);

        Intent play = shadowOf(local).getNextStartedActivity();
        assertEquals(UnityPlayerTransferActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("/sdcard/Movies/海边日落.mp4", play.getStringExtra("local_filepath"));
        assertEquals("3", play.getStringExtra("type"));
        assertEquals("3", play.getStringExtra("playmode"));
        assertEquals("5", play.getStringExtra("mojingid"));
        assertEquals("0", play.getStringExtra("is_dolby"));
    }

    @Test
    public void noticeShowsHeadsetAndModeThenEntersVrThroughGoVr() {
        // Headset 4 shows as person_glass_four, and bluetooth state 2 shows as 头控.
        MainActivity.mojingId = 4;
        MainActivity.bluetoothState = 2;
        MainActivity.canEnterVr = true;
        NoticeActivity notice = open(NoticeActivity.class);
        idle();
        assertEquals(notice.getString(R.string.person_glass_four),
                ((TextView) notice.findViewById(R.id.gearvrdevicename)).getText().toString());
        assertEquals("头控", ((TextView) notice.findViewById(R.id.toukongstatetext)).getText().toString());
        // the headset name leads to the headset list
        touch(notice.findViewById(R.id.gearvrdevicename));
        assertEquals(HelmetActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());

        // noticely starts GoVr and finishes the notice screen.
        notice.findViewById(R.id.noticely).performClick();
        idle();
        Intent goVr = shadowOf(notice).getNextStartedActivity();
        assertEquals(GoVrActivity.class.getName(), goVr.getComponent().getClassName());
        assertTrue(notice.isFinishing());

        // Opens GoVr with the intent the notice produced; it forwards to the player with type "1"
        // and the headset id, then finishes.
        GoVrActivity pass = open(GoVrActivity.class, goVr);
        idle();
        Intent play = shadowOf(pass).getNextStartedActivity();
        assertEquals(UnityPlayerTransferActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1", play.getStringExtra("type"));
        assertEquals("4", play.getStringExtra("mojingid"));
        assertTrue(pass.isFinishing());
    }

    /** Covering the proximity sensor (a reading under 3 cm) on the notice screen enters VR. */
    @Test
    public void coveringTheProximitySensorEntersVr() {
        MainActivity.canEnterVr = true;
        MainActivity.proximityEnabled = true;
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before open(), so the screen can find it when it starts listening.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        NoticeActivity notice = open(NoticeActivity.class);
        idle();
        Sensor proximity = sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // One reading of 0f is enough; no second reading or delay is needed.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0f}).build());
        assertEquals(GoVrActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the notice screen in the background the sensor is not listened to; back in front it is again. */
    @Test
    public void coveringTheProximitySensorInTheBackgroundDoesNotEnterVr() {
        MainActivity.canEnterVr = true;
        MainActivity.proximityEnabled = true;
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        NoticeActivity notice = open(NoticeActivity.class);
        idle();
        ActivityController<?> controller = opened.get(opened.size() - 1);
        // pause and stop send the screen to the background, where the same reading starts nothing.
        controller.pause().stop();
        Sensor proximity = sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0f}).build());
        assertNull(shadowOf(notice).getNextStartedActivity());

        // restart then resume bring the screen back to the front, where the same reading starts
        // GoVr.
        controller.restart().resume();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0f}).build());
        assertEquals(GoVrActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    /** A touch on the control mode that is cancelled (the finger slid off) leaves the mode to the poll again. */
    @Test
    public void aCancelledTouchOnTheControlModeLetsThePollShowItAgain() throws InterruptedException {
        MainActivity.bluetoothState = 2;
        NoticeActivity notice = open(NoticeActivity.class);
        idle();
        TextView mode = (TextView) notice.findViewById(R.id.toukongstatetext);
        long now = SystemClock.uptimeMillis();
        mode.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // CANCEL instead of UP, so no click fires.
        mode.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        // The state changes after the touch, so only the resumed poll can turn the text into 遥控器.
        MainActivity.bluetoothState = 1;
        // A real sleep gives the poll wall-clock time; idle() then runs anything queued on the
        // main looper.
        Thread.sleep(1500);
        idle();
        assertEquals("遥控器", mode.getText().toString());
    }

    @Test
    public void noticeTurnedOrOpenedLandscapeAsksForVrAndCloses() {
        Codes bus = new Codes();
        // Registered before open(), so the code posted by a screen that starts in landscape is
        // caught as well.
        EventBus.getDefault().register(bus);
        NoticeActivity notice = open(NoticeActivity.class);
        assertFalse(notice.isFinishing());
        Configuration land = new Configuration(notice.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Called directly with a copy of the configuration set to landscape.
        notice.onConfigurationChanged(land);
        assertTrue(notice.isFinishing());
        assertEquals(1, bus.codes.size());

        // The qualifier applies to activities created afterwards, so the next notice screen starts
        // in landscape.
        RuntimeEnvironment.setQualifiers("land");
        NoticeActivity wide = open(NoticeActivity.class);
        // Unregistered before the checks, so later posts don't change the counts.
        EventBus.getDefault().unregister(bus);
        assertTrue(wide.isFinishing());
        assertEquals(2, bus.codes.size());
        assertEquals(Integer.valueOf(701), bus.codes.get(1));
    }

    @Test
    public void playerHostsUnityAndTellsItFirstRunAndNetState() {
        // Starts from the current size, so messages recorded earlier are skipped.
        int from = UnityPlayer.getMessages().size();
        UnityPlayerTransferActivity unity = player("contentid", "v101", "type", "2", "mojingid", "3");
        ViewGroup u3d = (ViewGroup) unity.findViewById(R.id.u3d_layout);
        assertEquals(1, u3d.getChildCount());
        assertTrue(u3d.getChildAt(0) instanceof UnityPlayer);
        assertEquals("v101", unity.getStringExtra("play_id"));
        assertEquals("2", unity.getStringExtra("play_type"));
        // the headset's lens row (mojingid 3 = the third row)
        assertEquals(96.0f, unity.getProfile()[4], 0f);
        assertTrue(messagesSince(from).contains("LeVRInputManager.SendPlayerIfFirstTimeIn(1)"));

        // A connectivity broadcast makes the player send its net state, reported here as 2.
        unity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(messagesSince(from).contains("LeVRInputManager.SendNetState(2)"));
        // the remote-control poll says head control when no remote is connected
        long end = System.currentTimeMillis() + 3000;
        // Yields instead of idling the looper, for up to 3 s of wall-clock time.
        while (!messagesSince(from).contains("LeVRInputManager.SetPlayerDataHeadControl(1)") && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertTrue(messagesSince(from).contains("LeVRInputManager.SetPlayerDataHeadControl(1)"));

        // every later start is no longer the first
        int second = UnityPlayer.getMessages().size();
        // A second player in the same test reports 2 instead of 1.
        player("contentid", "v101", "type", "2", "mojingid", "3");
        assertTrue(messagesSince(second).contains("LeVRInputManager.SendPlayerIfFirstTimeIn(2)"));
    }

    @Test
    public void quittingShowsTheExitAnimationAndStopsListening() {
        UnityPlayerTransferActivity unity = player("contentid", "v101", "type", "2", "mojingid", "1");
        unity.UnityCallQuit();
        idle();

        assertTrue(UnityPlayerTransferActivity.mExitMonitorThread);
        // Quitting removes the UnityPlayer view from u3d_layout and shows exit layouts 3 and 4.
        assertEquals(0, ((ViewGroup) unity.findViewById(R.id.u3d_layout)).getChildCount());
        assertEquals(View.VISIBLE, unity.findViewById(R.id.enter_layout_3).getVisibility());
        assertEquals(View.VISIBLE, unity.findViewById(R.id.enter_layout_4).getVisibility());
        int from = UnityPlayer.getMessages().size();
        // After quitting, a connectivity change is no longer forwarded as a net state.
        unity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(messagesSince(from).contains("LeVRInputManager.SendNetState(2)"));
    }
}
