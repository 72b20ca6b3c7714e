package com.zalneren.mario.image;

import android.graphics.Bitmap;

/**
 * 图片加载结果；bitmap 为 null 表示加载失败，isImmediate 表示在请求时就已有结果 (内存缓存)。
 */
public interface LoadImageCallback {
    void onResponse(Bitmap bitmap, boolean isImmediate);
}
