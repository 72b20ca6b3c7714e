/*
 * Keeps an ImageView's scale type and placeholder in step with the image loader's loading
 * callbacks. It holds the view through a WeakReference, so a pending load does not keep the view
 * alive, and each callback does nothing once the view has been collected. Start, failure, cancel
 * and a null bitmap all show the same centered placeholder drawable, while a successful load
 * switches the view to FIT_XY.
 */
package com.zalneren.lvr.superlvr.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.zalneren.lvr.superlvr.R;

import java.lang.ref.WeakReference;

public class HolderImageLoadingListener implements ImageLoadingListener {

    /**
     * Weak so that the listener does not keep a recycled or destroyed view alive.
     */
    private WeakReference<ImageView> wfView;

    public HolderImageLoadingListener(WeakReference<ImageView> wfView) {
        this.wfView = wfView;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        ImageView mContainer = wfView.get();
        if (mContainer != null) {
            // CENTER keeps the placeholder at its own size instead of stretching it as FIT_XY
            // would.
            mContainer.setScaleType(ImageView.ScaleType.CENTER);
            mContainer.setImageResource(R.drawable.default_image_loading_full2);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        ImageView mContainer = wfView.get();
        if (mContainer != null) {
            mContainer.setScaleType(ImageView.ScaleType.CENTER);
            mContainer.setImageResource(R.drawable.default_image_loading_full2);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        ImageView mContainer = wfView.get();
        if (mContainer != null) {
            // Only the scale type is set here; this listener never sets the bitmap, which is left
            // to the loader's own display step.
            mContainer.setScaleType(ImageView.ScaleType.FIT_XY);
            // A completed load with no bitmap falls back to the placeholder, the same as a
            // failure.
            if (bitmap == null) {
                mContainer.setScaleType(ImageView.ScaleType.CENTER);
                mContainer.setImageResource(R.drawable.default_image_loading_full2);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        ImageView mContainer = wfView.get();
        if (mContainer != null) {
            mContainer.setScaleType(ImageView.ScaleType.CENTER);
            mContainer.setImageResource(R.drawable.default_image_loading_full2);
        }
    }
}
