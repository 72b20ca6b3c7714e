/*
 * Registers a solid color shader with the context's material shader manager and maps the fragment
 * uniform u_color to the material key COLOR_KEY. A material that uses the returned shader id draws
 * every fragment in the color stored under that key.
 */
package org.elreren.view;

import org.elreren.GVRContext;
import org.elreren.GVRCustomMaterialShaderId;
import org.elreren.GVRMaterialMap;
import org.elreren.GVRMaterialShaderManager;

/**
 * 纯色 shader：输出材质 "color" 的颜色 (背景色)。
 */
public class ColorShader {
    /**
     * Only transforms each position by the u_mvp matrix; no texture coordinates or normals are
     * read.
     */
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 a_position;\n"
            + "uniform mat4 u_mvp;\n"
            + "void main() {\n"
            + "  gl_Position = u_mvp * a_position;\n"
            + "}\n";

    /**
     * Every fragment gets the same u_color value, so no shading or texture appears.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "uniform vec4 u_color;\n"
            + "void main() {\n"
            + "  gl_FragColor = u_color;\n"
            + "}\n";

    public static final String COLOR_KEY = "color";

    private GVRCustomMaterialShaderId mShaderId;

    /**
     * Every construction calls addShader again and keeps the new id.
     */
    public ColorShader(GVRContext context) {
        GVRMaterialShaderManager shaderManager = context.getMaterialShaderManager();
        mShaderId = shaderManager.addShader(VERTEX_SHADER, FRAGMENT_SHADER);
        GVRMaterialMap customShader = shaderManager.getShaderMap(mShaderId);
        customShader.addUniformVec4Key("u_color", COLOR_KEY);
    }

    public GVRCustomMaterialShaderId getShaderId() {
        return mShaderId;
    }
}
