package org.elreren;

/**
 * Stand-in for the toolkit's external (video surface) texture.
 */
public class GVRExternalTexture extends GVRTexture {

    public GVRExternalTexture(GVRContext gvrContext) {
        super(gvrContext);
    }
}
