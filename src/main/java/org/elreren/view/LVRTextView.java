/*
 * Renders a string into a bitmap texture shown on the content object's material. The constructor
 * stores the text attributes and wraps a 256x256 placeholder bitmap in a texture. createText then
 * redraws it at the content size, and the texture is set on a new material. The setters only
 * change fields; nothing reaches the screen until validateTextAttributes redraws the text.
 * setText(int) instead swaps in a separate texture made from a resource bitmap.
 */
package org.elreren.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES30;

import org.elreren.GVRBitmapTexture;
import org.elreren.GVRContext;
import org.elreren.GVRMaterial;
import org.elreren.GVRRenderData;
import org.elreren.GVRTexture;

public class LVRTextView extends LVR2DView {
    private int mTextSize=0;
    private String mText="";
    private int mTextColor=0;
    private int mCanvasColor=0;
    /**
     * Read by createText to choose left or centered placement. The default of true means
     * construction always draws left-aligned.
     */
    private boolean mIsLeft = true;
    private GVRBitmapTexture mTextTexture=null;
    private GVRMaterial mTextMaterial=null;
    public LVRTextView(GVRContext context,LVRAttr attr, String text, int textColor,int CanvasColor, int textSize)
    {
        super(context,attr);

        mTextSize=textSize;
        mText=text;
        mTextColor=textColor;
        mCanvasColor=CanvasColor;
        Bitmap b = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        // This texture is the one createText writes into through update; the 256x256 bitmap is
        // replaced by the first draw.
        mTextTexture = new GVRBitmapTexture(context, b);
        createText(mGVRContext, mConentWidth , mContentHeight, mTextSize, mTextColor,mCanvasColor,mText);
        mTextMaterial=new GVRMaterial(mGVRContext);
        mTextMaterial.setMainTexture(mTextTexture);
        mContentObj.getRenderData().setMaterial(mTextMaterial);
    }

    public LVRTextView(GVRContext context,LVRAttr attr, String text, int textColor, int textSize)
    {
        // Passes 0 as the canvas color, so the background is the color int 0.
        this(context,attr,text,textColor,0,textSize);
    }

    /**
     * Shows a resource bitmap through a new texture rather than mTextTexture. A later
     * validateTextAttributes puts the rendered text texture back on the material.
     */
    public void setText(int rid){
        Bitmap b = createBitmapfromResource(rid);
        GVRTexture texture = new GVRBitmapTexture(mGVRContext, b);
        mTextMaterial.setMainTexture(texture);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setCanvasColor(int canvasColor) {
        mCanvasColor = canvasColor;
    }

    public void setTextAlignment(boolean isLeft) {
        mIsLeft = isLeft;
    }

    /**
     * Applies every setter change at once by redrawing into mTextTexture with the current fields,
     * including alignment. It then sets that texture back as the material's main texture, which
     * also undoes a resource image from setText(int).
     */
    public void validateTextAttributes() {
        createText(mGVRContext, mConentWidth, mContentHeight, mTextSize, mTextColor, mCanvasColor, mText);
        mTextMaterial.setMainTexture(mTextTexture);
        mcRenderData = mContentObj.getRenderData();
    }

    private GVRRenderData mcRenderData=null;

    private void createText(GVRContext gvrContext, int w, int h, int textSize, int textColor,int CanvasColor,String number) {
        // A non-positive size falls back to 48.
        if(textSize<=0) textSize = 48;

        // The bitmap is content-sized, so Bitmap.createBitmap throws if either content dimension
        // is zero or negative.
        Bitmap bmp = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(CanvasColor);
        Paint prain = new Paint(Paint.ANTI_ALIAS_FLAG);

        prain.setTextSize(textSize);
        prain.setColor(textColor);
        Paint.FontMetrics fontMetrics = prain.getFontMetrics();
        // Places the baseline so the ascent-to-descent box is centered vertically: y = h/2 +
        // (descent - ascent)/2 - descent. E.g. h = 100, ascent = -40, descent = 10 gives y = 65,
        // so the box runs from 25 to 75.
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        String numberStr = String.valueOf(number);
        if (mIsLeft) {
            prain.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(numberStr,0, canvas.getHeight() / 2
                            + textHeight / 2 - fontMetrics.descent,
                    prain);
        } else {
            prain.setTextAlign(Paint.Align.CENTER);
            // With CENTER alignment, x is the horizontal middle of the bitmap.
            canvas.drawText(numberStr, canvas.getWidth() / 2, canvas.getHeight() / 2
                            + textHeight / 2 - fontMetrics.descent,
                    prain);
        }
        mTextTexture.update(bmp);


        //texture setting
        GLES30.glGenerateMipmap(GLES30.GL_TEXTURE_2D);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR_MIPMAP_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
    }
}
