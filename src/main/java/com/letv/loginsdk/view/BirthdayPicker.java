/*
 * Shows a date picker preset to the given birthday when it parses, and on confirm closes and
 * returns the date as a zero-padded string.
 */
package com.letv.loginsdk.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.letv.loginsdk.R;

import login.api.LoginListener;

/**
 * 选择生日（yyyy-MM-dd），经 LoginListener.onFailure 交回
 */
public class BirthdayPicker extends PopupWindow {

	public BirthdayPicker(String current, Activity activity, final LoginListener listener) {
		super(LayoutInflater.from(activity).inflate(R.layout.letv_birthday_picker, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		final DatePicker datePicker = (DatePicker) getContentView().findViewById(R.id.birthday_datepicker);
		// 已有生日时从它开始选
		if (!TextUtils.isEmpty(current) && current.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
			String[] parts = current.split("-");
			// DatePicker months start at 0, so "1990-3-7" becomes updateDate(1990, 2, 7); null or
			// other formats keep the picker's own date.
			datePicker.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
		}
		getContentView().findViewById(R.id.birthday_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Adds the 1 back and pads, so the same date comes back as "1990-03-07".
				listener.onFailure(String.format("%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
			}
		});
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
