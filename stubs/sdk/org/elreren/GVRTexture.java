package org.elreren;

/**
 * Stand-in for the toolkit's texture: a GL texture name, handed out in order.
 */
public class GVRTexture {

    private static int sNextId = 1;

    private final int mId;

    GVRTexture(GVRContext gvrContext) {
        synchronized (GVRTexture.class) {
            mId = sNextId++;
        }
    }

    public int getId() {
        return mId;
    }
}
