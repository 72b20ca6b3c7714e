package org.elreren;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the toolkit's eye-pointee holder: the meshes of one scene object that the look ray
 * can hit (see GVRPicker).
 */
public class GVREyePointeeHolder {

    private final List<GVRMeshEyePointee> mPointees = new ArrayList<GVRMeshEyePointee>();
    private GVRSceneObject mOwnerObject;

    public GVREyePointeeHolder(GVRContext gvrContext) {
    }

    public void addPointee(GVRMeshEyePointee pointee) {
        mPointees.add(pointee);
    }

    public List<GVRMeshEyePointee> getPointees() {
        return mPointees;
    }

    void setOwnerObject(GVRSceneObject owner) {
        mOwnerObject = owner;
    }

    public GVRSceneObject getOwnerObject() {
        return mOwnerObject;
    }
}
