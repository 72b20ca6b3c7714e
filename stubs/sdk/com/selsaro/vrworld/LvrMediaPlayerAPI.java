package com.selsaro.vrworld;

/**
 * Stand-in for the native VR world library's player API (libSelsaRoWorld, not rebuilt): the video
 * size it reports is the shared player's.
 */
public class LvrMediaPlayerAPI {

    public static int width() {
        return LvrMediaPlayer.instance.getVideoWidth();
    }

    public static int height() {
        return LvrMediaPlayer.instance.getVideoHeight();
    }
}
