/*
 * Tells whether the calling thread is the one running the main Looper.
 */
package com.zalneren.lvr.superlvr.utils;

import android.os.Looper;

/**
 * 线程判断。
 */
public class ThreadUtils {

    public static boolean isOnUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
