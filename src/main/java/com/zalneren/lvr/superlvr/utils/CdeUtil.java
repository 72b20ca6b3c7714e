/*
 * Keeps the CDE entry points with no proxy behind them: the two lifecycle methods only write an
 * info log, and every URL conversion returns its input unchanged.
 */
package com.zalneren.lvr.superlvr.utils;

import android.app.Activity;

/**
 * CDE（P2P 加速代理）。这个构建里没有 CDE 服务（原为本地库），播放地址不经代理：
 * checkCde 没有服务可启动，各地址转换原样返回地址，播放器直接播放源地址。
 */
public class CdeUtil {

    private static final String TAG = "CdeUtil";

    /**
     * 播放前检查 CDE 服务
     */
    public static void checkCde(Activity activity) {
        VRLog.i(TAG, "no CDE service, play urls are used directly (" + activity.getClass().getSimpleName() + ")");
    }

    /**
     * 停止经 CDE 播放的地址；没有 CDE 服务，没有要停的
     */
    public static void stopPlayUrl(String url) {
        VRLog.i(TAG, "no CDE service, nothing to stop for " + url);
    }

    /**
     * Returns url as given, so null in gives null out.
     */
    public static String getLinkShellUrl(String url) {
        return url;
    }

    public static String getPlayUrlFromP2p(String url) {
        return url;
    }

    public static String getLivePlayUrlFromP2p(String url) {
        return url;
    }

    /**
     * ext is ignored; the result is url as given.
     */
    public static String getLivePlayUrlFromP2p(String url, String ext) {
        return url;
    }
}
