package org.elreren;

import android.graphics.Bitmap;

/**
 * Stand-in for the toolkit's bitmap texture: keeps the bitmap it was given last.
 */
public class GVRBitmapTexture extends GVRTexture {

    private Bitmap mBitmap;

    public GVRBitmapTexture(GVRContext gvrContext, Bitmap bitmap) {
        super(gvrContext);
        mBitmap = bitmap;
    }

    public void update(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
