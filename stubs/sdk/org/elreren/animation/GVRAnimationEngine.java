package org.elreren.animation;

import org.elreren.GVRContext;

/**
 * Stand-in for the toolkit's animation engine: a started animation is applied whole when its
 * duration has passed on the "GL thread".
 */
public class GVRAnimationEngine {

    private final GVRContext mGVRContext;

    public GVRAnimationEngine(GVRContext gvrContext) {
        mGVRContext = gvrContext;
    }

    void start(final GVRAnimation animation) {
        mGVRContext.runOnGlThreadDelayed(new Runnable() {
            @Override
            public void run() {
                animation.finish();
            }
        }, (long) (animation.getDuration() * 1000));
    }
}
