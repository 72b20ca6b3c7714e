/*
 * Answers connectivity questions from the active network's NetworkInfo, fetched fresh on every
 * call through getActiveNetwork. Every check treats a missing ConnectivityManager or no active
 * network as not connected. The forms without a Context need GlobalConfig.setAppContext to have
 * run first.
 */
package com.zalneren.mario.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zalneren.mario.base.config.GlobalConfig;

/**
 * 网络连接状态；不带 Context 的方法用 GlobalConfig 的 Context。
 */
public class NetworkUtil {

    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetwork(GlobalConfig.getAppContext());
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        return isWifiConnected(GlobalConfig.getAppContext());
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Only the active network counts, so Wi-Fi that is up but not the active network reports
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetworkConnected() {
        NetworkInfo info = getActiveNetwork(GlobalConfig.getAppContext());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 移动网络的代数：1 为 2G，2 为 3G，3 为 4G；没有连上移动网络时为 0。
     */
    public static int getNetworkTypeMobile(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // Subtypes not listed, including the 3G ones and any unknown value, fall into 2, so HSPA
        // gives 2 and LTE gives 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 3;
            default:
                return 2;
        }
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or no network is active.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
