package org.elreren;

import android.app.Activity;

/**
 * Stand-in for the toolkit's VR activity (the renderer's host, not rebuilt). setScript makes the
 * context and runs the script: onInit once, then onStep every frame (60 a second on the main
 * looper) while the activity is resumed. Nothing is drawn. finishActivity closes the VR activity.
 */
public class GVRActivity extends Activity {

    private static final long FRAME_MILLIS = 16;

    private GVRContext mGVRContext;
    private GVRScript mScript;
    private boolean mResumed;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (mResumed && mScript != null) {
                mScript.onStep();
                mGVRContext.runOnGlThreadDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public void setScript(final GVRScript script, String distortionDataFileName) {
        mGVRContext = new GVRContext(this);
        mGVRContext.runOnGlThread(new Runnable() {
            @Override
            public void run() {
                script.onInit(mGVRContext);
                mScript = script;
                startFrames();
            }
        });
    }

    public GVRContext getGVRContext() {
        return mGVRContext;
    }

    public void finishActivity() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        startFrames();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        if (mGVRContext != null) {
            mGVRContext.removeGlWork(mFrame);
        }
    }

    private void startFrames() {
        if (mResumed && mScript != null) {
            mGVRContext.removeGlWork(mFrame);
            mGVRContext.runOnGlThreadDelayed(mFrame, FRAME_MILLIS);
        }
    }
}
