/*
 * WebView screen whose URL and title come from the intent extras set by launch, with a back button
 * that only finishes it. JavaScript is enabled, and a plain WebViewClient keeps navigation inside
 * the view.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.letv.loginsdk.R;

/**
 * 第三方登录的网页版（未装QQ、微博客户端时）：在页面内打开授权页，标题为登录方式
 */
public class LetvThirdLoginActivity extends Activity {

	/**
	 * All three values travel as string extras; onCreate reads url and title back under the same
	 * keys.
	 */
	public static void launch(Activity activity, String url, String title, String tag) {
		Intent intent = new Intent(activity, LetvThirdLoginActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("tag", tag);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letv_webview_activity);
		((TextView) findViewById(R.id.webview_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.webview_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
