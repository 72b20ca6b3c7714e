/*
 * Queues runnables on the main thread's Looper through one shared Handler.
 */
package com.zalneren.mario.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务交给主线程执行。
 */
public class MainThreadPostUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        // Always queues, even when called on the main thread, so the runnable runs after the
        // current message.
        MAIN_HANDLER.post(runnable);
    }
}
