/*
 * Two blank checks that differ on whitespace: "  " counts as empty for isStringEmpty but not for
 * equalsNull, while " NULL " counts only for equalsNull.
 */
package com.zalneren.lvr.superlvr.utils;

import android.text.TextUtils;

/**
 * 字符串判空。
 */
public class StringUtils {

    /**
     * null、空串或服务器下发的 "null" 都算空。
     */
    public static boolean equalsNull(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isStringEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
