/*
 * Keeps one view per state in stateViews and shows only the one whose index equals viewState. The
 * constructor inflates the error, empty and loading views. Any child added later that is not one
 * of those, such as the child declared in XML, is recorded as the content view. Every addView and
 * every setViewState call ends in showState, so visibility stays in step with the current state.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalneren.lvr.superlvr.R;

/**
 * 多状态视图：0 内容，1 错误，2 空，3 加载中，同一时刻只显示当前状态的视图。
 * The content view is the child given in the layout. The error view holds R.id.retry and the
 * loading view R.id.loadinggifview; setViewForState replaces a state's view with another layout.
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private final View[] stateViews = new View[4];
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViewForState(R.layout.layout_state_error, VIEW_STATE_ERROR);
        setViewForState(R.layout.layout_state_empty, VIEW_STATE_EMPTY);
        setViewForState(R.layout.layout_state_loading, VIEW_STATE_LOADING);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        boolean stateView = false;
        // A child counts as a state view only if it is already stored in slot 1, 2 or 3.
        // setViewForState stores the view before adding it for exactly this check; otherwise the
        // new view would take the content slot.
        for (int i = VIEW_STATE_ERROR; i <= VIEW_STATE_LOADING; i++) {
            stateView |= stateViews[i] == child;
        }
        if (!stateView) {
            stateViews[VIEW_STATE_CONTENT] = child;
        }
        super.addView(child, index, params);
        showState();
    }

    public void setViewForState(int layoutRes, int state) {
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        if (stateViews[state] != null) {
            removeView(stateViews[state]);
        }
        stateViews[state] = view;
        // The one-argument addView reaches the overridden three-argument addView, which records
        // the view and sets its visibility for the current state.
        addView(view);
    }

    /**
     * state must be 0 to 3, or the array read throws ArrayIndexOutOfBoundsException.
     */
    public View getView(int state) {
        return stateViews[state];
    }

    public View getStateView(int state) {
        return getView(state);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        showState();
    }

    private void showState() {
        for (int i = 0; i < stateViews.length; i++) {
            if (stateViews[i] != null) {
                stateViews[i].setVisibility(i == viewState ? VISIBLE : GONE);
            }
        }
    }
}
