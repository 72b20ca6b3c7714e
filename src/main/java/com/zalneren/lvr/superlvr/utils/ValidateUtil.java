/*
 * Checks contact strings against precompiled regular expressions, and each check returns false for
 * null and needs the whole string to match.
 */
package com.zalneren.lvr.superlvr.utils;

import java.util.regex.Pattern;

/**
 * 联系方式校验：手机号、邮箱、QQ号.
 */
public class ValidateUtil {

    /** 11 位手机号，1 开头，第二位 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** QQ号：5 到 11 位数字，不以 0 开头 */
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");

    public static boolean validateMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean validateEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean validateQQ(String qq) {
        return qq != null && QQ.matcher(qq).matches();
    }
}
