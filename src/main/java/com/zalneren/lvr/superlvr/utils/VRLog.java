/*
 * Forwards debug and info messages, with their tag, straight to android.util.Log.
 */
package com.zalneren.lvr.superlvr.utils;

import android.util.Log;

/**
 * 日志输出。
 */
public class VRLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
