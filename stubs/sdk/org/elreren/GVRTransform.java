package org.elreren;

import android.opengl.Matrix;

/**
 * Stand-in for the toolkit's transform: position, rotation (a quaternion w, x, y, z) and scale of
 * one scene object, relative to its parent.
 */
public class GVRTransform {

    private float mPx, mPy, mPz;
    private float mRw = 1, mRx, mRy, mRz;
    private float mSx = 1, mSy = 1, mSz = 1;

    public float getPositionX() {
        return mPx;
    }

    public float getPositionY() {
        return mPy;
    }

    public float getPositionZ() {
        return mPz;
    }

    public void setPosition(float x, float y, float z) {
        mPx = x;
        mPy = y;
        mPz = z;
    }

    public void setPositionZ(float z) {
        mPz = z;
    }

    public float getScaleX() {
        return mSx;
    }

    public void setScale(float x, float y, float z) {
        mSx = x;
        mSy = y;
        mSz = z;
    }

    public void setScaleX(float x) {
        mSx = x;
    }

    public void setScaleY(float y) {
        mSy = y;
    }

    public float getRotationW() {
        return mRw;
    }

    public float getRotationX() {
        return mRx;
    }

    public float getRotationY() {
        return mRy;
    }

    public float getRotationZ() {
        return mRz;
    }

    public void setRotation(float w, float x, float y, float z) {
        mRw = w;
        mRx = x;
        mRy = y;
        mRz = z;
    }

    public void setRotationByAxis(float angle, float x, float y, float z) {
        float[] q = axisAngle(angle, x, y, z);
        setRotation(q[0], q[1], q[2], q[3]);
    }

    /** Turns the object by angle degrees about the axis through the pivot (position and rotation). */
    public void rotateByAxisWithPivot(float angle, float axisX, float axisY, float axisZ,
                                      float pivotX, float pivotY, float pivotZ) {
        float[] q = axisAngle(angle, axisX, axisY, axisZ);
        float[] p = rotate(q, new float[]{mPx - pivotX, mPy - pivotY, mPz - pivotZ});
        setPosition(p[0] + pivotX, p[1] + pivotY, p[2] + pivotZ);
        float[] r = multiply(q, new float[]{mRw, mRx, mRy, mRz});
        setRotation(r[0], r[1], r[2], r[3]);
    }

    /** Degrees about y. */
    public float getRotationYaw() {
        float v = -2 * (mRx * mRz - mRw * mRy);
        return (float) Math.toDegrees(Math.asin(Math.max(-1, Math.min(1, v))));
    }

    /** Degrees about x. */
    public float getRotationPitch() {
        return (float) Math.toDegrees(Math.atan2(2 * (mRy * mRz + mRw * mRx),
                mRw * mRw - mRx * mRx - mRy * mRy + mRz * mRz));
    }

    /** The vector turned by this rotation. */
    public float[] rotate(float[] v) {
        return rotate(new float[]{mRw, mRx, mRy, mRz}, v);
    }

    /** Column-major translation * rotation * scale. */
    public float[] getModelMatrix() {
        float w = mRw, x = mRx, y = mRy, z = mRz;
        float[] m = new float[]{
                1 - 2 * (y * y + z * z), 2 * (x * y + w * z), 2 * (x * z - w * y), 0,
                2 * (x * y - w * z), 1 - 2 * (x * x + z * z), 2 * (y * z + w * x), 0,
                2 * (x * z + w * y), 2 * (y * z - w * x), 1 - 2 * (x * x + y * y), 0,
                mPx, mPy, mPz, 1};
        Matrix.scaleM(m, 0, mSx, mSy, mSz);
        return m;
    }

    private static float[] axisAngle(float angle, float x, float y, float z) {
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        double half = Math.toRadians(angle) / 2;
        float s = (float) Math.sin(half) / (len == 0 ? 1 : len);
        return new float[]{(float) Math.cos(half), x * s, y * s, z * s};
    }

    private static float[] multiply(float[] a, float[] b) {
        return new float[]{
                a[0] * b[0] - a[1] * b[1] - a[2] * b[2] - a[3] * b[3],
                a[0] * b[1] + a[1] * b[0] + a[2] * b[3] - a[3] * b[2],
                a[0] * b[2] - a[1] * b[3] + a[2] * b[0] + a[3] * b[1],
                a[0] * b[3] + a[1] * b[2] - a[2] * b[1] + a[3] * b[0]};
    }

    private static float[] rotate(float[] q, float[] v) {
        float[] r = multiply(multiply(q, new float[]{0, v[0], v[1], v[2]}), new float[]{q[0], -q[1], -q[2], -q[3]});
        return new float[]{r[1], r[2], r[3]};
    }
}
