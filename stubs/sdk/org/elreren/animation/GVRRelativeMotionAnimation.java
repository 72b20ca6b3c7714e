package org.elreren.animation;

import org.elreren.GVRSceneObject;
import org.elreren.GVRTransform;

/**
 * Stand-in for the toolkit's relative motion: moves the target by (x, y, z).
 */
public class GVRRelativeMotionAnimation extends GVRAnimation {

    private final float mX, mY, mZ;

    public GVRRelativeMotionAnimation(GVRSceneObject target, float duration, float deltaX, float deltaY, float deltaZ) {
        super(target, duration);
        mX = deltaX;
        mY = deltaY;
        mZ = deltaZ;
    }

    @Override
    protected void apply() {
        GVRTransform t = mTarget.getTransform();
        t.setPosition(t.getPositionX() + mX, t.getPositionY() + mY, t.getPositionZ() + mZ);
    }
}
