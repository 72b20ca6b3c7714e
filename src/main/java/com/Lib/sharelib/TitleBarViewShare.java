/*
 * Title bar view that inflates its layout into itself and offers setters for the title text,
 * right-hand text, back button and divider line. Both constructors store the context and call
 * initViews, which must run first because every setter uses the child views it looks up.
 */
package com.Lib.sharelib;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

public class TitleBarViewShare extends RelativeLayout {

	TextView titleText;
	TextView titleRightText;
	View backView;
	View divingLine;

	Handler handler = new Handler();

	Context context;

	public TitleBarViewShare(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public TitleBarViewShare(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Passing this as the root attaches the inflated layout directly, so its children become
		// children of this bar.
		View content = LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this);

		titleText = (TextView) content.findViewById(R.id.title_text);
		titleRightText = (TextView) content.findViewById(R.id.title_right_text);
		backView = content.findViewById(R.id.title_back);
		divingLine = content.findViewById(R.id.diving_line);
	}

	/**
	 * Requires layout params to already exist, as they do after the bar is inflated from XML or
	 * added to a parent. Only the height changes, and reassigning the params makes the layout
	 * update.
	 */
	public void setTitleBarHeight(int height) {
		ViewGroup.LayoutParams lp = this.getLayoutParams();
		lp.height = height;
		this.setLayoutParams(lp);
	}

	/**
	 * Resolves the string resource and delegates to the String overload.
	 */
	public void setTitleText(int resId) {
		setTitleText(context.getString(resId));
	}

	public void setTitleText(String titleStr) {
		titleText.setText(titleStr);
	}

	/**
	 * A null listener leaves any earlier click listener in place rather than clearing it.
	 */
	public void setRightText(String rightStr, OnClickListener clickListener) {
		titleRightText.setText(rightStr);
		if (clickListener != null) {
			titleRightText.setOnClickListener(clickListener);
		}
	}

	public void setOnBackListener(OnClickListener backListener) {
		backView.setOnClickListener(backListener);
	}

	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public void setBackVisibility(int visibility) {
		backView.setVisibility(visibility);
	}

	public void setDivingLineVisibility(int visibility) {
		divingLine.setVisibility(visibility);
	}
}
