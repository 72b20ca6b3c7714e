/*
 * Expands a view by animating its layout height from 0 to the height measured for its content,
 * over 200 ms. The view is measured once up front. The animator then rewrites the same
 * LayoutParams object on every frame and finally sets it back to WRAP_CONTENT.
 */
package com.zalneren.lvr.superlvr.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 展开动画：View 从 0 高度展开到内容高度。
 */
public class ExpandCollapseHelper {

    private static final long DURATION = 200;

    /**
     * 显示 view 并把高度从 0 动画到它按父布局宽度测得的高度，结束后恢复 WRAP_CONTENT。
     * listener 可以为 null。
     */
    public static void animateExpanding(final View view, Animator.AnimatorListener listener) {
        View parent = (View) view.getParent();
        int width = parent != null ? parent.getWidth() : 0;
        // AT_MOST the parent's width wraps content as it will lay out. A parent that is missing or
        // not yet laid out (width 0) falls back to an unconstrained width.
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // Height 0 is set before the view turns visible, so it never shows at full size for a
        // frame. The view must already have layout params.
        params.height = 0;
        view.setLayoutParams(params);
        view.setVisibility(View.VISIBLE);

        ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // WRAP_CONTENT after the end lets the view resize later when its content changes,
                // rather than staying at the measured height.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
