package org.elreren.animation;

import org.elreren.GVRSceneObject;

/**
 * Stand-in for the toolkit's animation: when its duration is over, the end state is applied to
 * the target and it is finished.
 */
public abstract class GVRAnimation {

    protected final GVRSceneObject mTarget;
    private final float mDuration;
    private boolean mFinished;

    protected GVRAnimation(GVRSceneObject target, float duration) {
        mTarget = target;
        mDuration = duration;
    }

    public GVRAnimation start(GVRAnimationEngine engine) {
        engine.start(this);
        return this;
    }

    public float getDuration() {
        return mDuration;
    }

    public boolean isFinished() {
        return mFinished;
    }

    void finish() {
        if (!mFinished) {
            mFinished = true;
            apply();
        }
    }

    /** Applies the whole animation to the target. */
    protected abstract void apply();
}
