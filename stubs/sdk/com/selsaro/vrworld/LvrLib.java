package com.selsaro.vrworld;

import android.app.Activity;

/**
 * Stand-in for the native VR world library's Java entry (libSelsaRoWorld, a renderer that is not
 * rebuilt). Releasing the library for an activity stops the shared player it drove.
 */
public class LvrLib {

    public static void release(Activity activity) {
        LvrMediaPlayer.instance.stop();
    }
}
