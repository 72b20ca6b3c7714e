/*
 * Registers a custom material shader that draws a texture scaled by a weight. It reuses
 * ScreenShader's vertex stage and maps the material keys main_texture and weight to the fragment
 * uniforms; materials are built from getShaderId.
 */
package com.zalneren.lvr.superlvr.player.Shader;

import org.elreren.GVRContext;
import org.elreren.GVRCustomMaterialShaderId;
import org.elreren.GVRMaterialMap;
import org.elreren.GVRMaterialShaderManager;

/**
 * 叠加贴图：贴图颜色按 weight 加到已画的颜色上。
 */
public class AdditiveShader {
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "uniform sampler2D u_texture;\n"
            + "uniform float u_weight;\n"
            + "varying vec2 v_tex_coord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(u_texture, v_tex_coord) * u_weight;\n"
            + "}\n";

    private GVRCustomMaterialShaderId mShaderId;

    public AdditiveShader(GVRContext context) {
        GVRMaterialShaderManager shaderManager = context.getMaterialShaderManager();
        mShaderId = shaderManager.addShader(ScreenShader.VERTEX_SHADER, FRAGMENT_SHADER);
        GVRMaterialMap customShader = shaderManager.getShaderMap(mShaderId);
        customShader.addTextureKey("u_texture", "main_texture");
        customShader.addUniformFloatKey("u_weight", "weight");
    }

    public GVRCustomMaterialShaderId getShaderId() {
        return mShaderId;
    }
}
