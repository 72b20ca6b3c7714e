/*
 * Manages local files under AppConstants paths: a thumbnail directory hidden from media scans and
 * trimmed to 50MB, asset copies, JPEG saves and a static list of skin icon bitmaps.
 * saveBitmapToLocal fills that list, clearBitmapToLocal empties it, and setImageViewSourcFromSD
 * reads it by index, so icons apply only after a load. The two stream-writing methods close their
 * streams through close() in finally.
 */
package com.zalneren.lvr.superlvr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.channel.AppConstants;

/**
 * 本地文件：缩略图目录的维护、资源文件的拷贝、图片的保存和换肤图标。
 */
public class FileUtils {

    /**
     * 缩略图目录的上限，50MB。
     */
    static final long MAX_IMAGES_DIR_SIZE = 50L * 1024 * 1024;

    /**
     * 换肤图标，按文件名排序：下标 2i 为第 i 个 tab 未选中，2i+1 为选中。
     */
    private static final List<Bitmap> skinIcons = new ArrayList<Bitmap>();

    /**
     * 缩略图目录下放一个 .nomedia，图库不扫描这些图片。
     */
    public static void addDirNomedia() {
        File dir = new File(AppConstants.videoImagesDir);
        dir.mkdirs();
        try {
            // createNewFile leaves an existing .nomedia in place.
            new File(dir, ".nomedia").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩略图目录超过上限时保留最新的文件，较旧的删掉（.nomedia 除外）。
     */
    public static void limitDirectorySize() {
        // listFiles is null when the directory is missing or unreadable, and then nothing is
        // trimmed.
        File[] files = new File(AppConstants.videoImagesDir).listFiles();
        if (files == null) {
            return;
        }
        List<FileInfoBean> infos = new ArrayList<FileInfoBean>();
        for (File file : files) {
            // Subdirectories and dot-files, .nomedia included, are neither counted nor deleted.
            if (file.isFile() && !file.getName().startsWith(".")) {
                FileInfoBean info = new FileInfoBean();
                info.name = file.getName();
                info.path = file.getAbsolutePath();
                info.lastModified = file.lastModified();
                info.file = file;
                infos.add(info);
            }
        }
        Collections.sort(infos, new FileTimeComparator());
        long size = 0;
        for (FileInfoBean info : infos) {
            size += info.file.length();
            // The running total keeps deleted files' lengths, so once the limit is passed every
            // later file in FileTimeComparator's order is deleted. With sizes 30MB, 25MB and 10MB
            // in that order, the first is kept and the other two are deleted.
            if (size > MAX_IMAGES_DIR_SIZE) {
                info.file.delete();
            }
        }
    }

    /**
     * 把 assets 里的文件拷到 AppConstants.baseDir 下的同名文件。
     */
    public static boolean copyFileFromAssets(Context context, String assetFileName) {
        File dir = new File(AppConstants.baseDir);
        dir.mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetFileName);
            // FileOutputStream truncates an existing file of the same name, so the copy overwrites
            // it.
            out = new FileOutputStream(new File(dir, assetFileName));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * 以 JPEG 保存到 dir/name。
     */
    public static boolean saveBitmap(String dir, String name, Bitmap bitmap) {
        new File(dir).mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name));
            // 100 is the highest JPEG quality; the result is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 读入下载好的换肤图标（目录里的图片按文件名排序）。
     */
    public static void saveBitmapToLocal(String iconDir) {
        // The list is cleared first, so an unreadable directory leaves no icons and a reload never
        // mixes old and new ones.
        skinIcons.clear();
        File[] files = new File(iconDir).listFiles();
        if (files == null) {
            return;
        }
        // File ordering compares path names, and that order fixes which index each icon gets.
        Arrays.sort(files);
        for (File file : files) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // Files that fail to decode are skipped, which shifts the index of every later icon.
            if (bitmap != null) {
                skinIcons.add(bitmap);
            }
        }
    }

    /**
     * 有换肤图标时用第 index 个替换 imageView 的图片，否则保持原样。
     */
    public static void setImageViewSourcFromSD(ImageView imageView, int index) {
        // With only 3 icons loaded, index 4 leaves the current image as it is.
        if (index < skinIcons.size()) {
            imageView.setImageBitmap(skinIcons.get(index));
        }
    }

    public static void clearBitmapToLocal() {
        skinIcons.clear();
    }

    /**
     * An IOException on close is swallowed, so it cannot replace a result or exception already
     * leaving the caller's try.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
