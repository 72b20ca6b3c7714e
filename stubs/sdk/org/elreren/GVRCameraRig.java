package org.elreren;

/**
 * Stand-in for the toolkit's camera rig: two eye cameras and the owner object whose rotation is
 * where the head looks. No head tracking here: the look direction stays as set, reset turns it
 * straight ahead again.
 */
public class GVRCameraRig {

    private final GVRSceneObject mOwnerObject;
    private final GVRCamera mLeftCamera = new GVRCamera();
    private final GVRCamera mRightCamera = new GVRCamera();

    GVRCameraRig(GVRContext gvrContext) {
        mOwnerObject = new GVRSceneObject(gvrContext);
    }

    public GVRCamera getLeftCamera() {
        return mLeftCamera;
    }

    public GVRCamera getRightCamera() {
        return mRightCamera;
    }

    public GVRSceneObject getOwnerObject() {
        return mOwnerObject;
    }

    public void reset() {
        mOwnerObject.getTransform().setRotation(1, 0, 0, 0);
    }

    /** The unit vector the head looks along (straight ahead is -z). */
    public float[] getLookAt() {
        return mOwnerObject.getTransform().rotate(new float[]{0, 0, -1});
    }

    /** An eye's camera; keeps its clear colour. */
    public static class GVRCamera {
        private final float[] mBackgroundColor = new float[4];

        public void setBackgroundColor(float r, float g, float b, float a) {
            mBackgroundColor[0] = r;
            mBackgroundColor[1] = g;
            mBackgroundColor[2] = b;
            mBackgroundColor[3] = a;
        }

        public float[] getBackgroundColor() {
            return mBackgroundColor;
        }
    }
}
