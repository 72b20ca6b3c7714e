/*
 * Immutable quaternion stored as w, x, y, z floats, where IDENTITY is (1, 0, 0, 0).
 */
package com.letv.lecplayer.tracking;

public final class Quaternion {
    public static final Quaternion IDENTITY = new Quaternion(1.0F, 0.0F, 0.0F, 0.0F);
    public final float w;
    public final float x;
    public final float y;
    public final float z;

    public Quaternion(float w, float x, float y, float z) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Negates the vector part, so (1, 2, 0, 0) becomes (1, -2, 0, 0); this is the true inverse
     * only for unit quaternions.
     */
    public static final Quaternion inverse(Quaternion q) {
        return new Quaternion(q.w, -q.x, -q.y, -q.z);
    }

    @Override
    public String toString() {
        return "Quaternion: (w = " + this.w + "; x = " + this.x + "; y = " + this.y + "; z = " + this.z + ")";
    }
}
