/*
 * Shows the search tab: a tappable search box that opens SearchResultActivity, above a list of
 * debris items fetched through SuperLvrApi.getSearchDebrisList. On first visibility a list cached
 * in SuperLvrPreferences is displayed before the network request, and each successful result is
 * saved back for the next time. The isFirstLoad flag links loadData, handleData and
 * OnDebrisListCallback. Until a list has been shown, loading, content and error appear as
 * MultiStateView states; afterwards, results and failures finish a pull-to-refresh instead.
 */
package com.zalneren.lvr.superlvr.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.SuperLvrApi;
import com.zalneren.lvr.superlvr.SuperLvrPreferences;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;
import com.zalneren.lvr.superlvr.ui.BaseLazyFragment;
import com.zalneren.lvr.superlvr.ui.activity.SearchResultActivity;
import com.zalneren.lvr.superlvr.ui.widgets.DebrisLayoutView;
import com.zalneren.lvr.superlvr.ui.widgets.MainTitleView;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;
import com.zalneren.lvr.superlvr.ui.widgets.bannerpager.DispatchScrollView;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.DefaultRefreshChecker;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrFrameLayout;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrHandler;

import java.util.List;

public class SearchFragment extends BaseLazyFragment {
    DebrisLayoutView debrisView;

    PtrFrameLayout ptrFrame;

    MainTitleView mainTitleView;

    private View searchView;

    MultiStateView multiStateView;

    DispatchScrollView dispatchScrollView;
    boolean isFirstLoad = true;

    /**
     * Declared to return Fragment, so callers needing SearchFragment members must cast.
     */
    public static Fragment newInstance() {
        SearchFragment newFragment = new SearchFragment();
        return newFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViewsAndEvents() {
        debrisView = (DebrisLayoutView) $(R.id.debrisView);
        ptrFrame = (PtrFrameLayout) $(R.id.ptrFrame);
        mainTitleView = (MainTitleView) $(R.id.mainTitleView);
        multiStateView = (MultiStateView) $(R.id.multiStateView);
        dispatchScrollView = (DispatchScrollView) $(R.id.dispatchScrollView);
        mainTitleView.setTitleText(getString(R.string.main_tab_search));
        searchView = $(R.id.searchview);
        // The box only opens SearchResultActivity; no query is entered or passed from this
        // fragment.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResultActivity.actionStart(mContext);
            }
        });
        // state 1 is the error view
        View errorView = multiStateView.getView(1);
        // Retrying from the error view runs loadData while isFirstLoad is still true, because the
        // error state is only set before any list was shown, so the loading state appears again.
        errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        ptrFrame.setEnabledNextPtrAtOnce(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptr) {
                // Pull-to-refresh reuses loadData; once a list is shown, the callback ends the
                // gesture with refreshComplete instead of changing the state view.
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                return DefaultRefreshChecker.canDoRefresh(frame, content, footer);
            }
        });
        debrisView.setPullToRefreshToBannerView(ptrFrame);
        debrisView.setDispatchScrollViewToBannerView(dispatchScrollView);
    }

    @Override
    protected void onFirstUserVisible() {
        // Example: if the cache holds 3 items they are shown and isFirstLoad turns false, so the
        // fresh request below shows no loading state and a failure only produces a toast; an empty
        // or null cache leaves the first load to the state view.
        List<DebrisItemModel> localList = SuperLvrPreferences.getSearchDebrisList();
        if (localList != null && localList.size() > 0) {
            handleData(localList);
        }
        loadData();
    }

    public void loadData() {
        if (isFirstLoad) {
            // loading state
            multiStateView.setViewState(3);
        }
        SuperLvrApi.getSearchDebrisList(new OnDebrisListCallback());
    }

    public void handleData(List<DebrisItemModel> list) {
        // Called for both cached and network lists, so whichever arrives first ends the first-load
        // behaviour.
        debrisView.setList(list);
        isFirstLoad = false;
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
            // isFirstLoad is checked before handleData resets it, so the content state replaces
            // the loading view only on the first successful load.
            if (isFirstLoad) {
                // content state
                multiStateView.setViewState(0);
            } else {
                ptrFrame.refreshComplete();
            }
            // Saved before display so the next first visibility can show it from the cache.
            SuperLvrPreferences.setSearchDebrisList(rsp.getDatas());
            handleData(rsp.getDatas());
        }

        @Override
        public void OnError(BaseHttpError error) {
            // Only a failure before any list was shown switches to the error view; afterwards the
            // current list stays and a network-error toast appears.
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
