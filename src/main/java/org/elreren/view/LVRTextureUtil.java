/*
 * Static helpers that turn text or empty space into bitmap-backed textures. The float overloads
 * convert a scene-unit size to pixels by dividing by 0.007000007, the same factor LVRToast
 * multiplies pixels by to size its quad.
 */
package org.elreren.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.elreren.GVRBitmapTexture;
import org.elreren.GVRContext;
import org.elreren.GVRTexture;

public final class LVRTextureUtil {

    public static GVRTexture createText(GVRContext gvrContext, float w, float h, String text) {
        // E.g. w = 1.4 gives 199.9998, which truncates to 199. Math.abs makes negative sizes
        // positive, but a result of 0 makes Bitmap.createBitmap throw.
        int bmpW = Math.abs((int)(w / 0.007000007F));
        int bmpH = Math.abs((int)(h / 0.007000007F));
        // A size of 0 is passed here, so text from the float overload is always drawn at the
        // fallback size of 200.
        return createText(gvrContext, bmpW, bmpH, 0, text);
    }

    public static GVRTexture createText(GVRContext gvrContext, int w, int h, int textSize, String text) {
        // A non-positive size falls back to 200.
        if(textSize<=0) textSize = 200;

        Bitmap bmp = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint prain = new Paint(Paint.ANTI_ALIAS_FLAG);

        prain.setTextSize(textSize);
        prain.setTextAlign(Paint.Align.CENTER);
        prain.setColor(Color.WHITE);
        int x = (int) (canvas.getWidth() / 2f);
        // drawText takes a baseline, so y at the full height puts the baseline on the bottom edge
        // and the glyphs rise from there. They are centered horizontally about x.
        int y = canvas.getHeight();
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawText(text, x, y, prain);
        return new GVRBitmapTexture(gvrContext, bmp);
    }
    public static GVRTexture createTransparent(GVRContext gvrContext, float w, float h) {
        int bmpW = Math.abs((int)(w / 0.007000007F));
        int bmpH = Math.abs((int)(h / 0.007000007F));
        return createTransparent(gvrContext, bmpW, bmpH);
    }

    public static GVRTexture createTransparent(GVRContext gvrContext, int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.TRANSPARENT);
        return new GVRBitmapTexture(gvrContext, bmp);
    }
}
