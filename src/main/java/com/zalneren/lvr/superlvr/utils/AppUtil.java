/*
 * Reads this app's own versionCode from the package manager by its own package name, falling back
 * to 0 when that package info is not found.
 */
package com.zalneren.lvr.superlvr.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用自身的信息。
 */
public class AppUtil {

    /**
     * 清单里的 versionCode，读不到时为 0。
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
