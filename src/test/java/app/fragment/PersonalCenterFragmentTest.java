/*
 * Drives the launcher's personal and find tabs by clicking their rows. It checks which screen each
 * click started, what HelmetActivity saves when a headset is picked, and the control-mode dialog
 * and the tab's status lines. Each test starts from a fresh MainActivity switched to the personal
 * tab after both test servers are up. Time moves by advancing Robolectric's paused main looper
 * while real threads get short sleeps. Started screens are read from the shadow queue, not run;
 * HelmetActivity is the exception, and some tests build it from the captured intent.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.TestServers;
import com.zalneren.lvr.superlvr.ui.activity.AboutusActivity;
import com.zalneren.lvr.superlvr.ui.activity.CalibrationActivity;
import com.zalneren.lvr.superlvr.ui.activity.FeedbackActivity;
import com.zalneren.lvr.superlvr.ui.activity.HelmetActivity;
import com.zalneren.lvr.superlvr.ui.activity.HelpActivity;
import com.zalneren.lvr.superlvr.ui.activity.HistoryActivity;
import com.zalneren.lvr.superlvr.ui.activity.LocalVideoActivity;
import com.zalneren.lvr.superlvr.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.bus.StatusResult;
import de.greenrobot.event.EventBus;

/**
 * The personal (我的) and find (发现) tabs of the launcher, tapped as a user does. Own sandbox (the
 * instrumented package sets it apart): the launcher fixes AppConstants' directories, static and set
 * once a sandbox, inside this test's temporary folder, which other tests' file roots do not contain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.channel")
public class PersonalCenterFragmentTest {

    /** Keeps the codes of the StatusResults posted on the bus. */
    public static class Codes {
        /**
         * One entry per posted StatusResult, in posting order, with duplicates kept.
         */
        final List<Integer> codes = new ArrayList<Integer>();

        public void onEvent(StatusResult result) {
            codes.add(result.getCode());
        }
    }

    /**
     * Both controllers are kept so closeLauncher can tear them down; helmet stays null in tests
     * that never open HelmetActivity.
     */
    private ActivityController<MainActivity> launcher;
    private ActivityController<HelmetActivity> helmet;
    private MainActivity main;

    /**
     * Both TestServers calls come before the activity is built. settle runs after setup and again
     * after the linMy click, so each test starts on the personal tab with queued answers already
     * delivered.
     */
    @Before
    public void openLauncher() {
        TestServers.api();
        TestServers.sso();
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        main = launcher.get();
        settle();
        main.findViewById(R.id.linMy).performClick();
        settle();
    }

    /** Closes what the test opened, so nothing stays on the bus for later tests. */
    @After
    public void closeLauncher() {
        // Tears down helmet first, then the launcher. A controller that was never built, or that
        // the test already destroyed, is skipped.
        for (ActivityController<?> opened : new ActivityController<?>[]{helmet, launcher}) {
            if (opened != null && !opened.get().isDestroyed()) {
                opened.pause().stop().destroy();
            }
        }
        // Raised after every test, including ones that never touched the status lines.
        PersonalCenterFragment.statusLoopStopped = true;
    }

    /** Lets server answers arrive on the main looper. */
    private static void settle() {
        // Runs 30 rounds of 10 ms looper time plus 10 ms of real sleep, about 300 ms of each. An
        // interrupt is rethrown unchecked, so callers need no throws clause.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns and removes the next start the click queued on the launcher, or null when the click
     * started nothing, as in the offline feedback test.
     */
    private Intent tapRow(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Sends a down at (1, 1) and an up 50 ms later at the same point, straight to the view, so a
     * handler that listens for touches rather than clicks sees a full tap.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void pickedHeadsetIsSavedAndShownOnThePersonalTab() {
        Codes bus = new Codes();
        EventBus.getDefault().register(bus);
        // The system-settings row opens the headset list; its captured intent is reused to build
        // HelmetActivity, since the shadow only records the start.
        Intent intent = tapRow(R.id.rel_systemsetting);
        assertEquals(HelmetActivity.class.getName(), className(intent));
        helmet = Robolectric.buildActivity(HelmetActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) helmet.get().findViewById(R.id.list_sevenrecode);
        // Eight headsets are listed; the child at index 2, the third, is expected to be saved as
        // id 3.
        assertEquals(8, list.getAdapter().getItemCount());

        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistered right after the pick, so codes posted later do not count.
        EventBus.getDefault().unregister(bus);

        assertEquals(3, AppSettings.getMojingId());
        assertEquals(3, MainActivity.mojingId);
        assertTrue(bus.codes.contains(501));
        assertTrue(helmet.get().isFinishing());
        // back on the launcher: the personal tab names the picked headset
        helmet.pause().stop().destroy();
        // A full stop, restart and resume cycle runs the launcher through onStart and onResume
        // again before the label is read.
        launcher.pause().stop().restart().start().resume();
        assertEquals(main.getString(R.string.person_glass_three),
                ((TextView) main.findViewById(R.id.tv_linshi)).getText().toString());

        // the list opened again marks the saved headset
        helmet = Robolectric.buildActivity(HelmetActivity.class).setup();
        HelmetActivity again = helmet.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list2 = (RecyclerView) again.findViewById(R.id.list_sevenrecode);
        // Only the picked row's select image has a drawable; row 0 is checked as an unpicked
        // example.
        ImageView mark = (ImageView) list2.getChildAt(2).findViewById(R.id.select);
        assertTrue(mark.getDrawable() != null);
        assertNull(((ImageView) list2.getChildAt(0).findViewById(R.id.select)).getDrawable());
    }

    /** Headset 8 without its driver: the bundled installer is copied out and handed to the package installer. */
    @Test
    public void headsetEightHandsTheDriverInstallerOn() {
        helmet = Robolectric.buildActivity(HelmetActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) helmet.get().findViewById(R.id.list_sevenrecode);
        // Adapter position 7 is the last of the eight headsets.
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent install;
        // Skips any other starts queued on the application until the ACTION_VIEW one.
        do {
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(install.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Mloader.apk must already have been written, non-empty, into AppConstants.baseDir.
        assertTrue(new java.io.File(app.channel.AppConstants.baseDir, "Mloader.apk").length() > 0);
    }

    @Test
    public void personalRowsOpenTheirScreens() {
        // Each tapRow consumes one queued start, so every assertion sees the screen of its own
        // row.
        assertEquals(HistoryActivity.class.getName(), className(tapRow(R.id.rel_play_records)));
        assertEquals(CalibrationActivity.class.getName(), className(tapRow(R.id.calibrationrl)));
        assertEquals(HelpActivity.class.getName(), className(tapRow(R.id.rel_usehelp)));
        assertEquals(AboutusActivity.class.getName(), className(tapRow(R.id.rel_aboutus)));
        assertEquals(FeedbackActivity.class.getName(), className(tapRow(R.id.rel_userfeedback)));
    }

    @Test
    public void feedbackOfflineOnlyToastsTheNetError() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the feedback row shows the net_error toast and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);

        assertNull(tapRow(R.id.rel_userfeedback));
        assertEquals(main.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void controlModeDialogNamesTheModeAndOpensBluetoothSettings() {
        // The static bluetoothState set before each click decides the mode the dialog names: 2
        // gives 头控 here, and 1 gives 遥控器 below.
        MainActivity.bluetoothState = 2;
        main.findViewById(R.id.ykrl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("当前操控方式：头控"));

        // the dialog's one button: its ImageView under the text
        touch(lastImage(dialog.getWindow().getDecorView()));
        // Touching the image dismisses the dialog and starts Bluetooth settings from the launcher.
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // the tab's status lines, polled once a second: no remote connected, no calibration yet
        TextView mode = (TextView) main.findViewById(R.id.ykstate);
        TextView calibration = (TextView) main.findViewById(R.id.calibrationstate);
        // Waits about 3 seconds at most, in settle rounds of about 300 ms, until both status lines
        // have text; if they never fill, the assertions below report the actual text.
        long end = System.currentTimeMillis() + 3000;
        while ((mode.getText().length() == 0 || calibration.getText().length() == 0) && System.currentTimeMillis() < end) {
            settle();
        }
        assertEquals("头控", mode.getText().toString());
        assertEquals("未校验", calibration.getText().toString());

        // a connected remote control is named as such
        MainActivity.bluetoothState = 1;
        // A second click shows a new dialog, read through getLatestDialog, with the state now 1.
        main.findViewById(R.id.ykrl).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前操控方式：遥控器"));
    }

    @Test
    public void findTabOpensTheLocalVideos() {
        // linSearch switches to the find tab, whose rel_video row opens LocalVideoActivity.
        main.findViewById(R.id.linSearch).performClick();
        assertEquals(LocalVideoActivity.class.getName(), className(tapRow(R.id.rel_video)));
    }

    /**
     * Concatenates the text of every TextView under the view, depth-first in child order, each
     * followed by a newline, so contains can match one line.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Walks depth-first, and each later match replaces the earlier one. The result is the last
     * ImageView in child order, or the view itself only when no descendant is one, or null when
     * there is none.
     */
    private static ImageView lastImage(View view) {
        ImageView found = view instanceof ImageView ? (ImageView) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView child = lastImage(((ViewGroup) view).getChildAt(i));
                if (child != null) {
                    found = child;
                }
            }
        }
        return found;
    }
}
