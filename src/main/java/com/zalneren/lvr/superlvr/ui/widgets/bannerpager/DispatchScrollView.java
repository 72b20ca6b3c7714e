/*
 * Lets a vertical ScrollView share drag gestures with registered child views. On ACTION_DOWN it
 * records the touch point and finds the first registered view under the finger. On ACTION_MOVE
 * over such a view it locks the gesture to one axis: vertical drags go through ScrollView's own
 * interception, and horizontal drags are left to the child by returning false. Views must be
 * registered with addHitView before touches arrive; outside them the scroll view behaves as a
 * plain ScrollView.
 */
package com.zalneren.lvr.superlvr.ui.widgets.bannerpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class DispatchScrollView extends ScrollView {

    float x = 0;
    float y = 0;
    /**
     * Axis chosen for the current gesture: 0 means not yet decided, 1 means vertical and 2 means
     * horizontal.
     */
    private int lockedDirection = 0;
    boolean hitFound = false;
    View hitView;

    /**
     * Checked in insertion order on each ACTION_DOWN, and the first view containing the touch
     * becomes hitView.
     */
    List<View> hitViews = new ArrayList<View>();

    public DispatchScrollView(Context context) {
        super(context);
    }

    public DispatchScrollView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            x = ev.getX();
            y = ev.getY();
            // Each new gesture clears the lock, so one gesture's decision never carries over to
            // the next.
            lockedDirection = 0;

            hitFound = false;
            hitView = null;
            for (View sub : hitViews) {
                hitFound = isTouchInside(sub, ev);
                if (hitFound) {
                    hitView = sub;
                    break;
                }
            }
            
            return super.onInterceptTouchEvent(ev);
            
        case MotionEvent.ACTION_MOVE:
            float deltaX = ev.getX() - x;
            float deltaY = ev.getY() - y;
            
            float spaceX = Math.abs(deltaX);
            float spaceY = Math.abs(deltaY);

            if (hitFound) {
                // 1 = vertical scroll handled here, 2 = horizontal drag left to the child
                if (lockedDirection == 0) {
                    // The 15-pixel margin favours horizontal: a move of 5 in x and 30 in y gives
                    // 30 > 20, so vertical; a move of 10 in x and 20 in y gives 20 < 25, so
                    // horizontal.
                    if (spaceY > (spaceX + 15)
                            && spaceY != 0f && spaceX != 0f) {
                        lockedDirection = 1;
                    } else if ((spaceX + 15) > spaceY
                            && spaceY != 0f && spaceX != 0f) {
                        lockedDirection = 2;
                    } else {
                        // A zero delta on either axis, or spaceY exactly spaceX + 15, leaves the
                        // gesture undecided so the next move tries again.
                        lockedDirection = 0;
                    }
                }

                if (lockedDirection == 1) {
                    return super.onInterceptTouchEvent(ev);
                } else if (lockedDirection == 2) {
                    // Declining to intercept lets the child under the finger keep the horizontal
                    // drag.
                    return false;
                }
            } else {
                return super.onInterceptTouchEvent(ev);
            }
            
        // An undecided move over a hit view falls through to this branch and defers to ScrollView.
        case MotionEvent.ACTION_UP:
        default:
            return super.onInterceptTouchEvent(ev);
            
        }

    }
    

    public void addHitView(View v) {
        hitViews.add(v);
    }
    
    /**
     * Compares raw screen coordinates with the view's on-screen bounds, so nested scrolling
     * offsets do not matter; points exactly on an edge count as inside.
     */
    private boolean isTouchInside(View sub, MotionEvent ev) {

        final int[] location = new int[2];
        sub.getLocationOnScreen(location);
        final int x = location[0];
        final int y = location[1];

        if (ev.getRawX() < x
                || ev.getRawX() > (x + sub.getWidth())
                || ev.getRawY() < y
                || ev.getRawY() > (y + sub.getHeight())) {
            return false;
        }

        return true;
    }
}
