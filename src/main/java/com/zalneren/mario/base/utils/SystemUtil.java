package com.zalneren.mario.base.utils;

import android.os.Build;

/**
 * 系统版本判断。
 */
public class SystemUtil {

    /**
     * 系统 API 级别不低于 level。
     */
    public static boolean aboveApiLevel(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
