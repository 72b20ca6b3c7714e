/*
 * Shows a web page in a WebView with JavaScript enabled. initPage loads the URL that readArguments
 * took from the EXTRA_URL extra. The title bar shows web_loading until the page reports its own
 * title. The WebViewTimeoutClient subclass handles link loading and the timeout toast, and the
 * back key first walks the WebView's history before closing the screen.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ui.BaseActivity;
import com.zalneren.lvr.superlvr.ui.widgets.WebViewTimeoutClient;

/**
 * 网页：打开 extra "url"，页面内的链接留在本页打开，标题取网页标题，返回键先退回网页历史。
 * 20 秒没加载完提示网络异常。
 */
public class WebActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";

    private String url;
    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void readArguments(Bundle args) {
        url = args.getString(EXTRA_URL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initPage() {
        initTitleBar(R.string.web_loading, true);
        webView = (WebView) findView(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewTimeoutClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps the navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadTimeout() {
                toastHelper.showToast(R.string.net_error, 1500);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title the page reports replaces the title bar text, so the bar follows
                // whichever page is current.
                titleBar.setTitleText(title);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // The screen closes only once there is no earlier page left in the WebView's history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
