/*
 * Reports user actions to Umeng analytics through static helpers, one per action, each sending its
 * own fixed numeric event id. Helpers that carry a detail put it in a one-entry map and call
 * onEventValue with a numeric value fixed at 1. The others call onEvent with the id alone. No
 * state is kept between calls.
 */
package com.zalneren.lvr.superlvr.ui.analyticsEvent;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTools {
    // 首页tab事件
    public static void analyticsTab(Context mContext, String tabName) {
        // Each detailed event sends a fresh single-key map, so the detail becomes one attribute of
        // the event, here under the key "Tab".
        Map<String, String> map = new HashMap<>();
        map.put("Tab", tabName);
        // The trailing 1 is the numeric value attached to the event; every map-based helper here
        // passes 1, so the value only counts occurrences.
        MobclickAgent.onEventValue(mContext, "1", map, 1);
    }

    // 首页banner
    public static void analyticsBanner(Context mContext, int index) {
        Map<String, String> map = new HashMap<>();
        // Converts the zero-based banner index to a one-based page label: the sum is taken before
        // the string concatenation, so index 0 becomes "1" and index 2 becomes "3".
        map.put("Page", index + 1 + "");
        MobclickAgent.onEventValue(mContext, "2", map, 1);
    }

    // 首页进入VR Mode
    public static void analyticsEnterVR(Context mContext) {
        // Events without a detail call onEvent with just the id and no attribute map.
        MobclickAgent.onEvent(mContext, "3");
    }

    // 频道内容icon
    public static void analyticsChannelItem(Context mContext, String channelName) {
        Map<String, String> map = new HashMap<>();
        map.put("channelName", channelName);
        MobclickAgent.onEventValue(mContext, "4", map, 1);
    }

    // 频道内视频排序
    public static void analyticsChannelVideoSort(Context mContext, String SortName) {
        Map<String, String> map = new HashMap<>();
        map.put("SortName", SortName);
        MobclickAgent.onEventValue(mContext, "5", map, 1);
    }

    // 视频详情分享
    public static void analyticsVideoDetailShare(Context mContext) {
        MobclickAgent.onEvent(mContext, "6");
    }

    // 登陆
    public static void analyticsLogin(Context mContext) {
        MobclickAgent.onEvent(mContext, "7");
    }

    // 注册
    public static void analyticsRegister(Context mContext) {
        MobclickAgent.onEvent(mContext, "8");
    }

    // 设置
    public static void analyticsSetting(Context mContext) {
        MobclickAgent.onEvent(mContext, "9");
    }

    // 查看历史记录
    public static void analyticsHistory(Context mContext) {
        MobclickAgent.onEvent(mContext, "10");
    }

    // 帮助与反馈
    public static void analyticsHelp(Context mContext) {
        MobclickAgent.onEvent(mContext, "11");
    }

    // 意见反馈
    public static void analyticsFeedBack(Context mContext) {
        MobclickAgent.onEvent(mContext, "12");
    }

    // 关于觅客
    public static void analyticsAbout(Context mContext) {
        MobclickAgent.onEvent(mContext, "13");
    }

    // 检查更新
    public static void analyticsCheckUpdate(Context mContext) {
        MobclickAgent.onEvent(mContext, "14");
    }
    
    /**
     * Reports event "16" with the played video's id under the key "videoID", using the same fixed
     * value of 1.
     */
    public static void analyticsVideoPlay(Context mContext, String videoID) {
        Map<String, String> map = new HashMap<>();
        map.put("videoID", videoID);
        MobclickAgent.onEventValue(mContext, "16", map, 1);
    }
}
