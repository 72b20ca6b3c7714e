/*
 * Registers the panorama shader: the shared vertex stage plus a fragment stage that samples an
 * external OES texture at the mesh's own texture coordinates, with no per-eye split. The material
 * key screen feeds u_screen, and PanoPlayerScreen sets it.
 */
package com.zalneren.lvr.superlvr.player.Shader;

import org.elreren.GVRContext;
import org.elreren.GVRCustomMaterialShaderId;
import org.elreren.GVRMaterialMap;
import org.elreren.GVRMaterialShaderManager;

/**
 * 全景银幕：球面内侧显示整幅视频。
 */
public class PanoScreenShader {
    private static final String FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES u_screen;\n"
            + "varying vec2 v_tex_coord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(u_screen, v_tex_coord);\n"
            + "}\n";

    private GVRCustomMaterialShaderId mShaderId;

    public PanoScreenShader(GVRContext context) {
        GVRMaterialShaderManager shaderManager = context.getMaterialShaderManager();
        mShaderId = shaderManager.addShader(ScreenShader.VERTEX_SHADER, FRAGMENT_SHADER);
        GVRMaterialMap customShader = shaderManager.getShaderMap(mShaderId);
        customShader.addTextureKey("u_screen", "screen");
    }

    public GVRCustomMaterialShaderId getShaderId() {
        return mShaderId;
    }
}
