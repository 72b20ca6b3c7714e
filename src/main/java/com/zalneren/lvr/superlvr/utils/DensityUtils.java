/*
 * Reads the current display metrics from the context's resources; dip2px scales by density and
 * rounds.
 */
package com.zalneren.lvr.superlvr.utils;

import android.content.Context;

/**
 * 屏幕尺寸与 dp/px 换算。
 */
public class DensityUtils {

    /**
     * dp 转 px，四舍五入：density 3 时 10dp 为 30px。
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds positive results: density 1.5 and 10.3dp give 15.45 +
        // 0.5 = 15.95, so 15px.
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
