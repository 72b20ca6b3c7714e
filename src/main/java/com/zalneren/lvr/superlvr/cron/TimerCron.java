/*
 * Repeating timer that runs on the main thread. start posts the timer on one shared main-looper
 * Handler after the interval. Each run reposts itself and then calls the listener, so it keeps
 * firing until cancel removes it.
 */
package com.zalneren.lvr.superlvr.cron;

import android.os.Handler;
import android.os.Looper;

/**
 * 循环定时器：start 之后每隔 interval 秒在主线程回调一次 OnExpired，直到 cancel。
 */
public class TimerCron implements Runnable {

    public interface OnTimeListener {
        void OnExpired(TimerCron timer);
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final OnTimeListener mListener;
    private final long mIntervalMillis;

    public TimerCron(OnTimeListener listener, int intervalSeconds) {
        mListener = listener;
        mIntervalMillis = intervalSeconds * 1000L;
    }

    public static void start(TimerCron timer) {
        // Removing the pending run first makes a second start restart the countdown instead of
        // running two chains.
        HANDLER.removeCallbacks(timer);
        HANDLER.postDelayed(timer, timer.mIntervalMillis);
    }

    public static void cancel(TimerCron timer) {
        HANDLER.removeCallbacks(timer);
    }

    @Override
    public void run() {
        // Reposting before the callback lets OnExpired call cancel and drop the next run.
        HANDLER.postDelayed(this, mIntervalMillis);
        mListener.OnExpired(this);
    }
}
