/*
 * Title bar for the main tabs. It inflates its layout into itself, colours itself from the current
 * skin through refresh, and reports search taps over EventBus instead of opening a screen itself.
 * Once setWhiteStyle has run, refresh returns at once, so the white look holds for the life of the
 * view.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;

import app.bus.StatusResult;
import de.greenrobot.event.EventBus;

/**
 * 主页各 tab 的标题栏：标题、左侧可放一个自定义 View、右侧搜索和历史按钮。
 * The bar takes the skin colour (refresh, on event 901) unless setWhiteStyle was called. The
 * search button posts StatusResult 201, which MainActivity answers with the search screen.
 */
public class MainTitleView extends RelativeLayout {

    private TextView titleText;
    private FrameLayout leftLayout;
    private View searchView;
    private View historyView;
    private boolean whiteStyle;

    public MainTitleView(Context context) {
        this(context, null);
    }

    public MainTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_main_title, this);
        titleText = (TextView) findViewById(R.id.main_title_text);
        leftLayout = (FrameLayout) findViewById(R.id.main_title_left);
        searchView = findViewById(R.id.main_title_search);
        historyView = findViewById(R.id.main_title_history);
        searchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap posts a new StatusResult with code 201 to the default bus; the
                // subscriber decides what to show.
                EventBus.getDefault().post(new StatusResult(201));
            }
        });
        // This runs while whiteStyle is still false, so a new bar always starts in the skin
        // colour.
        refresh();
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    public void setTitleLeftLayout(View view) {
        // Any earlier left view is removed first, so the slot holds at most one view.
        leftLayout.removeAllViews();
        leftLayout.addView(view);
    }

    public void setHistoryVisible(int visibility) {
        historyView.setVisibility(visibility);
    }

    public void setSearchVisible(int visibility) {
        searchView.setVisibility(visibility);
    }

    /**
     * 白底深色字，不随皮肤变色。
     */
    public void setWhiteStyle() {
        whiteStyle = true;
        setBackgroundColor(Color.WHITE);
        titleText.setTextColor(getResources().getColor(R.color.main_title_white_style_text));
    }

    /**
     * 按当前皮肤重新着色：默认皮肤用 title_bar_color，否则用皮肤颜色。
     */
    public void refresh() {
        if (whiteStyle) {
            return;
        }
        // A null skin colour also falls back to the default resource, so parseColor only sees a
        // stored string. A string that parseColor cannot read throws IllegalArgumentException.
        if (AppSettings.isDefaultSkin() || AppSettings.getSkinColor() == null) {
            setBackgroundResource(R.color.title_bar_color);
        } else {
            setBackgroundColor(Color.parseColor(AppSettings.getSkinColor()));
        }
    }
}
