/*
 * An ImageView with two load paths that share one current-request key. Network URLs are handed to
 * ImageLoader.displayImage, which shows the result on this view itself. Video thumbnails go
 * through the ImageManager exposed by the Application and are shown only if the key still matches
 * when they arrive. cancelRequest resets the key and cancels both a pending thumbnail and any
 * display task on this view, and it runs before a thumbnail or static image is set.
 */
package com.zalneren.mario.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalneren.mario.image.ImageManager;
import com.zalneren.mario.image.LoadImageCallback;

/**
 * 异步加载图片的 ImageView：网络图片交给 universal-image-loader，视频缩略图由 ImageManager 在后台线程
 * 取出。加载中和加载失败时显示默认图；View 被复用时只显示最后一次请求的结果。
 */
public class AsyncImageView extends ImageView {

    /**
     * 提供 ImageManager 的对象 (Application)，VirtualImageView 由它取图。
     */
    public interface ImageManagerHolder {
        /**
         * Returns the ImageManager that loadVideoThumbnail sends its requests to.
         */
        ImageManager getImageManager();
    }

    /** 当前请求的 key (url / 路径)，后台结果只在 key 未变时显示 */
    private String requestKey;
    /**
     * Container of the thumbnail request in flight, null when there is none.
     */
    private ImageManager.ImageContainer pending;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadNetworkImage(String url, int defaultRes) {
        // Overwrites the key, so a thumbnail result that arrives later is dropped unless its path
        // equals this url.
        requestKey = url;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // ImageLoader ties the task to this view and shows defaultRes while loading, for an empty
        // url and on failure, with both caches on.
        ImageLoader.getInstance().displayImage(url, this, options);
    }

    /** 本地视频文件的缩略图，在后台线程取出 (ImageManager) */
    public void loadVideoThumbnail(final String path, int defaultRes) {
        // Drops the previous request and sets the new key before anything is shown.
        cancelRequest(path);
        setImageResource(defaultRes);
        // For a null or empty path only the default image stays, and that path remains the key.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The Application must implement ImageManagerHolder, or this cast throws.
        ImageManagerHolder holder = (ImageManagerHolder) getContext().getApplicationContext();
        pending = holder.getImageManager().getVideoThumbnail(path, new LoadImageCallback() {
            @Override
            public void onResponse(Bitmap bitmap, boolean isImmediate) {
                // A null bitmap keeps the default image, and the key check drops results for a
                // path this view no longer shows.
                if (bitmap != null && TextUtils.equals(path, requestKey)) {
                    setImageBitmap(bitmap);
                }
            }
        });
    }

    public void setStaticImageResource(int resId) {
        // A null key means no thumbnail result can match.
        cancelRequest(null);
        setImageResource(resId);
    }

    /** 换成新的请求：取消这个 View 上还没完成的网络图片 */
    private void cancelRequest(String newKey) {
        requestKey = newKey;
        if (pending != null) {
            pending.cancelRequest();
            pending = null;
        }
        // Skipped until ImageLoader has been initialised.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().cancelDisplayTask(this);
        }
    }
}
