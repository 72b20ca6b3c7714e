package org.elreren;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the toolkit's material: the shader it names and the textures, vectors and floats
 * set on it by key.
 */
public class GVRMaterial {

    private static final String MAIN_TEXTURE = "main_texture";

    private GVRCustomMaterialShaderId mShaderType;
    private final Map<String, GVRTexture> mTextures = new HashMap<String, GVRTexture>();
    private final Map<String, float[]> mVectors = new HashMap<String, float[]>();
    private final Map<String, Float> mFloats = new HashMap<String, Float>();

    public GVRMaterial(GVRContext gvrContext) {
    }

    public GVRMaterial(GVRContext gvrContext, GVRCustomMaterialShaderId shaderId) {
        mShaderType = shaderId;
    }

    public void setShaderType(GVRCustomMaterialShaderId shaderId) {
        mShaderType = shaderId;
    }

    public GVRCustomMaterialShaderId getShaderType() {
        return mShaderType;
    }

    public void setMainTexture(GVRTexture texture) {
        setTexture(MAIN_TEXTURE, texture);
    }

    public GVRTexture getMainTexture() {
        return getTexture(MAIN_TEXTURE);
    }

    public void setTexture(String key, GVRTexture texture) {
        mTextures.put(key, texture);
    }

    public GVRTexture getTexture(String key) {
        return mTextures.get(key);
    }

    public void setVec4(String key, float x, float y, float z, float w) {
        mVectors.put(key, new float[]{x, y, z, w});
    }

    public float[] getVec4(String key) {
        return mVectors.get(key);
    }

    public void setFloat(String key, float value) {
        mFloats.put(key, value);
    }

    public float getFloat(String key) {
        Float value = mFloats.get(key);
        return value == null ? 0 : value;
    }
}
