/*
 * Decides whether pull-to-refresh may start, allowing it only when the content view cannot scroll
 * any further up. Subclasses still have to supply onRefreshBegin.
 */
package com.zalneren.lvr.superlvr.ui.widgets.ptr;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

/**
 * Default checker for can pull down to refresh
 *
 */
public abstract class DefaultRefreshChecker implements PtrHandler {

    public static boolean canChildScrollUp(View view) {
        if (Build.VERSION.SDK_INT < 14) {
            // Before API 14, a list counts as scrollable up when it has children and either its
            // first visible row is not row 0 or its first child's top lies above the top padding.
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 
                        || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            // A negative direction asks whether the view can scroll toward its top.
            return view.canScrollVertically(-1);
        }
    }

    public static boolean canDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (canChildScrollUp(content)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return canDoRefresh(frame, content, header);
    }
}
