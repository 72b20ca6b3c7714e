/*
 * Extends the ultra-ptr pull-to-refresh frame in two ways. setPtrHandler adapts this package's
 * PtrHandler to the library's. Touch dispatch marks each gesture that begins on a registered
 * banner, so the library lets that gesture's horizontal moves through. addBannerView fills the
 * banner list, and the list is read on every ACTION_DOWN.
 */
package com.zalneren.lvr.superlvr.ui.widgets.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新容器：ultra-ptr 的 PtrFrameLayout，接收本包的 PtrHandler。
 * A drag that starts on a view given to addBannerView keeps its horizontal moves for that view
 * (a banner), instead of being taken as a pull.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    private final List<View> bannerViews = new ArrayList<View>();

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each callback passes this frame as the local PtrFrameLayout type, not the library-typed
     * frame the library hands in.
     */
    public void setPtrHandler(final PtrHandler handler) {
        super.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    public void addBannerView(View bannerView) {
        bannerViews.add(bannerView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // This is set before super, so the setting holds for the whole gesture; a later down
            // outside every banner turns it off again.
            disableWhenHorizontalMove(isOnBanner(e));
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * Raw event positions are compared with getLocationOnScreen, so a banner nested at any depth
     * is found. Bounds are half-open: a banner at screen y 200 with height 400 takes a touch at y
     * 599 but not at 600.
     */
    private boolean isOnBanner(MotionEvent e) {
        int[] location = new int[2];
        for (View banner : bannerViews) {
            if (banner.getVisibility() != View.VISIBLE) {
                continue;
            }
            banner.getLocationOnScreen(location);
            if (e.getRawX() >= location[0] && e.getRawX() < location[0] + banner.getWidth()
                    && e.getRawY() >= location[1] && e.getRawY() < location[1] + banner.getHeight()) {
                return true;
            }
        }
        return false;
    }
}
