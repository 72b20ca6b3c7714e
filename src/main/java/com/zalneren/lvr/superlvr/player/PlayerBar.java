/*
 * Base for the floating player controls. The constructor places the bar from offsets, an origin
 * and per-axis scales; addBlock hangs quads under it whose sizes and offsets are multiplied by the
 * same scales; textBitmap draws a white centred label; setRenderMask shows or hides every child at
 * once.
 */
package com.zalneren.lvr.superlvr.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.elreren.GVRBitmapTexture;
import org.elreren.GVRContext;
import org.elreren.GVRSceneObject;

/**
 * 播放控制条的底座：控制条放在 ((x + originX) * scaleX, (y + originY) * scaleY, originZ * scaleZ)，
 * 由色块和文字组成。
 */
class PlayerBar extends GVRSceneObject {

    protected final GVRContext mGVRContext;
    protected final float mScaleX;
    protected final float mScaleY;

    PlayerBar(GVRContext gvrContext, float x, float y, float originX, float originY, float originZ,
              float scaleX, float scaleY, float scaleZ) {
        super(gvrContext);
        mGVRContext = gvrContext;
        mScaleX = scaleX;
        mScaleY = scaleY;
        // Example: x 0, y -0.8, origin (0, 0, -3) and all scales 2 put the bar at (0, -1.6, -6).
        getTransform().setPosition((x + originX) * scaleX, (y + originY) * scaleY, originZ * scaleZ);
    }

    /**
     * 一个 width x height 的色块，中心在 (x, y)。
     */
    protected GVRSceneObject addBlock(float x, float y, float width, float height, int color) {
        // An 8x8 bitmap filled with one colour is enough for a solid block; color 0 gives a fully
        // transparent block, which Seekbar uses for its text slot.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        GVRSceneObject block = new GVRSceneObject(mGVRContext, mGVRContext.createQuad(width * mScaleX, height * mScaleY),
                new GVRBitmapTexture(mGVRContext, bitmap));
        block.getTransform().setPosition(x * mScaleX, y * mScaleY, 0);
        block.getRenderData().setRenderingOrder(3002);
        addChildObject(block);
        return block;
    }

    protected static Bitmap textBitmap(String text) {
        Bitmap bitmap = Bitmap.createBitmap(256, 32, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(24);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label is centred at x 128 of the 256-wide bitmap with its baseline at y 26 of 32, so
        // 24 px text fits vertically.
        new Canvas(bitmap).drawText(text, 128, 26, paint);
        return bitmap;
    }

    public void setRenderMask(int mask) {
        // Only direct children get the mask, so 0 hides the whole bar and Left|Right shows it in
        // both eyes.
        for (GVRSceneObject child : getChildren()) {
            child.getRenderData().setRenderMask(mask);
        }
    }
}
