/*
 * Launches VRChannelActivity from a plain activity with a video whose content id is v101, adding a
 * light sensor before setup. The tests then call the activity's Get and Set methods the way the
 * native launcher does. Results for the native side are recorded by ShadowVRChannelActivity as
 * {method, name, data}, and received() polls those records while advancing the main looper. The
 * tests cover the recommend and channel lists, channel videos at 12 per page, play URLs, a
 * disk-cached image, a play record gaining its cover, the leave event and light-sensor dimming.
 */
package com.zalneren.lvr.superlvr.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.TestServers;
import com.zalneren.lvr.superlvr.model.ChannelListModel;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.model.VideoRecode;
import com.zalneren.lvr.superlvr.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cm.ActivityPauseHandler;
import stubnative.ShadowVRChannelActivity;

/**
 * The native VR launcher's Java side: what the launcher asks of the activity and what the activity
 * hands the native side (recorded by the native stand-in), against the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public class VRChannelActivityTest {

    /**
     * Kept so close() can drive pause, stop and destroy on the same activity instance.
     */
    private ActivityController<VRChannelActivity> controller;
    private VRChannelActivity activity;
    /**
     * The launching activity; the brightness test also uses its content resolver to change the
     * system setting.
     */
    private Activity caller;

    @Before
    public void open() {
        TestServers.api();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoModel model = new VideoModel();
        model.setContentId("v101");
        VRChannelActivity.launch(caller, model);
        // launch() only starts an intent, which Robolectric records; the activity under test is
        // built from that intent.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(VRChannelActivity.class, intent);
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Activity.SENSOR_SERVICE);
        // The sensor is added before setup() so the activity can find a light sensor while it is
        // being set up.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        activity = controller.setup().get();
        // Discards the native calls made while opening, so each test sees only the calls it causes
        // itself.
        ShadowVRChannelActivity.take();
    }

    @After
    public void close() {
        // finishActivity runs the activity's leave path before the controller tears the activity
        // down.
        activity.finishActivity();
        controller.pause().stop().destroy();
    }

    /** Waits for the native side to be handed data under the name; returns {method, name, data}. */
    private static Object[] received(String name) throws Exception {
        // Ten-second wall-clock limit; work finishing off the main thread is given time by
        // sleeping, and posted results by advancing the looper.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Object[] call : ShadowVRChannelActivity.take()) {
                // Records with fewer than two entries have no name and are skipped; names carry a
                // trailing space, as in "recommend ".
                if (call.length > 1 && name.equals(call[1])) {
                    return call;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        throw new AssertionError("native got nothing under '" + name + "'");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recommendAndChannelsAnswerFromTheCacheAndHandTheServersListsOn() throws Exception {
        // the cache may already hold what the scene's home view (VRHomeView) fetched on opening
        activity.GetRecommend();
        Object[] recommend = received("recommend ");
        assertEquals("nativeDataSuccess", recommend[0]);
        List<DebrisItemModel> sections = (List<DebrisItemModel>) recommend[2];
        assertEquals("3701", sections.get(0).getId());
        // A second call answers from the cache, so it returns as many sections as the native side
        // was sent.
        assertEquals(sections.size(), activity.GetRecommend().size());

        // The first call returns an empty list, and the server's channels reach the native side
        // later under "channel ".
        assertTrue(activity.GetChannels().isEmpty());
        List<ChannelListModel> channels = (List<ChannelListModel>) received("channel ")[2];
        assertEquals("1", channels.get(0).getId());
        assertEquals(channels.size(), activity.GetChannels().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void channelVideosComeTwelveAPage() throws Exception {
        // Channel 3's page 1 holds 12 videos and page 2 holds a single one, v313.
        activity.GetChannelVideos("3", 1);
        List<?> first = (List<?>) received("channelvideo ")[2];
        activity.GetChannelVideos("3", 2);
        List<VideoModel> second = (List<VideoModel>) received("channelvideo ")[2];
        assertEquals(12, first.size());
        assertEquals("v313", second.get(0).getContentId());
        assertEquals(1, second.size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void playDataComesFromTheServerExceptForALocalFile() throws Exception {
        activity.GetPlayData("/sdcard/a.mp4", "VOD_LOCAL");
        // A VOD_LOCAL path is answered at once without the server, as the list {path, null}.
        Object[] local = ShadowVRChannelActivity.take().get(0);
        assertEquals("video ", local[1]);
        assertEquals("/sdcard/a.mp4", ((List<String>) local[2]).get(0));
        assertNull(((List<String>) local[2]).get(1));

        activity.GetPlayData("v101", "VOD_QJ");
        List<String> online = (List<String>) received("video ")[2];
        // For a server video, the first entry is a URL ending in the content id's 720p file.
        assertTrue(online.get(0), online.get(0).endsWith("/v101_720p.mp4"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anImageIsDownloadedOnceThenServedFromTheDiskCache() throws Exception {
        String uri = TestServers.api().baseUrl() + "/img/v101_320_200.png";
        // The first request returns null and starts a download; the native side then receives
        // {key, file path}.
        assertNull(activity.GetImageData("k1", uri));
        List<String> image = (List<String>) received("image ")[2];
        assertEquals("k1", image.get(0));
        assertTrue(new File(image.get(1)).length() > 0);
        // Once the file is on disk, the same key and URI return the cached file's path directly.
        assertEquals(image.get(1), activity.GetImageData("k1", uri));
    }

    @Test
    public void aPlayRecordGetsItsCoverAndShowsInTheHistory() throws Exception {
        // Records 30 of 100 as v101's progress; the cover images are filled in later, so the loop
        // waits up to 10 s for them.
        activity.SetVideoProcess("v101", "雪山日出", 30, 100);
        VideoRecode record = AppSettings.getHistory().get(0);
        assertEquals("v101", record.getVideoId());
        assertEquals(30.0, record.getCurrentLength(), 0);
        long end = System.currentTimeMillis() + 10000;
        while (AppSettings.getHistory().get(0).getImages() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertNotNull(AppSettings.getHistory().get(0).getImages());
        // Still one entry, so adding the cover updates the existing record rather than appending
        // another.
        assertEquals(1, AppSettings.getHistory().size());
    }

    @Test
    public void leavingReportsTheTimeSpentAndLetsTheMainScreenEnterVrAgain() {
        // The main screen's flag is off while the VR activity is open and is set again when it
        // finishes.
        assertTrue(!MainActivity.canEnterVr);
        activity.finishActivity();
        // The last reported event is the leave event: id "24", with a time of "0" because the test
        // leaves at once.
        Map<String, String> event = ActivityPauseHandler.getEvents().get(ActivityPauseHandler.getEvents().size() - 1);
        assertEquals("24", event.get("id"));
        assertEquals("0", event.get("Time"));
        assertTrue(MainActivity.canEnterVr);
    }

    @Test
    public void aDarkReadingDimsTheWindowOnlyInAutomaticBrightness() throws Exception {
        SensorManager sensors = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE);
        Sensor lightSensor = sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
        SensorEvent dark = SensorEventBuilder.newBuilder(lightSensor, new float[] {1}).build();
        SensorEvent light = SensorEventBuilder.newBuilder(lightSensor, new float[] {50}).build();

        // Mode 0 is manual brightness: a dark reading leaves the window at brightness 1, and the
        // native side gets a nativePerspectiveReturn call.
        Settings.System.putInt(caller.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        shadowOf(sensors).sendSensorEventToListeners(dark);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0);
        assertEquals("nativePerspectiveReturn", ShadowVRChannelActivity.take().get(0)[0]);

        // A light reading comes first, then automatic mode (1); the dark reading after that dims
        // the window to 0.3.
        shadowOf(sensors).sendSensorEventToListeners(light);
        Settings.System.putInt(caller.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        shadowOf(sensors).sendSensorEventToListeners(dark);
        assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0.001);
    }
}
