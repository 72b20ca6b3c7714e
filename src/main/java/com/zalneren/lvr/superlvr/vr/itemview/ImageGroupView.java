/*
 * Image container that shows a default drawable at once and can later replace it with a bitmap
 * loaded by VirtualImageView. Each load obtains a fresh loader sized to the content area and
 * records it in sub. The load is started on the UI thread, posted there when called from
 * elsewhere, and the finished bitmap is applied on the GL thread.
 */
package com.zalneren.lvr.superlvr.vr.itemview;

import android.graphics.Bitmap;

import com.zalneren.lvr.superlvr.utils.ThreadUtils;
import com.zalneren.mario.base.utils.MainThreadPostUtils;
import com.zalneren.mario.image.view.VirtualImageView;

import org.elreren.GVRContext;
import org.elreren.view.LVR2DViewGroup;
import org.elreren.view.LVRAttr;

public class ImageGroupView extends LVR2DViewGroup implements VirtualImageView.OnImageLoadedListener {
    VirtualImageView sub;

    public ImageGroupView(GVRContext gvrContext, LVRAttr lvrAttr, int default_images) {
        super(gvrContext, lvrAttr);
        setImage(default_images);
    }

    public void loadNetworkImage(String url, int default_res_id) {
        final VirtualImageView loader = obtainLoader();
        if (ThreadUtils.isOnUIThread()) {
            loader.loadNetworkImage(url, default_res_id);
        } else {
            MainThreadPostUtils.post(new Runnable() {
                @Override
                public void run() {
                    loader.loadNetworkImage(url, default_res_id);
                }
            });
        }
    }

    public void loadVideoThumbnail(final String path, final int default_res_id) {
        final VirtualImageView loader = obtainLoader();
        if (ThreadUtils.isOnUIThread()) {
            loader.loadVideoThumbnail(path, default_res_id);
        } else {
            MainThreadPostUtils.post(new Runnable() {
                @Override
                public void run() {
                    loader.loadVideoThumbnail(path, default_res_id);
                }
            });
        }
    }

    /**
     * Only the newest loader may deliver: if the view starts a second load before the first
     * finishes, the first loader no longer equals sub and its bitmap is dropped, so an older image
     * cannot overwrite a newer one.
     */
    private VirtualImageView obtainLoader() {
        final VirtualImageView loader = VirtualImageView.obtain(mConentWidth, mContentHeight);
        loader.setOnImageLoadedListener(new VirtualImageView.OnImageLoadedListener() {
            @Override
            public void onLoaded(String requestKey, Bitmap bitmap) {
                if (sub == loader) {
                    ImageGroupView.this.onLoaded(requestKey, bitmap);
                }
            }
        });
        sub = loader;
        return loader;
    }


    /**
     * setImage is handed to the GL thread through the context, whichever thread the loader calls
     * back on.
     */
    @Override
    public void onLoaded(String requestKey, final Bitmap bitmap) {
        mGVRContext.runOnGlThread(new Runnable() {
            @Override
            public void run() {
                setImage(bitmap);
            }
        });
    }
}
