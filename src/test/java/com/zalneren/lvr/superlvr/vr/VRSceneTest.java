package com.zalneren.lvr.superlvr.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.zalneren.lvr.superlvr.TestServers;
import com.zalneren.lvr.superlvr.player.PlayButton;
import com.zalneren.lvr.superlvr.player.Seekbar;
import com.zalneren.lvr.superlvr.player.VRPlayerView;
import com.zalneren.lvr.superlvr.vr.itemview.ChannelItemView;
import com.zalneren.lvr.superlvr.vr.itemview.VideoItemView;

import org.elreren.GVRSceneObject;
import org.elreren.LevrViewManager;
import org.elreren.view.LVRChannelView;
import org.elreren.view.LVRCubePageView;
import org.elreren.view.LVRImageView;
import org.elreren.view.LVRToast;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The VR scene views on their toolkit host (VRChannelActivity), driven as a headset would: the head
 * aimed at a view, a touchpad tap, the back key. The stand-in API server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class VRSceneTest {

    /**
     * Kept so close() can tear down the activity only when a test has not already destroyed it.
     */
    private ActivityController<VRChannelActivity> controller;

    @Before
    public void open() throws Exception {
        TestServers.registerMedia();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi by default so players start without the mobile-data prompt; one test switches the
        // network to mobile.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A null model is passed, and the tests then wait for the home view.
        VRChannelActivity.launch(caller, null);
        controller = Robolectric.buildActivity(VRChannelActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        waitForHome();
    }

    private static void waitForHome() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Home counts as ready only when it is the current view and its channel tiles
                // include "动画", showing that the channel list has arrived.
                return LevrViewManager.getViewManager() instanceof VRHomeView && titles(ChannelItemView.class).contains("动画");
            }
        });
    }

    @After
    public void close() {
        // A test that backs out of home can leave the activity finishing or gone, so teardown runs
        // only while it is not destroyed.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void homeGridShowsTheServersSectionsAndChannels() {
        // In tree order, the recommended video tiles come first and the channel tiles after them.
        assertEquals("[Snow Mountain Sunrise, Robot Garden, Paper Dragon, Desert Night Stars, Cloud Kite, Moon Rabbit, Ink Fish]",
                titles(VideoItemView.class).toString());
        assertEquals("[风景, 运动, 动画, 直播, 旅行, 音乐, 纪录片, 游戏, 美食, 科技]", titles(ChannelItemView.class).toString());
    }

    @Test
    public void channelTileOpensTheChannelsVideosAndTheArrowsTurnTheCube() throws Exception {
        // Index 2 is the channel "动画" in the home list checked above.
        open(Scene.all(ChannelItemView.class).get(2));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The channel's first cube page shows six video tiles.
                return titles(VideoItemView.class).size() == 6;
            }
        });
        assertTrue(LevrViewManager.getViewManager() instanceof VRChannelView);
        assertEquals("[Sky Lantern Parade, Ice Fox, Tiny Train, Star Whale, Pixel City, Lantern Night]",
                titles(VideoItemView.class).toString());
        LVRChannelView cube = Scene.all(LVRChannelView.class).get(0);
        // Image view 1 is an arrow that moves the cube to page 1; two presses on image view 0 then
        // reach the page holding only "Clockwork Town".
        open(Scene.all(LVRImageView.class).get(1));
        assertEquals(1, cube.getCurrentPage());
        // The first cube page view found in tree order is back at yaw 0, within 0.1.
        assertEquals(0, Scene.all(LVRCubePageView.class).get(0).getTransform().getRotationYaw(), 0.1);
        assertEquals("[Ink Fish, Moon Rabbit, Cloud Kite, Paper Dragon, Robot Garden, Paper Boat River]",
                titles(VideoItemView.class).toString());
        open(Scene.all(LVRImageView.class).get(0));
        open(Scene.all(LVRImageView.class).get(0));
        assertEquals("[Clockwork Town]", titles(VideoItemView.class).toString());

        // Opening a video tile makes the player the current view.
        open(Scene.all(VideoItemView.class).get(0));
        assertTrue(LevrViewManager.getViewManager() instanceof VRPlayerView);
    }

    @Test
    public void aChannelWhoseVideosFailToLoadShowsATip() throws Exception {
        // With the API down, opening a channel gives exactly one toast and a channel view without
        // tiles.
        TestServers.withApiDown(new Runnable() {
            @Override
            public void run() {
                try {
                    open(Scene.all(ChannelItemView.class).get(2));
                    waitFor(new Callable<Boolean>() {
                        @Override
                        public Boolean call() {
                            return Scene.all(LVRToast.class).size() == 1;
                        }
                    });
                } catch (Exception e) {
                    // Callable.call declares Exception, which Runnable.run cannot throw, so it is
                    // wrapped.
                    throw new RuntimeException(e);
                }
            }
        });
        assertTrue(LevrViewManager.getViewManager() instanceof VRChannelView);
        assertTrue(titles(VideoItemView.class).isEmpty());
    }

    @Test
    public void videoTilePlaysTheServersUrlWithPauseResumeAndSeek() throws Exception {
        final ShadowMediaPlayer player = playFromHome(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(180000, ((VRPlayerView) LevrViewManager.getViewManager()).getVrPlayer().getDuration());

        // The play button toggles: the first tap pauses and changes its text to "播放", the second
        // tap resumes.
        open(Scene.all(PlayButton.class).get(0));
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertEquals("播放", Scene.text(Scene.all(PlayButton.class).get(0)));
        open(Scene.all(PlayButton.class).get(0));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // Aim points at the seek bar's centre, so the tap seeks to about half of 180000 ms, that
        // is 90000 ms within 1 s.
        open(Scene.all(Seekbar.class).get(0));
        assertEquals(90000, player.getCurrentPositionRaw(), 1000);
    }

    @Test
    public void onMobileDataThePlayerWaitsForATapBeforeItPlays() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // On mobile data the player shows its notice and does not play until the play button is
        // tapped.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        open(Scene.all(VideoItemView.class).get(0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return titles(org.elreren.view.LVRTextView.class).contains("当前为移动网络，未开启流量播放");
            }
        });
        final VRPlayerView view = (VRPlayerView) LevrViewManager.getViewManager();
        assertFalse(view.getVrPlayer().isPlaying());
        open(Scene.all(PlayButton.class).get(0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVrPlayer().isPlaying();
            }
        });
    }

    @Test
    public void backWalksOutOfThePlayerAndTheChannelThenTwiceLeavesTheHome() throws Exception {
        playFromHome(0);
        back();
        // Back from the player returns to home, and back from a channel does too.
        waitForHome();
        open(Scene.all(ChannelItemView.class).get(0));
        assertTrue(LevrViewManager.getViewManager() instanceof VRChannelView);
        back();
        waitForHome();

        // Lets 3500 ms pass before the back presses on home.
        run(3500);
        back();
        // The first back on home only shows a toast and keeps the activity; the second one
        // finishes it.
        assertEquals(1, Scene.all(LVRToast.class).size());
        assertFalse(controller.get().isFinishing());
        back();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void nonVipThreeDVideoStopsAtTheFreePlayLimit() throws Exception {
        // Home tile 1 runs 900000 ms; after a pause, a resume and a seek to the bar's centre,
        // playback is paused within 100 ms and the membership notice shows.
        ShadowMediaPlayer player = playFromHome(1);
        assertEquals(900000, ((VRPlayerView) LevrViewManager.getViewManager()).getVrPlayer().getDuration());
        open(Scene.all(PlayButton.class).get(0));
        open(Scene.all(PlayButton.class).get(0));
        open(Scene.all(Seekbar.class).get(0));
        run(100);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertTrue(titles(org.elreren.view.LVRTextView.class).contains("试看结束，开通会员观看完整视频"));
    }

    @Test
    public void menuPressedTwiceThenBackResumesTheThreeDVideo() throws Exception {
        ShadowMediaPlayer player = playFromHome(1);
        // Pressing R1 twice leaves the video paused, and back then resumes it.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1));
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        back();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    /**
     * Opens a home video tile, waits until its player reports playing, and returns the media
     * player's shadow for state checks.
     */
    private ShadowMediaPlayer playFromHome(int tile) throws Exception {
        open(Scene.all(VideoItemView.class).get(tile));
        final VRPlayerView view = (VRPlayerView) LevrViewManager.getViewManager();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVrPlayer() != null && view.getVrPlayer().isPlaying();
            }
        });
        return shadowOf(view.getVrPlayer());
    }

    /** Looks at the object (as long as the focus animations take) and taps the touchpad. */
    private void open(GVRSceneObject object) throws Exception {
        // The first 400 ms covers the focus animation before the tap, and the second lets the tap
        // take effect.
        Scene.aim(object);
        run(400);
        Scene.touch(controller.get());
        run(400);
    }

    private void back() throws Exception {
        // A down and an up event make one press, and 50 ms lets it be handled.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(50);
    }

    private static List<String> titles(Class<? extends GVRSceneObject> type) {
        List<String> titles = new ArrayList<String>();
        for (GVRSceneObject object : Scene.all(type)) {
            titles.add(Scene.text(object));
        }
        return titles;
    }

    private static void run(long millis) throws InterruptedException {
        // Advances the clock in 16 ms frames: 400 ms is 25 frames, and 50 ms is 4 frames (t = 0,
        // 16, 32, 48), so 64 ms in all.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.shadowMainLooper().idleFor(16, TimeUnit.MILLISECONDS);
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 s of wall time; each pass advances one 16 ms frame and sleeps 5 ms so
        // work off the main thread can finish.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.shadowMainLooper().idleFor(16, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }
}
