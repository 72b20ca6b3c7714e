/*
 * Password-change WebView screen: lunch passes the current token under "tk", and onCreate has
 * AccountUrls build the page URL from that token before loading it. Back just finishes the screen;
 * JavaScript is on, and a plain WebViewClient keeps navigation inside the view.
 */
package com.letv.loginsdk.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.letv.loginsdk.R;

import app.login.AccountUrls;

/**
 * 修改密码的网页（带当前登录的 token）
 */
public class ModifyPasswordActivity extends Activity {

	public static void lunch(String token, Activity activity) {
		Intent intent = new Intent(activity, ModifyPasswordActivity.class);
		intent.putExtra("tk", token);
		// Started with startActivity rather than for a result, so the caller gets nothing back
		// from this screen.
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letv_webview_activity);
		((TextView) findViewById(R.id.webview_title)).setText(R.string.modify_password_title);
		findViewById(R.id.webview_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(AccountUrls.getInstance().getModifyPasswordUrl(getIntent().getStringExtra("tk")));
	}
}
