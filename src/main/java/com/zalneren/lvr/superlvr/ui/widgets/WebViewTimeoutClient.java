/*
 * Reports a page load as timed out when the WebView's progress is still below 100 a set time after
 * the page started. Each page start replaces the previous timer with a new one that fires after
 * timeoutMillis, and a page finish cancels it. Subclasses receive the timeout through
 * onLoadTimeout, which runs on the WebView's thread.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

public abstract class WebViewTimeoutClient extends WebViewClient {

    /**
     * 超时任务线程
     */
    private TimerTask timeoutTask;

    /**
     * 定时器
     */
    private Timer timer;

    /**
     * 超时毫秒数
     */
    private long timeoutMillis = 20 * 1000;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        //取消定时器
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    @Override
    public void onPageStarted(final WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);

        if (timer != null) {
            timer.cancel();
        }
        // A cancelled Timer cannot be scheduled again, so each page start creates a new one.
        timer = new Timer();
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so the progress check and the callback
                // are posted to the WebView's thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        //如果加载进度不满100
                        if (webView.getProgress() < 100) {
                            onLoadTimeout();
                        }
                    }
                });
            }
        };
        //开启延迟器
        timer.schedule(timeoutTask, timeoutMillis);
    }

    /**
     * 加载超时接口
     */
    public abstract void onLoadTimeout();

}
