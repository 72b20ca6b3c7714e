/*
 * Registers a pass-through textured shader with the context's material shader manager, once for
 * each constructed instance. The vertex stage multiplies each position by u_mvp and forwards the
 * texture coordinates. The fragment stage outputs the sampled texel unchanged. Materials using the
 * id from getShaderId feed u_texture through the texture stored under TEXTURE_KEY.
 */
package org.elreren.view;

import org.elreren.GVRContext;
import org.elreren.GVRCustomMaterialShaderId;
import org.elreren.GVRMaterialMap;
import org.elreren.GVRMaterialShaderManager;

public class TextShader {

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
            + "varying vec2 v_tex_coord;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(u_texture, v_tex_coord);\n"
            + "  gl_FragColor = color;\n"
            + "}\n";

    /**
     * A material drawn with this shader must hold its texture under this key, because that is the
     * name mapped to u_texture.
     */
    public static final String TEXTURE_KEY = "texture";

    public TextShader(GVRContext context) {
        GVRMaterialShaderManager shaderManager = context.getMaterialShaderManager();
        mShaderId = shaderManager.addShader(VERTEX_SHADER, FRAGMENT_SHADER);

        mCustomShader = shaderManager.getShaderMap(mShaderId);
        // Links the GLSL sampler u_texture to the material key "texture".
        mCustomShader.addTextureKey("u_texture", TEXTURE_KEY);
    }
    public GVRCustomMaterialShaderId getShaderId() {
        return mShaderId;
    }

    private GVRMaterialMap mCustomShader = null;
    private GVRCustomMaterialShaderId mShaderId;

}
