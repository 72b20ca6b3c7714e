package com.zalneren.lvr.superlvr.ui.widgets.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * PtrUIListenerChain forwards every one of these calls to each listener it holds, in the order
 * they were added.
 */
public interface PtrUIListener {

    /**
     * reset the UI
     */
    public void onUIReset(PtrFrameLayout frame);

    /**
     * prepare for loading
     */
    public void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * perform refreshing UI
     */
    public void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * perform UI after refresh
     */
    public void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * perform drag the view
     */
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte moveAction, PtrIndicator ptrIndicator);
}
