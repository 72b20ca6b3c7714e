/*
 * Queries ConnectivityManager for the active network and NetworkInterface for local addresses.
 * Both network checks treat a missing ConnectivityManager, a missing active network or a
 * disconnected one as no network.
 */
package com.zalneren.lvr.superlvr.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.tracker.model.NetworkModel;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 网络状态与本机 IP。
 */
public class NetworkUtil {

    public static boolean isNetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型，无网络或无法判断时为 null。
     */
    public static NetworkModel getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkModel.Wifi;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkModel.Mobile;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkModel.Ethernet;
            // Any other connected type, such as Bluetooth or a VPN, maps to Auto.
            default:
                return NetworkModel.Auto;
        }
    }

    /**
     * 第一个非回环的 IPv4 地址，没有时为 null。
     */
    public static String getPhoneIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped even when non-loopback. The first match in
                    // interface-then-address enumeration order wins, so with several networks up
                    // the result depends on that order.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException while listing is logged, and the method falls through to null.
            e.printStackTrace();
        }
        return null;
    }
}
