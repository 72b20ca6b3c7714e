/*
 * Title bar for a content section, stacked vertically as a 1-pixel view, an inflated bar holding a
 * title, a title-content text and a "more" area, and a second 1-pixel view. The setters fill these
 * texts, and setTitleText also hides or shows the bar.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

public class DebrisTitleBarView extends LinearLayout {

    RelativeLayout titleBar;
    TextView titleView;
    TextView titleContentView;
    TextView moreView;
    LinearLayout moreLayout;

    public DebrisTitleBarView(Context context) {
        super(context);
        init();
    }

    public DebrisTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

        // Full width and one pixel tall, placed above the inflated bar; a matching view follows
        // it.
        View verticalView = new View(getContext());
        verticalView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(verticalView);

        View rootView = inflate(getContext(), R.layout.layout_debris_titlebar, null);
        titleBar = (RelativeLayout) rootView.findViewById(R.id.rv_titlebar);
        titleView = (TextView) rootView.findViewById(R.id.textTitle);
        moreView = (TextView) rootView.findViewById(R.id.textMore);
        titleContentView = (TextView) rootView.findViewById(R.id.textTitleContent);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.linMore);
        addView(rootView);

        View verticalView2 = new View(getContext());
        verticalView2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(verticalView2);
    }

    public void setTitleText(String title) {
        // An empty or null title hides the whole bar, and a later non-empty title shows it
        // again.
        if (TextUtils.isEmpty(title)) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleContentText(String titleContent) {
        // Unlike setTitleText, this leaves the bar's visibility unchanged.
        titleContentView.setText(titleContent);
    }

    public void setMoreText(String more) {
        moreView.setText(more);
    }

    public void setMoreAction(int visibility, OnClickListener listener) {
        // Visibility is applied first; a null listener leaves any earlier listener in place
        // instead of clearing it.
        moreLayout.setVisibility(visibility);
        if (listener != null) {
            moreLayout.setOnClickListener(listener);
        }
    }

}
