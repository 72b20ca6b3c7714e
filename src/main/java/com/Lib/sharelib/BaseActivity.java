/*
 * Template base for the share library's screens: subclasses supply argument handling, a layout id
 * and view setup, and may call initTitle to wire the shared title bar.
 */
package com.Lib.sharelib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalneren.lvr.superlvr.R;

/**
 * 分享库页面基类。onCreate 依次调用 readArguments (intent 的 extras，没有时是空 Bundle)，
 * setContentView(getLayoutId())，initViews。
 */
public abstract class BaseActivity extends Activity {

	/** 布局里 id 为 titlebar 的标题栏，initTitle 之后可用 */
	protected TitleBarViewShare titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Substituting an empty Bundle lets readArguments read extras without a null check.
		if (extras == null) {
			extras = new Bundle();
		}
		readArguments(extras);
		// readArguments runs before the layout is set, so it must not touch views; initViews runs
		// after, when findView can find them.
		setContentView(getLayoutId());
		initViews();
	}

	protected abstract void readArguments(Bundle bn);

	protected abstract int getLayoutId();

	protected abstract void initViews();

	protected View findView(int id) {
		return findViewById(id);
	}

	/**
	 * 标题栏：标题文字，返回键 (showBack 时显示) 关闭页面
	 */
	protected void initTitle(String title, boolean showBack) {
		// Must run after setContentView, because it looks up the titlebar view in the inflated
		// layout and casts it to TitleBarViewShare.
		titleBar = (TitleBarViewShare) findViewById(R.id.titlebar);
		titleBar.setTitleText(title);
		titleBar.setBackVisibility(showBack ? View.VISIBLE : View.GONE);
		titleBar.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
