package com.zalneren.lvr.superlvr.player.Shader;

import org.elreren.GVRContext;
import org.elreren.GVRCustomMaterialShaderId;
import org.elreren.GVRMaterialMap;
import org.elreren.GVRMaterialShaderManager;

/**
 * 叠加贴图：贴图颜色按 weight 加到已画的颜色上。
 */
public class AdditiveShader {
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 a_position;\n"
            + "attribute vec4 a_tex_coord;\n"
            + "varying vec2 v_tex_coord;\n"
            + "uniform mat4 u_mvp;\n"
            + "void main() {\n"
            + "  v_tex_coord = a_tex_coord.xy;\n"
            + "  gl_Position = u_mvp * a_position;\n"
            + "}\n";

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
        mShaderId = shaderManager.addShader(VERTEX_SHADER, FRAGMENT_SHADER);
        GVRMaterialMap customShader = shaderManager.getShaderMap(mShaderId);
        customShader.addTextureKey("u_texture", "main_texture");
        customShader.addUniformFloatKey("u_weight", "weight");
    }

    public GVRCustomMaterialShaderId getShaderId() {
        return mShaderId;
    }
}
