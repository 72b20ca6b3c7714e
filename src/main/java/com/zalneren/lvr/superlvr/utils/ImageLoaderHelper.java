/*
 * Builds universal-image-loader display options with memory and disk caching and starts image
 * loads. getDisplayOptions puts the placeholder on every state. The listener-based load uses the
 * shared CACHED_OPTIONS, which set no images, and leaves those states to
 * HolderImageLoadingListener.
 */
package com.zalneren.lvr.superlvr.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * universal-image-loader 的显示参数与带占位图的加载。
 */
public class ImageLoaderHelper {

    private static final DisplayImageOptions CACHED_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * 加载中、地址为空和加载失败都显示 placeholder。
     */
    public static DisplayImageOptions getDisplayOptions(Drawable placeholder) {
        // A new options object is built per call, since each one carries its own placeholder
        // drawable.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * 加载中和失败时居中显示默认占位图，加载成功后铺满（HolderImageLoadingListener）。
     */
    public static void displayImageViewPlaceHolderForListener(Context context, String url, ImageView imageView) {
        // The ImageView is held only through a WeakReference, so a pending load does not keep it
        // from being collected.
        ImageLoader.getInstance().displayImage(url, imageView, CACHED_OPTIONS,
                new HolderImageLoadingListener(new WeakReference<ImageView>(imageView)));
    }
}
