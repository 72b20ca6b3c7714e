/*
 * Shows a pull-to-refresh list of SpaaModel items fetched from the server, and falls back to a
 * copy saved in AppSettings when the request fails. initViews wires the views and the
 * ZhuantiAdapter into a PullRefreshAndLoadMoreHelper, whose loadListData callback calls
 * loadSpecialList. loadingStart(1) then triggers the first request. Each success hands the list to
 * the helper as page 1, overwrites the cache and clears firstLoad. The lifecycle hooks set active,
 * which decides whether a failed request shows the network-error toast.
 */
package app.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.SpaaModel;
import com.zalneren.lvr.superlvr.net.response.SpaaaaResponse;
import com.zalneren.lvr.superlvr.ui.BaseFragment;
import com.zalneren.lvr.superlvr.ui.widgets.MainTitleView;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrClassicFrameLayout;
import com.zalneren.lvr.superlvr.utils.PullRefreshAndLoadMoreHelper;

import adapter.ZhuantiAdapter;
import app.bus.StatusResult;

import java.util.ArrayList;
import java.util.List;

public class SpecialFragment2 extends BaseFragment {

    PullRefreshAndLoadMoreHelper loadHelper;
    ZhuantiAdapter adapter;
    MultiStateView stateView;

    RecyclerView recyclerView;
    PtrClassicFrameLayout refreshLayout;

    ZhuantiAdapter.ZhuantiClickListener listener;

    List<SpaaModel> specialList = new ArrayList<>();
    /**
     * Stays true until the first successful response; while it is true, an error with an empty
     * cache shows the fail view instead of an empty list.
     */
    boolean firstLoad = true;
    /**
     * Read only in OnError, where it decides whether the network-error toast may appear.
     */
    private boolean active = false;
    MainTitleView titleView;

    public static SpecialFragment2 newInstance() {
        SpecialFragment2 fragment = new SpecialFragment2();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_special;
    }

    @Override
    protected void initViews() {
        titleView = (MainTitleView) findView(R.id.mainTitleView);
        titleView.setHistoryVisible(View.GONE);
        stateView = (MultiStateView) findView(R.id.multiStateView);
        titleView.setSearchVisible(View.GONE);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrame);
        adapter = new ZhuantiAdapter(context, listener);
        // The helper passes an index to loadListData, but loadSpecialList takes none, so every
        // load refetches the whole list.
        loadHelper = new PullRefreshAndLoadMoreHelper<ZhuantiAdapter>(context,
                recyclerView, adapter,
                new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
                    @Override
                    public void loadListData(int index) {
                        loadSpecialList();
                    }
                    @Override
                    public boolean checkCanDoRefresh() {
                        return true;
                    }
                });

        loadHelper.addLoadMoreView();

        loadHelper.addPullToRefrensh(refreshLayout);
        loadHelper.setFirstLoadingAndFailViewDefault(stateView);
        // Must come after the load-more view, pull-to-refresh and state view are attached, so the
        // first request runs with all of them in place.
        loadHelper.loadingStart(1);
    }

    private void loadSpecialList() {

        ApiClient.getSpecialList(new HttpCallback<SpaaaaResponse>(new SpaaaaResponse()) {

            @Override
            public void OnSuccess(SpaaaaResponse response) {
                List<SpaaModel> specialList = response.getModel();

                // Always reported as page 1, matching loadingStart(1).
                loadHelper.loadingSuccess(specialList,1);
                // Saving after each success is what lets OnError show the last good list when the
                // network fails.
                AppSettings.saveSpecialList(specialList);
                firstLoad = false;
            }

            @Override
            public void OnError(BaseHttpError error) {
                // fall back to the cached list
                List<SpaaModel>specialList=AppSettings.getSpecialList();
                // Example: a failure on the very first load with nothing cached shows the fail
                // state; a failure after any success, or with cached items, shows the cached list
                // instead.
                if (firstLoad && specialList.size() == 0) {
                    loadHelper.loadingFail(null);
                } else {
                    loadHelper.loadingSuccess(specialList,1);
                }
                // The toast is suppressed while active is false and while stateView reports state
                // 1.
                if (active && stateView.getViewState() != 1) {
                    toastHelper.show(R.string.net_error, 800);
                }
            }
        });
    }

    @Override
    protected void onResumeLazy() {
        active = true;
    }

    @Override
    protected void onPauseLazy() {
        active = true;
    }

    @Override
    protected void onStopLazy() {
        active = false;
    }

    @Override
    protected void onEvent(StatusResult result) {
        super.onEvent(result);
        // Only code 901 is handled; runOnUiThread makes sure titleView is touched on the UI
        // thread, whichever thread delivered the event.
        switch (result.getCode()) {
            case 901: {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleView.refresh();
                    }
                });
                break;
            }

        }
    }
}
