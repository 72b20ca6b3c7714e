package org.elreren.animation;

import org.elreren.GVRSceneObject;
import org.elreren.GVRTransform;

/**
 * Stand-in for the toolkit's pivot rotation: turns the target from where it was when the animation
 * was made by angle degrees about the axis through the pivot.
 */
public class GVRRotationByAxisWithPivotAnimation extends GVRAnimation {

    private final float mAngle, mAxisX, mAxisY, mAxisZ, mPivotX, mPivotY, mPivotZ;
    private final float[] mStart;

    public GVRRotationByAxisWithPivotAnimation(GVRSceneObject target, float duration, float angle,
                                               float axisX, float axisY, float axisZ,
                                               float pivotX, float pivotY, float pivotZ) {
        super(target, duration);
        mAngle = angle;
        mAxisX = axisX;
        mAxisY = axisY;
        mAxisZ = axisZ;
        mPivotX = pivotX;
        mPivotY = pivotY;
        mPivotZ = pivotZ;
        GVRTransform t = target.getTransform();
        mStart = new float[]{t.getPositionX(), t.getPositionY(), t.getPositionZ(),
                t.getRotationW(), t.getRotationX(), t.getRotationY(), t.getRotationZ()};
    }

    @Override
    protected void apply() {
        GVRTransform t = mTarget.getTransform();
        t.setPosition(mStart[0], mStart[1], mStart[2]);
        t.setRotation(mStart[3], mStart[4], mStart[5], mStart[6]);
        t.rotateByAxisWithPivot(mAngle, mAxisX, mAxisY, mAxisZ, mPivotX, mPivotY, mPivotZ);
    }
}
