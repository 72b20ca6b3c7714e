/*
 * Starts a TrackerCollector on a local port once per class and points the tracker at it through
 * system properties. It then fires CommonUtils' widget and video reports and the player's play
 * actions. Each test polls the collector's received frames until its decoded message appears:
 * code-5 frames are read as EventProto.Event and code-6 frames as PlayProtos.PlayMessage. Each
 * test finds its own frames by a distinct widget or video id. The last test stops the collector to
 * check that a report is saved under the cache's unsent folder, then sent and deleted by the next
 * sendSync.
 */
package app.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.event.AppProto;
import app.event.EventProto;
import app.event.PlayProtos;
import app.event.PropProto.Props.Prop;
import com.zalneren.lvr.superlvr.model.VideoReportModel;
import com.zalneren.lvr.superlvr.ui.activity.UnityPlayerTransferActivity;
import com.zalneren.lvr.superlvr.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.TrackerCollector;

/**
 * CommonUtils' report methods reach the stand-in collector.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerReportTest {

    private static final String APP = "LeVR-Android";
    private static TrackerCollector collector;

    @BeforeClass
    public static void startCollector() throws Exception {
        // The three queue intervals, each "0", go into the collector's settings.
        Properties settings = new Properties();
        settings.setProperty("queues.interval.a", "0");
        settings.setProperty("queues.interval.b", "0");
        settings.setProperty("queues.interval.c", "0");
        collector = new TrackerCollector(0, 0, settings);
        collector.start();
        // Set after start so getPort and getConfigUrl come from the running collector.
        System.setProperty("tracker.host", "127.0.0.1");
        System.setProperty("tracker.port", String.valueOf(collector.getPort()));
        System.setProperty("tracker.config.url", collector.getConfigUrl());
    }

    @AfterClass
    public static void stopCollector() {
        collector.stop();
        // Cleared so later test classes do not send to this collector's address.
        System.clearProperty("tracker.host");
        System.clearProperty("tracker.port");
        System.clearProperty("tracker.config.url");
    }

    /** The tracker takes the collector's settings: no pause between sends. */
    @Before
    public void fetchConfig() {
        AgnesTracker.getInstance().getStore().fetchConfig();
    }

    /**
     * Only the widget id, the click type and the final "0" are given; the five middle arguments
     * are null.
     */
    private static void reportClick(String widget, String clickType) {
        CommonUtils.reportWidgetData(widget, clickType, null, null, null, null, null, "0");
    }

    /**
     * Builds a fresh model per call, with the same video id v42 for launch and play so awaitPlays
     * collects both.
     */
    private static VideoReportModel videoModel() {
        VideoReportModel model = new VideoReportModel();
        model.videoId = "v42";
        model.playType = "OnDemand";
        model.streamType = "1080p";
        model.category = "travel";
        model.length = 600;
        model.interactionId = "i1";
        return model;
    }

    @Test
    public void widgetClickArrivesDecoded() throws Exception {
        reportClick("bannerItem", "banner");

        // Waits up to 20 seconds for the Event carrying widget id bannerItem.
        EventProto.Event event = awaitEvent("bannerItem");
        assertEquals(APP, event.getAppId());
        assertEquals("Click", event.getEventId());
        assertEquals("com.zalneren.lvr.superlvr", event.getStartId());
        assertEquals("phone", event.getHardwareType());
        Map<String, String> props = map(event.getPropsList());
        assertEquals("banner", props.get("clickType"));
        assertEquals("official", props.get("channel"));
        assertEquals("Click", props.get("op"));
        // app_run_id and send_time are checked only for presence.
        assertNotNull(props.get("app_run_id"));
        assertNotNull(props.get("send_time"));
    }

    @Test
    public void videoPlayArrivesDecoded() throws Exception {
        // Launch is reported before play, and awaitPlays keeps frames in received order, so index
        // 0 is expected to be the launch.
        CommonUtils.reportVidoeLaunch(RuntimeEnvironment.getApplication(), videoModel());
        CommonUtils.reportVideoPlay(RuntimeEnvironment.getApplication(), videoModel());

        List<PlayProtos.PlayMessage> plays = awaitPlays("v42", 2);
        PlayProtos.PlayMessage launch = plays.get(0);
        PlayProtos.PlayMessage start = plays.get(1);
        assertEquals("launch", launch.getAction(0).getName());
        assertEquals("OnDemand", launch.getSourceType());
        assertEquals("travel", map(launch.getPropertyList()).get("category"));
        AppProto.ActionInfo startPlay = start.getAction(0);
        assertEquals("start_play", startPlay.getName());
        assertEquals("Manual", map(startPlay.getPropsList()).get("startType"));
        assertEquals("600", map(start.getPropertyList()).get("videoLength"));
        assertEquals("1080p", start.getBitStream());
        assertEquals(launch.getSessionId(), start.getSessionId());
    }

    /** The player's play actions 3, 4 and 5: a heartbeat with its count, a buffer's begin, its end. */
    @Test
    public void playerHeartbeatAndBufferActionsArriveDecoded() throws Exception {
        // The player activity gets contentid, type and mojingid extras before sendPlayActionData
        // is called on it.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), UnityPlayerTransferActivity.class)
                .putExtra("contentid", "v43").putExtra("type", "2").putExtra("mojingid", "1");
        org.robolectric.android.controller.ActivityController<UnityPlayerTransferActivity> player =
                Robolectric.buildActivity(UnityPlayerTransferActivity.class, intent).setup();
        // Sends action codes 3, 4 and 5 in turn with all other arguments equal; 7 and 30 reappear
        // as the heartbeat's interval and the buffer begin's prg.
        for (int act = 3; act <= 5; act++) {
            player.get().sendPlayActionData("v43", "", 0, "1", "1080p", 1, "http://media.example/v43", "v43", "", 600, 7, 30, act, 0, 0, 0, "", "i1");
        }
        // Keyed by action name, so the check does not depend on the order the three frames arrived
        // in.
        Map<String, AppProto.ActionInfo> actions = new HashMap<String, AppProto.ActionInfo>();
        for (PlayProtos.PlayMessage play : awaitPlays("v43", 3)) {
            actions.put(play.getAction(0).getName(), play.getAction(0));
        }
        assertEquals("7", map(actions.get("heartbeat").getPropsList()).get("interval"));
        assertEquals("30", map(actions.get("beginBuffer").getPropsList()).get("prg"));
        assertNotNull(actions.get("endBuffer"));
        player.pause().stop().destroy();
    }

    @Test
    public void reportWhileCollectorIsDownIsSavedAndSentOnNextFlush() throws Exception {
        // With the collector stopped the click cannot be sent, and awaitFile waits for a file
        // under cacheDir/unsent whose name starts with Event_1_.
        collector.stop();
        reportClick("offlineItem", "banner");
        File unsent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unsent");
        File saved = awaitFile(unsent, "Event_1_");

        collector.start();
        // After the restart, sendSync flushes the saved report; the file is then expected to
        // disappear within 10 seconds.
        AgnesTracker.getInstance().sendSync();
        assertEquals("banner", map(awaitEvent("offlineItem").getPropsList()).get("clickType"));
        for (long end = System.currentTimeMillis() + 10000; saved.exists() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertFalse(saved.exists());
    }

    /**
     * A repeated key keeps the value of its last Prop.
     */
    private static Map<String, String> map(List<Prop> props) {
        Map<String, String> map = new HashMap<String, String>();
        for (Prop prop : props) {
            map.put(prop.getKey(), prop.getValue());
        }
        return map;
    }

    /**
     * Every 50 ms for up to 20 seconds, scans all received frames from the start and returns the
     * first code-5 frame with the widget id; on timeout the failure lists every frame.
     */
    private static EventProto.Event awaitEvent(String widgetId) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (TrackerCollector.Frame frame : collector.getFrames()) {
                if (frame.code == 5 && ((EventProto.Event) frame.message).getWidgetId().equals(widgetId)) {
                    return (EventProto.Event) frame.message;
                }
            }
        }
        throw new AssertionError("no event of widget " + widgetId + " in " + collector.getFrames());
    }

    /**
     * Rebuilds the list every 50 ms until at least count code-6 frames for the video are found or
     * 20 seconds pass. The assertion then demands exactly count, so extra frames for the same
     * video also fail.
     */
    private static List<PlayProtos.PlayMessage> awaitPlays(String videoId, int count) throws InterruptedException {
        List<PlayProtos.PlayMessage> plays = new ArrayList<PlayProtos.PlayMessage>();
        for (long end = System.currentTimeMillis() + 20000; plays.size() < count && System.currentTimeMillis() < end; Thread.sleep(50)) {
            plays.clear();
            for (TrackerCollector.Frame frame : collector.getFrames()) {
                if (frame.code == 6 && ((PlayProtos.PlayMessage) frame.message).getVideoId().equals(videoId)) {
                    plays.add((PlayProtos.PlayMessage) frame.message);
                }
            }
        }
        assertEquals(count, plays.size());
        return plays;
    }

    /**
     * listFiles gives null while the directory does not exist, which counts as no match. The first
     * name with the prefix is returned; none within 20 seconds fails.
     */
    private static File awaitFile(File dir, String prefix) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].getName().startsWith(prefix)) {
                    return files[i];
                }
            }
        }
        throw new AssertionError("nothing saved as " + prefix + "* in " + dir);
    }
}
