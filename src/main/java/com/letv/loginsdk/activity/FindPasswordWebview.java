/*
 * Shows the account service's password-recovery page in a WebView, with a fixed title and a back
 * button that just finishes the screen. JavaScript is enabled, and a plain WebViewClient keeps
 * link navigation inside this WebView instead of handing it to an external browser.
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

import app.login.AccountUrls;

/**
 * 找回密码的网页
 */
public class FindPasswordWebview extends Activity {

	public static void lunch(Activity activity) {
		activity.startActivity(new Intent(activity, FindPasswordWebview.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letv_webview_activity);
		((TextView) findViewById(R.id.webview_title)).setText(R.string.find_password_title);
		findViewById(R.id.webview_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(AccountUrls.getInstance().getFindPasswordUrl());
	}
}
