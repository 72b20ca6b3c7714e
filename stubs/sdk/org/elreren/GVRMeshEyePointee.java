package org.elreren;

/**
 * Stand-in for the toolkit's mesh eye pointee: the mesh the look ray is tested against.
 */
public class GVRMeshEyePointee {

    private final GVRMesh mMesh;

    public GVRMeshEyePointee(GVRContext gvrContext, GVRMesh mesh) {
        mMesh = mesh;
    }

    public GVRMesh getMesh() {
        return mMesh;
    }
}
