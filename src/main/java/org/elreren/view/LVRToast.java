/*
 * A timed text overlay. create returns null unless it is given non-empty content, a positive
 * duration and a LevrActivity, which hands out the instance. construct sizes a quad to the text
 * bitmap, sets its material and rendering order, and schedules dismissal after the duration. show
 * places the toast at yPosition and tells the show listener. dismiss does nothing but call the
 * close listener, so detaching the toast is up to that listener.
 */
package org.elreren.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.elreren.GVRActivity;
import org.elreren.GVRContext;
import org.elreren.GVRMaterial;
import org.elreren.GVRMesh;
import org.elreren.GVRRenderData;
import org.elreren.GVRTexture;
import org.elreren.LevrActivity;
import org.elreren.periodic.GVRPeriodicEngine;

public class LVRToast extends LVR2DView {
    private static final String TAG = "LVRToast";

    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    /**
     * Android color ints are ARGB, so the 0x99 alpha byte makes the backdrop partly see-through.
     */
    private static final int DEFAULT_CANVAS_COLOR = 0x99030303;
    private static final int DEFAULT_TEXT_SIZE = 24;
    private static final int DEFAULT_RENDERING_ORDER = 6000;

    private int mCanvasWidth = 0, mCanvasHeight = 0;

    private OnToastCloseListener mOnCloseListener;
    /**
     * Only read by show, so setYPosition must come before show to take effect. It returns this for
     * chaining.
     */
    private int yPosition = 200;

    public LVRToast setYPosition(int yPosition) {
        this.yPosition = yPosition;
        return this;
    }

    interface OnToastShowListener {
        void onShow(LVRToast toast);
    }

    interface OnToastCloseListener {
        void onClose(LVRToast toast);
    }

    private OnToastShowListener mOnShowListener;

    public static LVRToast create(GVRContext gvrContext, String content, long duration){
        LVRToast lvrToast = null;
        if (null != content && !content.isEmpty() && duration > 0) {
            // Only a LevrActivity provides toasts; otherwise null is returned.
            GVRActivity gvrActivity = gvrContext.getActivity();
            if (gvrActivity instanceof LevrActivity) {
                LevrActivity levriActivity = (LevrActivity)gvrActivity;
                lvrToast = levriActivity.getToast(gvrContext);
                // construct runs on every call, so a reused instance gets new render data, a new
                // bitmap and another dismissal timer.
                lvrToast.construct(content, duration);
            }
        }
        return lvrToast;
    }

    LVRToast(GVRContext context) {
        super(context);
    }

    private void construct(final String toastContent, final long duration) {
        GVRRenderData gvrRenderData = new GVRRenderData(mGVRContext);
        attachRenderData(gvrRenderData);

        // createToastBitmap sets mCanvasWidth and mCanvasHeight, which the quad size on the next
        // line reads. These two steps must stay in this order.
        mToastBitmap = createToastBitmap(toastContent);
        // Pixels times 0.007000007 gives scene units; e.g. a 120-pixel-wide bitmap gives a quad
        // about 0.84 wide.
        GVRMesh gvrMesh = mGVRContext.createQuad(mCanvasWidth * 0.007000007F,
                mCanvasHeight * 0.007000007F);
        gvrRenderData.setMesh(gvrMesh);

        GVRTexture gvrTexture = null;
        GVRMaterial gvrMaterial = createGVRMaterial(mGVRContext, gvrTexture, mToastBitmap);
        gvrRenderData.setMaterial(gvrMaterial);
        gvrRenderData.setRenderingOrder(DEFAULT_RENDERING_ORDER);

        GVRPeriodicEngine gvrPeriodicEngine = GVRPeriodicEngine.getInstance(mGVRContext);

        // Create a periodic task to dismiss toast after requested duration
        // is expired.
        float durationByFloat = duration / 1000f;
        gvrPeriodicEngine.runAfter(new Runnable() {
            @Override
            public void run() {
                // Like cancel, this does nothing once the toast has no parent. A toast already
                // removed by the close listener is not closed twice.
                if (getParent() != null) {
                    dismiss();
                }
            }
        }, durationByFloat);
    }

    private Bitmap mToastBitmap = null;

    private Bitmap createToastBitmap(String text) {
        Paint prain = new Paint(Paint.ANTI_ALIAS_FLAG);
        prain.setTextSize(DEFAULT_TEXT_SIZE);
        prain.setTextAlign(Paint.Align.CENTER);
        prain.setColor(DEFAULT_TEXT_COLOR);

        Rect rect = new Rect();
        String numberStr = String.valueOf(text);
        // The text is measured at the default size so the canvas can be fitted to it.
        prain.getTextBounds(numberStr, 0, numberStr.length(), rect);

        int textHeight = rect.bottom - rect.top;
        int textWidth = rect.right - rect.left;
        // Adds 10 pixels of margin on each side and 5 above and below; e.g. bounds of 100x18 give
        // a 120x28 canvas.
        mCanvasWidth = textWidth + 20;
        mCanvasHeight = textHeight + 10;

        Bitmap b = Bitmap.createBitmap(mCanvasWidth, mCanvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(DEFAULT_CANVAS_COLOR);
        // Centered at x = width/2, with the baseline at h/2 + textHeight/2 - 4. For the 120x28
        // example that is (60, 19).
        canvas.drawText(numberStr, mCanvasWidth / 2, mCanvasHeight / 2 + textHeight / 2 - 4, prain);

        return b;
    }

    void setOnCloseListener(OnToastCloseListener onCloseListener) {
        mOnCloseListener = onCloseListener;
    }

    public void cancel() {
        if (getParent() != null) {
            dismiss();
        }
    }
    private void dismiss() {
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose(this);
        }
    }

    void setOnShowListener(OnToastShowListener onShowListener) {
        mOnShowListener = onShowListener;
    }

    @Override
    public void show() {
        // Replaces the layout attributes with x = 0, y = yPosition and zero width and height
        // before layout runs.
        mAttr = new LVRAttr.Builder(0, yPosition, 0, 0).build();
        layout();
        if (mOnShowListener != null) {
            mOnShowListener.onShow(this);
        }
    }
}
