/*
 * Shows the home tab's list of debris items: on first visibility it displays any list cached in
 * SuperLvrPreferences, then requests a fresh one from SuperLvrApi, and both pull-to-refresh and
 * the error view's retry button repeat that request. The isFirstLoad flag is shared by loadData,
 * handleData and the response callback, and decides whether progress and failure appear through
 * the full-screen MultiStateView or through the refresh header and a toast. It starts true and
 * turns false the first time handleData gets a list, from either the cache or the network.
 */
package com.zalneren.lvr.superlvr.ui.fragment;

import android.view.View;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.SuperLvrApi;
import com.zalneren.lvr.superlvr.SuperLvrPreferences;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;
import com.zalneren.lvr.superlvr.ui.BaseLazyFragment;
import com.zalneren.lvr.superlvr.ui.widgets.DebrisLayoutView;
import com.zalneren.lvr.superlvr.ui.widgets.MainTitleView;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;
import com.zalneren.lvr.superlvr.ui.widgets.bannerpager.DispatchScrollView;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.DefaultRefreshChecker;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrFrameLayout;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrHandler;

import java.util.List;

public class HomeFragment extends BaseLazyFragment {
    MainTitleView mainTitleView;

    DebrisLayoutView debrisView;

    PtrFrameLayout ptrFrame;

    DispatchScrollView dispatchScrollView;

    MultiStateView multiStateView;
    /**
     * Stays true until some list has been shown; while true, loads report through multiStateView
     * rather than ptrFrame.
     */
    boolean isFirstLoad = true;

    public static HomeFragment newInstance() {
        HomeFragment newFragment = new HomeFragment();
        return newFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViewsAndEvents() {
        mainTitleView = (MainTitleView) $(R.id.mainTitleView);
        debrisView = (DebrisLayoutView) $(R.id.debrisView);
        ptrFrame = (PtrFrameLayout) $(R.id.ptrFrame);
        dispatchScrollView = (DispatchScrollView) $(R.id.dispatchScrollView);
        multiStateView = (MultiStateView) $(R.id.multiStateView);
        mainTitleView.setTitleText(getString(R.string.main_tab_home));
        mainTitleView.setHistoryVisible(View.VISIBLE);
        ptrFrame.setEnabledNextPtrAtOnce(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptr) {
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                return DefaultRefreshChecker.canDoRefresh(frame, content, footer);
            }
        });
        debrisView.setPullToRefreshToBannerView(ptrFrame);
        debrisView.setDispatchScrollViewToBannerView(dispatchScrollView);
        // state 1 is the error view
        View errorView = multiStateView.getView(1);
        // The error state is only set while isFirstLoad is still true, so a retry from it shows
        // the loading state again.
        errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    public void loadData() {
        // Each call starts a new asynchronous request with a fresh OnDebrisListCallback, and the
        // screen changes only when that callback runs.
        if (isFirstLoad) {
            // loading state
            multiStateView.setViewState(3);
        }
        SuperLvrApi.getMainDebrisList(new OnDebrisListCallback());
    }

    public void handleData(List<DebrisItemModel> list) {
        debrisView.setList(list);
        isFirstLoad = false;
    }

    @Override
    protected void onFirstUserVisible() {
        // Example: with 5 cached items, handleData shows them and clears isFirstLoad, so the
        // loadData that follows skips the loading state, and a network error then only ends the
        // refresh and shows a toast; with no cache, the loading and error states are used.
        List<DebrisItemModel> localList = SuperLvrPreferences.getMainDebrisList();
        if (localList != null && localList.size() > 0) {
            handleData(localList);
        }
        loadData();
    }

    @Override
    protected void onUserVisible() {
        debrisView.onResume();
    }

    @Override
    protected void onUserInvisible() {
        debrisView.onPause();
    }

    private class OnDebrisListCallback extends OnResponseCallback<DebrisListResponse> {
        public OnDebrisListCallback() {
            super(new DebrisListResponse());
        }

        @Override
        public void OnSuccess(DebrisListResponse rsp) {
            // isFirstLoad is read before handleData clears it, so only the first success swaps the
            // loading state for content.
            if (isFirstLoad) {
                // content state
                multiStateView.setViewState(0);
            } else {
                ptrFrame.refreshComplete();
            }
            // Saving before display lets the next first visibility show this list at once from the
            // cache.
            SuperLvrPreferences.setMainDebrisList(rsp.getDatas());
            handleData(rsp.getDatas());
        }

        @Override
        public void OnError(BaseHttpError error) {
            // A failed first load replaces the screen with the error view and its retry button;
            // later failures keep the list already shown.
            if (isFirstLoad) {
                // error state
                multiStateView.setViewState(1);
            } else {
                ptrFrame.refreshComplete();
                mToast.showMessage(R.string.net_error, 800);
            }

        }
    }
}
