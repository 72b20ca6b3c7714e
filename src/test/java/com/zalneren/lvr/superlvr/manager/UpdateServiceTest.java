package com.zalneren.lvr.superlvr.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.TestServers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.bus.StatusResult;
import app.channel.AppConstants;
import de.greenrobot.event.EventBus;

/** UpdateService downloads from the stand-in server and reports through the bus. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    /**
     * Written from whichever thread posts the event and read by the test thread, so onEvent and
     * the readers synchronize on this list.
     */
    private final List<StatusResult> events = new ArrayList<StatusResult>();

    @BeforeClass
    public static void startServer() {
        TestServers.api();
    }

    @Before
    public void listen() {
        // AppConstants.baseDir and FileProvider's roots are both fixed at their first use in this
        // sandbox, perhaps in another class's test with another external storage directory: keep
        // the one baseDir was fixed with.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConstants.baseDir).getParentFile().toPath());
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 finds this method by its onEvent name and calls it on the posting thread;
     * notifyAll wakes a waiting awaitEvent.
     */
    public void onEvent(StatusResult result) {
        synchronized (events) {
            events.add(result);
            events.notifyAll();
        }
    }

    /**
     * Returns the first recorded event with the code, checking the list before each wait;
     * wait(100) releases the lock so onEvent can add, and the loop gives up after about 10
     * seconds.
     */
    private StatusResult awaitEvent(int code) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        synchronized (events) {
            while (System.currentTimeMillis() < end) {
                for (StatusResult r : events) {
                    if (r.getCode() == code) {
                        return r;
                    }
                }
                events.wait(100);
            }
        }
        throw new AssertionError("no event " + code + " in " + events.size() + " events");
    }

    /** Runs the service the way Android would for the intent UpdateService.start sent. */
    private void start(String url, String type) {
        Context app = RuntimeEnvironment.getApplication();
        UpdateService.start(app, url, type);
        // Robolectric only records the started service, so the intent is taken back and run
        // through create and onStartCommand with start id 1.
        Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpdateService.class, sent).create().startCommand(0, 1);
    }

    @Test
    public void apkDownloadReportsProgressThenDoneAndOpensInstaller() throws Exception {
        start(TestServers.api().baseUrl() + "/apk/app-3.0.0.apk", "0");

        awaitEvent(603);
        int last = -1;
        synchronized (events) {
            for (StatusResult r : events) {
                if (r.getCode() == 601) {
                    // Each 601 event's data is a percent string; the loop requires the values
                    // strictly rising and none above 99, and the check after it requires the last
                    // to be exactly 99.
                    int percent = Integer.parseInt((String) r.getData());
                    assertTrue(percent > last && percent <= 99);
                    last = percent;
                }
            }
        }
        assertEquals(99, last);
        assertEquals(64 * 1024, new File(AppConstants.baseDir, "app-3.0.0.apk").length());
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void skinDownloadUnpacksTheIconsAndTurnsTheSkinOn() throws Exception {
        // Turned on first, so the assertFalse below can pass only if the download switched the
        // skin off.
        AppSettings.setDefaultSkin(true);

        start(TestServers.api().baseUrl() + "/skin/android.zip", "1");

        awaitEvent(901);
        assertFalse(AppSettings.isDefaultSkin());
        assertEquals(8, new File(UpdateService.SKIN_DIR, "icon").list().length);
    }

    @Test
    public void failedDownloadOfflinePostsTheNetErrorAndStartsNoInstaller() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and a URL the server answers with 404, the test expects exactly
        // one event, code 606, whose data is the type passed in, and no installer.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // Drops activities started by earlier tests, so the final assertNull sees only what this
        // download starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // the server has no such file (404)
        start(TestServers.api().baseUrl() + "/missing/app.apk", "0");

        StatusResult failed = awaitEvent(606);
        assertEquals("0", failed.getData());
        synchronized (events) {
            assertEquals(1, events.size());
        }
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
