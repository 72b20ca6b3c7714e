/*
 * Wraps an inflated page in a frame and lays a centered, initially hidden spinner over it; while
 * loading in blocking mode, touch events are kept from the page.
 */
package com.letv.loginsdk.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 页面外壳：页面内容上叠一个加载圈
 */
public class PublicLoadLayout extends FrameLayout {

	private final ProgressBar progressBar;

	private PublicLoadLayout(Activity activity, int layoutId) {
		super(activity);
		LayoutInflater.from(activity).inflate(layoutId, this, true);
		progressBar = new ProgressBar(activity);
		progressBar.setVisibility(View.GONE);
		// Added after the inflated content so it draws above it.
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public static PublicLoadLayout createPage(Activity activity, int layoutId) {
		return new PublicLoadLayout(activity, layoutId);
	}

	/**
	 * 显示加载圈；blocking 为 true 时加载期间页面不响应点击
	 */
	public void loading(boolean blocking) {
		progressBar.setVisibility(View.VISIBLE);
		// The clickable flag doubles as the blocking switch read by onInterceptTouchEvent.
		progressBar.setClickable(blocking);
	}

	public void finishLoading() {
		progressBar.setVisibility(View.GONE);
	}

	public boolean isLoading() {
		return progressBar.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting stops every touch from reaching the page's views; once finishLoading hides
		// the spinner, interception stops even if the spinner is still clickable.
		return (isLoading() && progressBar.isClickable()) || super.onInterceptTouchEvent(ev);
	}
}
