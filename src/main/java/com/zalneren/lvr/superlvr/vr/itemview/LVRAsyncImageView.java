/*
 * Single image view that loads a network image in the background and shows it once loaded, keeping
 * only the result for the most recently requested URL.
 */
package com.zalneren.lvr.superlvr.vr.itemview;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zalneren.lvr.superlvr.utils.ThreadUtils;
import com.zalneren.mario.base.utils.MainThreadPostUtils;
import com.zalneren.mario.image.view.VirtualImageView;

import org.elreren.GVRContext;
import org.elreren.view.LVRAttr;
import org.elreren.view.LVRImageView;

public class LVRAsyncImageView extends LVRImageView implements VirtualImageView.OnImageLoadedListener {
    VirtualImageView sub;
    private String mUrl;

    public LVRAsyncImageView(GVRContext gvrContext, LVRAttr lvrAttr, int texid) {
        super(gvrContext, lvrAttr, texid);
    }

    public void loadNetworkImage(String url, int default_res_id) {
        // Recorded before the load starts, so onLoaded can compare each result's request key with
        // it.
        mUrl = url;
        sub = VirtualImageView.obtain(mConentWidth, mContentHeight);
        sub.setOnImageLoadedListener(this);
        // The load is started on the UI thread: directly when already there, otherwise by posting
        // to the main thread.
        if (ThreadUtils.isOnUIThread()) {
            sub.loadNetworkImage(url, default_res_id);
        } else {
            MainThreadPostUtils.post(new Runnable() {
                @Override
                public void run() {
                    sub.loadNetworkImage(url, default_res_id);
                }
            });
        }
    }


    @Override
    public void onLoaded(String requestKey, final Bitmap bitmap) {
        // A result whose request key differs from mUrl, such as a slower earlier URL, is ignored;
        // TextUtils.equals also treats two nulls as equal.
        if (!TextUtils.equals(requestKey, mUrl)) {
            return;
        }
        mGVRContext.runOnGlThread(new Runnable() {
            @Override
            public void run() {
                setImage(bitmap);
            }
        });
    }
}
