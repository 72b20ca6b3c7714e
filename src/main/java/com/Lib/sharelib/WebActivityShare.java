/*
 * Activity that shows a single web page, opened through start(). start() puts the URL into the
 * intent extras, readArguments reads it back, and initViews configures the WebView and loads the
 * page. It also wires clients that keep navigation inside the view, copy the page title into the
 * title bar and report progress. The back key steps back through the WebView history and closes
 * the activity only when there is no history left.
 */
package com.Lib.sharelib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalneren.lvr.superlvr.R;

public class WebActivityShare extends BaseActivity {
	/**
	 * The same key is used by start() to write the URL and by readArguments to read it.
	 */
	public static final String EXTRA_URL = "url";
	WebView webView;
	String url;

	public static void start(Context context, String url) {
		Intent intent = new Intent(context, WebActivityShare.class);
		intent.putExtra(EXTRA_URL, url);
		context.startActivity(intent);
	}

	@Override
	protected void readArguments(Bundle bn) {
		url = bn.getString(EXTRA_URL);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_view_share_webview;
	}

	@Override
	protected void initViews() {
		initTitle("转贴到百度贴吧", true);

		webView = (WebView) findView(R.id.web_cust);
		WebSettings webSettings = webView.getSettings();
		/** 启用支持Javascript */
		webSettings.setJavaScriptEnabled(true);
		/** 设置显示缩放按钮 */
		webSettings.setBuiltInZoomControls(true);
		/** 提高网页渲染的优先级 */
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		// With a null or empty URL nothing is loaded, and no clients or key listener are attached.
		if (url != null && !url.equals("")) {
			webView.loadUrl(url);
			webView.setWebViewClient(new WebViewClient() {
				/*
				 * 应用程序拦截url
				 * 
				 * @see
				 * android.webkit.WebViewClient#shouldOverrideUrlLoading(android
				 * .webkit.WebView, java.lang.String)
				 */
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loading the link in this same view and returning true keeps every navigation
					// inside this WebView.
					view.loadUrl(url);
					return true;
				}
			});
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					titleBar.setTitleText(title);
				}

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					// newProgress runs from 0 to 100, and Activity.setProgress expects 0 to 10000.
					// For example, 50 becomes 5000.
					WebActivityShare.this.setProgress(newProgress * 100);
				}
			});

			webView.setOnKeyListener(new View.OnKeyListener() {
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only key-down events are forwarded, so each press reaches onKeyDown once;
					// key-up returns false.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						return WebActivityShare.this.onKeyDown(keyCode, event);
					}
					return false;
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back goes one page back while history exists and otherwise finishes the activity.
			// Other keys return false, so they are not consumed.
			if (webView.canGoBack())
				webView.goBack();
			else
				finish();
			processed = true;
			break;
		default:
			break;
		}
		return processed;
	}
}
