/*
 * Gives the wall-clock time in milliseconds and formats a time as 24-hour HH:mm.
 */
package com.zalneren.mario.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间与时钟显示。
 */
public class TimeUtils {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 毫秒时间的 “HH:mm”。
     */
    public static String getTime(long timeMillis) {
        // Makes a new formatter on every call, so each caller has its own, and uses the device's
        // default time zone.
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(timeMillis));
    }
}
