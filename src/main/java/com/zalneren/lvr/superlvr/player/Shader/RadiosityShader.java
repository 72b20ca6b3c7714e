/*
 * Registers the cinema-room shader, which combines the lit room texture with light taken from the
 * video. Six material keys, texture_on, screen, weight, fade, light and video_start, are each
 * mapped to the u_ uniform of the same stem.
 */
package com.zalneren.lvr.superlvr.player.Shader;

import org.elreren.GVRContext;
import org.elreren.GVRCustomMaterialShaderId;
import org.elreren.GVRMaterialMap;
import org.elreren.GVRMaterialShaderManager;

/**
 * 影院场景：亮灯贴图 texture_on 上叠加银幕的光 (视频开始后)，weight、fade、light 调节明暗。
 */
public class RadiosityShader {
    private static final String FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform sampler2D u_texture_on;\n"
            + "uniform samplerExternalOES u_screen;\n"
            + "uniform float u_weight;\n"
            + "uniform float u_fade;\n"
            + "uniform float u_light;\n"
            + "uniform float u_video_start;\n"
            + "varying vec2 v_tex_coord;\n"
            + "void main() {\n"
            + "  vec4 room = texture2D(u_texture_on, v_tex_coord) * u_light * u_fade;\n"
            + "  vec4 glow = texture2D(u_screen, vec2(0.5, 0.5)) * u_video_start * (1.0 - u_weight);\n"
            + "  gl_FragColor = vec4(room.rgb + glow.rgb * room.rgb, 1.0);\n"
            + "}\n";

    private GVRCustomMaterialShaderId mShaderId;

    public RadiosityShader(GVRContext context) {
        GVRMaterialShaderManager shaderManager = context.getMaterialShaderManager();
        mShaderId = shaderManager.addShader(ScreenShader.VERTEX_SHADER, FRAGMENT_SHADER);
        GVRMaterialMap customShader = shaderManager.getShaderMap(mShaderId);
        customShader.addTextureKey("u_texture_on", "texture_on");
        customShader.addTextureKey("u_screen", "screen");
        customShader.addUniformFloatKey("u_weight", "weight");
        customShader.addUniformFloatKey("u_fade", "fade");
        customShader.addUniformFloatKey("u_light", "light");
        customShader.addUniformFloatKey("u_video_start", "video_start");
    }

    public GVRCustomMaterialShaderId getShaderId() {
        return mShaderId;
    }
}
