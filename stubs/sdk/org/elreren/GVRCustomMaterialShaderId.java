package org.elreren;

/**
 * Stand-in for the id of a custom shader added to the shader manager.
 */
public class GVRCustomMaterialShaderId {

    private final int mId;

    GVRCustomMaterialShaderId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }
}
