/*
 * Registers the cinema screen shader and holds the vertex stage that the other player shaders
 * share. Its fragment stage shows one half of a side-by-side video frame, chosen by the right
 * uniform; the material keys are screen and right.
 */
package com.zalneren.lvr.superlvr.player.Shader;

import org.elreren.GVRContext;
import org.elreren.GVRCustomMaterialShaderId;
import org.elreren.GVRMaterialMap;
import org.elreren.GVRMaterialShaderManager;

/**
 * 影院银幕：左右眼各取视频的一半 (right 为 0 取左半，1 取右半)。
 */
public class ScreenShader {
    /** 播放器各 shader 共用的顶点 shader：按 MVP 变换顶点，传出贴图坐标 */
    static final String VERTEX_SHADER = ""
            + "attribute vec4 a_position;\n"
            + "attribute vec4 a_tex_coord;\n"
            + "varying vec2 v_tex_coord;\n"
            + "uniform mat4 u_mvp;\n"
            + "void main() {\n"
            + "  v_tex_coord = a_tex_coord.xy;\n"
            + "  gl_Position = u_mvp * a_position;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES u_screen;\n"
            + "uniform float u_right;\n"
            + "varying vec2 v_tex_coord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(u_screen, vec2(v_tex_coord.x * 0.5 + u_right * 0.5, v_tex_coord.y));\n"
            + "}\n";

    private GVRCustomMaterialShaderId mShaderId;

    public ScreenShader(GVRContext context) {
        GVRMaterialShaderManager shaderManager = context.getMaterialShaderManager();
        mShaderId = shaderManager.addShader(VERTEX_SHADER, FRAGMENT_SHADER);
        GVRMaterialMap customShader = shaderManager.getShaderMap(mShaderId);
        // screen is the same key that PanoScreenShader and RadiosityShader map, so the video
        // texture is set under one name on all their materials.
        customShader.addTextureKey("u_screen", "screen");
        customShader.addUniformFloatKey("u_right", "right");
    }

    public GVRCustomMaterialShaderId getShaderId() {
        return mShaderId;
    }
}
