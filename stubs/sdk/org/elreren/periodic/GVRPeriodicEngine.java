package org.elreren.periodic;

import org.elreren.GVRContext;

/**
 * Stand-in for the toolkit's periodic engine: runs work once after a delay in seconds, on the
 * "GL thread".
 */
public class GVRPeriodicEngine {

    private final GVRContext mGVRContext;

    private GVRPeriodicEngine(GVRContext gvrContext) {
        mGVRContext = gvrContext;
    }

    public static GVRPeriodicEngine getInstance(GVRContext gvrContext) {
        return new GVRPeriodicEngine(gvrContext);
    }

    public void runAfter(Runnable task, float delay) {
        mGVRContext.runOnGlThreadDelayed(task, (long) (delay * 1000));
    }
}
