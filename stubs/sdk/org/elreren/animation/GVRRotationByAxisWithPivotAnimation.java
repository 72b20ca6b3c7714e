package org.elreren.animation;

import org.elreren.GVRSceneObject;

/**
 * Stand-in for the toolkit's pivot rotation: turns the target by angle degrees about the axis
 * through the pivot.
 */
public class GVRRotationByAxisWithPivotAnimation extends GVRAnimation {

    private final float mAngle, mAxisX, mAxisY, mAxisZ, mPivotX, mPivotY, mPivotZ;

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
    }

    @Override
    protected void apply() {
        mTarget.getTransform().rotateByAxisWithPivot(mAngle, mAxisX, mAxisY, mAxisZ, mPivotX, mPivotY, mPivotZ);
    }
}
