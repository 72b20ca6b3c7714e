/*
 * Bottom sheet with two options; a tap closes it and reports the tapped view's text.
 */
package com.letv.loginsdk.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.letv.loginsdk.R;

import login.api.LoginListener;

/**
 * 选择性别：选中的文字经 LoginListener.onFailure 交回
 */
public class GenderPicker extends PopupWindow implements View.OnClickListener {

	private final LoginListener listener;

	public GenderPicker(String current, Activity activity, LoginListener listener) {
		super(LayoutInflater.from(activity).inflate(R.layout.letv_gender_picker, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.listener = listener;
		getContentView().findViewById(R.id.gender_men).setOnClickListener(this);
		getContentView().findViewById(R.id.gender_women).setOnClickListener(this);
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// The value sent is the displayed label, so editing the layout text changes what callers
		// receive; both option views must be TextView subclasses for this cast.
		listener.onFailure(((TextView) v).getText().toString());
	}
}
