package org.elreren;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the toolkit's custom shader manager: keeps each added shader's sources and key map;
 * nothing is compiled.
 */
public class GVRMaterialShaderManager {

    private final Map<GVRCustomMaterialShaderId, GVRMaterialMap> mShaders =
            new HashMap<GVRCustomMaterialShaderId, GVRMaterialMap>();

    public GVRCustomMaterialShaderId addShader(String vertexShader, String fragmentShader) {
        GVRCustomMaterialShaderId id = new GVRCustomMaterialShaderId(mShaders.size() + 1);
        mShaders.put(id, new GVRMaterialMap(vertexShader, fragmentShader));
        return id;
    }

    public GVRMaterialMap getShaderMap(GVRCustomMaterialShaderId id) {
        return mShaders.get(id);
    }
}
