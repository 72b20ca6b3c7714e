/*
 * Shows a bitmap on the view's content through a material whose main texture is updated in place.
 * The constructor starts the texture from a 256x256 transparent bitmap and loads the resource over
 * it when the id is positive; both setImage overloads update that same texture.
 */
package org.elreren.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.elreren.GVRBitmapTexture;
import org.elreren.GVRContext;
import org.elreren.GVRMaterial;

public class LVRImageView extends LVR2DView {
    private GVRMaterial mcMat = null;
    private int mResId = 0;
    private GVRBitmapTexture mImageTexture = null;

    public LVRImageView(GVRContext gvrContext, LVRAttr attr, int texid) {
        super(gvrContext, attr);
        mResId = texid;

        mcMat = new GVRMaterial(mGVRContext);
        Bitmap tmp = createColorBitmap(256, 256, Color.TRANSPARENT);

        mImageTexture = new GVRBitmapTexture(mGVRContext, tmp);

        if (mResId > 0) {
            Bitmap b = createBitmapfromResource(mResId);
            mImageTexture.update(b);
        }
        mcMat.setMainTexture(mImageTexture);
        // Without content render data the material is built but never attached.
        if ((null != mContentObj) && (null != mContentObj.getRenderData()))
        mContentObj.getRenderData().setMaterial(mcMat);
    }


    public void setImage(Bitmap bitmap) {
        if ((null != mContentObj) && (null != mContentObj.getRenderData()))
            if (bitmap != null) {
                mImageTexture.update(bitmap);
            }
    }
    /**
     * The id is recorded only when render data exists, and an id of zero or less keeps the current
     * image.
     */
    public void setImage(int resId) {
        if ((null != mContentObj) && (null != mContentObj.getRenderData())) {
            mResId=resId;

            if (mResId > 0) {
                Bitmap b = createBitmapfromResource(mResId);
                mImageTexture.update(b);
            }
        }
    }



}
