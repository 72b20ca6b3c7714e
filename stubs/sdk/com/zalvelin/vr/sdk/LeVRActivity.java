package com.zalvelin.vr.sdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Stand-in for the VR SDK's Unity host activity (not served by any registry). The subclass creates
 * the player into mUnityPlayer; this base passes the activity's lifecycle on to it. The engine
 * calls getProfile() for the lens/screen profile and UnityCallQuit() when the user leaves.
 */
public class LeVRActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onResume() {
        super.onResume();
        if (mUnityPlayer != null) {
            mUnityPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUnityPlayer != null) {
            mUnityPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mUnityPlayer != null) {
            mUnityPlayer.quit();
        }
        super.onDestroy();
    }

    /** Lens and screen profile of the headset; none by default. */
    public float[] getProfile() {
        return new float[0];
    }

    /** The engine asks to leave the player. */
    public void UnityCallQuit() {
        finish();
    }
}
