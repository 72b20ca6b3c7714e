/*
 * Looks up a string resource through the application context stored in GlobalConfig.
 */
package com.zalneren.mario.base.utils;

import com.zalneren.mario.base.config.GlobalConfig;

/**
 * 读取字符串资源。
 */
public class StringUtil {

    public static String getString(int resId) {
        return GlobalConfig.getAppContext().getString(resId);
    }
}
