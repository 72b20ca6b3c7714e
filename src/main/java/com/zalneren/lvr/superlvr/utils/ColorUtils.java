/*
 * Resolves a color resource through the application context, so callers need no Context of their
 * own.
 */
package com.zalneren.lvr.superlvr.utils;

import com.zalneren.lvr.superlvr.SuperLvrApplication;

/**
 * 按资源 id 取颜色值。
 */
public class ColorUtils {

    public static int getColor(int colorRes) {
        return SuperLvrApplication.getAppContext().getResources().getColor(colorRes);
    }
}
