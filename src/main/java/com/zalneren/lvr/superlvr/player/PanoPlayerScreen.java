/*
 * Builds the panorama screen and adds itself to the given scene. A sphere mesh loaded from
 * resources gets a material built from the PanoScreenShader id, with the video texture bound under
 * the screen key, and is then scaled up around the origin.
 */
package com.zalneren.lvr.superlvr.player;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.player.Shader.PanoScreenShader;

import org.elreren.GVRAndroidResource;
import org.elreren.GVRContext;
import org.elreren.GVRMaterial;
import org.elreren.GVRRenderData;
import org.elreren.GVRScene;
import org.elreren.GVRSceneObject;
import org.elreren.GVRTexture;

/**
 * 全景视频的银幕：包住观看者的球面，内侧显示视频纹理。
 */
public class PanoPlayerScreen extends GVRSceneObject {

    private static final float SCREEN_SCALE = 10.0f;

    public PanoPlayerScreen(GVRContext gvrContext, GVRScene mainScene, GVRTexture screenTexture, PanoScreenShader shader) {
        super(gvrContext);
        GVRRenderData renderData = new GVRRenderData(gvrContext);
        renderData.setMesh(gvrContext.loadMesh(new GVRAndroidResource(gvrContext, R.raw.sphere_mesh)));
        GVRMaterial material = new GVRMaterial(gvrContext, shader.getShaderId());
        // "screen" is the key PanoScreenShader maps to its u_screen sampler.
        material.setTexture("screen", screenTexture);
        renderData.setMaterial(material);
        // Cull testing is off, so the sphere's faces are drawn even when seen from inside it.
        renderData.setCullTest(false);
        attachRenderData(renderData);
        getTransform().setScale(SCREEN_SCALE, SCREEN_SCALE, SCREEN_SCALE);
        mainScene.addSceneObject(this);
    }
}
