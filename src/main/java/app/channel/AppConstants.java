/*
 * Builds local storage paths as strings under one base directory on external storage; nothing here
 * creates the directories.
 */
package app.channel;

import android.os.Environment;

import java.io.File;

/**
 * 本地目录：外部存储下的 lemi 目录，视频缩略图和缓存都在其中。
 */
public class AppConstants {

    public static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "lemi";

    public static final String videoImagesDir = baseDir + File.separator + "videoimages";

    public static String getCacheDir() {
        return baseDir + File.separator + "cache";
    }
}
