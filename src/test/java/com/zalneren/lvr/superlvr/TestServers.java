package com.zalneren.lvr.superlvr;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.ApiServer;
import stubserver.SsoServer;

/**
 * Test helper: one stand-in API server (and sign-in server) per sandbox, started before ApiUrls reads its host, and a
 * wait that runs the main looper until a callback has delivered.
 */
public final class TestServers {

    private static ApiServer api;
    private static SsoServer sso;

    public static synchronized ApiServer api() {
        if (api == null) {
            api = ApiServer.start(0);
            System.setProperty("superlvr.api.host", api.baseUrl());
            System.setProperty("superlvr.time.url", api.baseUrl() + "/time");
        }
        return api;
    }

    public static synchronized SsoServer sso() {
        if (sso == null) {
            sso = SsoServer.start(0);
            System.setProperty("superlvr.sso.host", sso.baseUrl());
        }
        return sso;
    }

    /** Stops the API server, runs the action, then starts a fresh one on the same port. */
    public static synchronized void withApiDown(Runnable action) {
        int port = api().getPort();
        api.stop();
        try {
            action.run();
        } finally {
            api = ApiServer.start(port);
        }
    }

    /** Lets the (shadowed) media player open the catalogue's play URLs, each with its length. */
    public static void registerMedia() {
        for (java.util.Map.Entry<String, Long> media : api().media().entrySet()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(media.getKey())),
                    new ShadowMediaPlayer.MediaInfo((int) (media.getValue() * 1000), 0));
        }
    }

    public static <T> T await(AtomicReference<T> result) {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        if (result.get() == null) {
            throw new AssertionError("no callback on " + Looper.getMainLooper());
        }
        return result.get();
    }
}
