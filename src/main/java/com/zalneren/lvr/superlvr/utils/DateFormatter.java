/*
 * Turns a server timestamp in seconds into a relative label for comment times.
 */
package com.zalneren.lvr.superlvr.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 评论时间的显示。
 */
public class DateFormatter {

    /**
     * createTime 是服务器下发的秒数。一分钟内显示“刚刚”，一小时内“N分钟前”，一天内“N小时前”，
     * 更早的显示日期 yyyy-MM-dd。不是数字时原样返回。
     */
    public static String fixTime(String createTime) {
        long seconds;
        try {
            seconds = Long.parseLong(createTime.trim());
        } catch (RuntimeException e) {
            return createTime;
        }
        long passed = System.currentTimeMillis() / 1000 - seconds;
        // A future time gives a negative difference, so it also shows 刚刚.
        if (passed < 60) {
            return "刚刚";
        } else if (passed < 3600) {
            return passed / 60 + "分钟前";
        } else if (passed < 24 * 3600) {
            // Integer division truncates: 7300 seconds ago gives 2小时前.
            return passed / 3600 + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
