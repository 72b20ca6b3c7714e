/*
 * Lays children out in rows from left to right and starts a new row when the next child would pass
 * the right padding edge. onMeasure and onLayout apply the same wrap test over visible children
 * with the same spacing, and GONE children take no space and add no gap. onMeasure asks for the
 * width of the widest row and the summed row heights, and onLayout places children from the
 * measured sizes that onMeasure left.
 */
package com.zalneren.lvr.superlvr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行。子 View 之间留 10dp 间距。
 */
public class FlowLayout extends ViewGroup {

    /**
     * Gap in pixels between neighbours in a row and between rows, 10dp scaled by density, so 30px
     * at density 3.
     */
    private final int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for a row inside the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit every child goes on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the row already holds a child, so a child wider than the row gets a
            // row of its own with no empty row before it. With maxWidth 300, spacing 30 and a row
            // at 200, a 100-wide child gives 330 > 300 and wraps.
            if (lineWidth > 0 && !unbounded && lineWidth + spacing + w > maxWidth) {
                // Moves down by the finished row's height plus one gap.
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // No gap goes before a row's first child.
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            // The widest row so far becomes the wanted width.
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row, which has no gap below it.
        height += lineHeight;
        // resolveSize trims each wanted size to an AT_MOST or EXACTLY spec.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge for children in this view's own coordinates, inside the padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the gap after the previous child, so x + w > maxRight is the same
            // test as lineWidth + spacing + w > maxWidth in onMeasure.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // Moves past the child and the gap that comes before the next one.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
