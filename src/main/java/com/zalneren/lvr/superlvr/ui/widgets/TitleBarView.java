/*
 * Inflates layout_title_bar as children of this view and keeps the title text, right button and
 * back view for the setters, which change only those child views.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

/**
 * 标题栏：back button, title, and a right-hand text button that shows once it is set.
 */
public class TitleBarView extends RelativeLayout {

    private TextView titleText;
    private TextView rightButton;
    private View backView;

    public TitleBarView(Context context) {
        super(context);
        initViews(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as root attaches the layout and returns this view, so the
        // lookups search the bar itself.
        View content = LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this);
        titleText = (TextView) content.findViewById(R.id.title_text);
        rightButton = (TextView) content.findViewById(R.id.title_right_button);
        backView = content.findViewById(R.id.title_back);
    }

    /**
     * Needs the layout params of a parent, so call it once the bar is in a layout.
     */
    public void setTitleBarHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Only the height changes; the width and any other values in the parent's params are kept.
        lp.height = height;
        setLayoutParams(lp);
    }

    public void setBackVisibility(int visibility) {
        backView.setVisibility(visibility);
    }

    public void setOnBackListener(OnClickListener backListener) {
        backView.setOnClickListener(backListener);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * Each call replaces the text and the listener, so only the listener from the last call fires.
     */
    public void setRightButton(String text, OnClickListener clickListener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(clickListener);
        rightButton.setVisibility(VISIBLE);
    }
}
