/*
 * Shrinks images into JPEG bytes, a Bitmap or a cached file in two stages. A sample size is first
 * chosen so the longer side comes near the 480-wide or 800-tall bounds, then JPEG quality is
 * lowered until the data is at most 100 KB. compressImage(Bitmap, int) does the quality loop,
 * getImage and comp add the sampling in front of it, and compressImage(File) writes getImage's
 * bytes to a "compress_" copy in the app cache directory.
 */
package com.zalneren.lvr.superlvr.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.channel.AppConstants;

/**
 * 图片压缩工具
 */

public class CompressImageUtil {
    private static final String TAG = "compressimage";

    /**
     * Starts at quality 100 and steps down by 10 while the size in whole kilobytes exceeds
     * maxSizeKb. Integer division lets up to 1,023 extra bytes pass, so 103,300 bytes counts as
     * 100 KB. After at most ten steps it stops at quality 0 and returns those bytes even if they
     * are still too large.
     */
    public static byte[] compressImage(Bitmap image, int maxSizeKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        Log.i(TAG, options+"--"+baos.toByteArray().length);
        while ( baos.toByteArray().length / 1024 > maxSizeKb && options > 0) {
           int size=  baos.toByteArray().length;
            options -= 10;
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            Log.i(TAG, options+"--"+size);
        }
        return baos.toByteArray();
    }

    public static byte[] getImage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; the flag is
        // cleared afterwards so the second decode loads the image.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        int be = 1;// be=1表示不缩放
        // Sampling follows the dominant side. A 1920x1080 landscape image gives 1920/480 = 4, and
        // a 1080x1920 portrait gives 1920/800 = 2.4, truncated to 2. A square image fits neither
        // branch and stays at 1.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // Returns null when the file cannot be decoded; compressImage(File) relies on this to
        // detect failure.
        if (bitmap == null) return null;
        return compressImage(bitmap,100);// 压缩好比例大小后再进行质量压缩
    }

    /**
     * Re-encodes the bitmap first, at quality 50 when quality 100 exceeds 1 MB, then applies the
     * same sampling and the 100 KB quality loop as getImage. The result is decoded back into a new
     * Bitmap.
     */
    public static Bitmap comp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        byte[] compressed = compressImage(bitmap, 100);// 压缩好比例大小后再进行质量压缩
        return BitmapFactory.decodeStream(new ByteArrayInputStream(compressed), null, null);
    }

    /**
     * Returns null when external storage is not mounted. If the source file does not exist, a File
     * for the target path is returned without being written. A failed decode or IO error deletes
     * the target, so callers get a File object that may not exist on disk.
     */
    public static File compressImage(File oldFile) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        String path = AppConstants.getCacheDir() + "/compress_" + oldFile.getName();
        File file = new File(path);
        if (oldFile.exists()) {
            byte[] image= getImage(oldFile.getAbsolutePath());
            if (image == null) {
                file.delete();
                return file;
            }
            InputStream inputStream = new ByteArrayInputStream(image);

            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                int len = 0;
                byte buf[] = new byte[1024];
                // Copies the compressed bytes to disk in 1 KB chunks; the input stream is in
                // memory, so only the file write can fail.
                while ((len = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                file.delete();
            }
        }
        return file;
    }

}
