package org.elreren.animation;

import org.elreren.GVRSceneObject;

/**
 * Stand-in for the toolkit's relative motion: moves the target from where it was when the animation
 * was made by (x, y, z); that end position is set, so animations made one after another do not add up.
 */
public class GVRRelativeMotionAnimation extends GVRAnimation {

    private final float mX, mY, mZ;
    private final float mStartX, mStartY, mStartZ;

    public GVRRelativeMotionAnimation(GVRSceneObject target, float duration, float deltaX, float deltaY, float deltaZ) {
        super(target, duration);
        mX = deltaX;
        mY = deltaY;
        mZ = deltaZ;
        mStartX = target.getTransform().getPositionX();
        mStartY = target.getTransform().getPositionY();
        mStartZ = target.getTransform().getPositionZ();
    }

    @Override
    protected void apply() {
        mTarget.getTransform().setPosition(mStartX + mX, mStartY + mY, mStartZ + mZ);
    }
}
