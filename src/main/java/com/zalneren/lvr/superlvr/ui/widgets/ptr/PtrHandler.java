package com.zalneren.lvr.superlvr.ui.widgets.ptr;

import android.view.View;

/**
 * DefaultRefreshChecker implements checkCanDoRefresh as "content cannot scroll further up".
 */
public interface PtrHandler {

    /**
     * refresh the content
     */
    public void onRefreshBegin(final PtrFrameLayout frame);

    /**
     * check can do refresh?
     */
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

}
