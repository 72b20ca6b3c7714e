/*
 * Static helpers that decode bitmaps through the application context, so no Activity is needed:
 * one from a resource id, one from an assets path.
 */
package com.zalneren.lvr.superlvr.player.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalneren.lvr.superlvr.SuperLvrApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从资源、assets 解码图片。
 */
public class BitmapUtils {

    public static Bitmap getBitmapFromRes(int resId) {
        return BitmapFactory.decodeResource(SuperLvrApplication.getAppContext().getResources(), resId);
    }

    /**
     * 文件不存在时为 null。
     */
    public static Bitmap getBitmapFromAsset(String path) {
        try {
            InputStream in = SuperLvrApplication.getAppContext().getAssets().open(path);
            // decodeStream returns null for data it cannot decode, so callers can also get null
            // for an existing file.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
