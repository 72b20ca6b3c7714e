package org.elreren;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the toolkit's scene: its top-level objects and the camera rig.
 */
public class GVRScene {

    private final List<GVRSceneObject> mSceneObjects = new ArrayList<GVRSceneObject>();
    private final GVRCameraRig mCameraRig;

    public GVRScene(GVRContext gvrContext) {
        mCameraRig = new GVRCameraRig(gvrContext);
    }

    public GVRCameraRig getMainCameraRig() {
        return mCameraRig;
    }

    public void addSceneObject(GVRSceneObject sceneObject) {
        mSceneObjects.add(sceneObject);
    }

    public void removeSceneObject(GVRSceneObject sceneObject) {
        mSceneObjects.remove(sceneObject);
    }

    public List<GVRSceneObject> getSceneObjects() {
        return mSceneObjects;
    }
}
