/*
 * Makes a video's mini-kind thumbnail once, on the calling thread during construction, and saves
 * it through FileUtils.
 */
package com.zalneren.lvr.superlvr.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import app.channel.AppConstants;

/**
 * 在构造时为视频生成缩略图，以 JPEG 存为 AppConstants.videoImagesDir 下的 thumbName。
 * 取不到画面 (文件损坏或不是视频) 时不写文件。
 */
public class VideoThumbneil {

    public VideoThumbneil(String videoPath, String thumbName) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            FileUtils.saveBitmap(AppConstants.videoImagesDir, thumbName, bitmap);
            // Recycled after saving, so the bitmap's pixels are freed before the constructor
            // returns.
            bitmap.recycle();
        }
    }
}
