package org.elreren;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a custom shader's key map: which material key feeds which shader variable.
 */
public class GVRMaterialMap {

    private final String mVertexShader;
    private final String mFragmentShader;
    private final Map<String, String> mKeys = new HashMap<String, String>();

    GVRMaterialMap(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    public void addTextureKey(String variableName, String key) {
        mKeys.put(variableName, key);
    }

    public void addUniformVec4Key(String variableName, String key) {
        mKeys.put(variableName, key);
    }

    public void addUniformFloatKey(String variableName, String key) {
        mKeys.put(variableName, key);
    }

    public Map<String, String> getKeys() {
        return mKeys;
    }
}
