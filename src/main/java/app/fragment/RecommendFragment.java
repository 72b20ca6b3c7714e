/*
 * Shows a recommended list of DebrisItemModel entries in a pull-to-refresh ListView wrapped in a
 * MultiStateView. initViews wires the refresh handler, the retry button and the adapter, then
 * fills the list from the AppSettings cache. loadData asks ApiClient for the list, and
 * RecommendCallback writes the result to the cache and the adapter. The flags isFirstLoad,
 * hasCachedData and hasLoaded are shared by these paths. They decide whether a response or an
 * error switches the state view or only ends a pull refresh and shows a toast. Banner playback in
 * the adapter follows the fragment's pause and resume.
 */
package app.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import adapter.DebrisAdapter;
import app.bus.StatusResult;
import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;
import com.zalneren.lvr.superlvr.ui.BaseFragment;
import com.zalneren.lvr.superlvr.ui.activity.MainActivity;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.DefaultRefreshChecker;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrFrameLayout;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrHandler;
import com.zalneren.lvr.superlvr.utils.NetworkUtil;
import com.zalneren.lvr.superlvr.view.GifView;
import de.greenrobot.event.EventBus;

import java.util.List;

public class RecommendFragment extends BaseFragment {
    PtrFrameLayout refreshLayout;
    MultiStateView stateView;
    private ListView listView;
    private RelativeLayout delayWindow;
    private GifView loadingGif;
    private DebrisAdapter adapter;
    /**
     * True until showList runs once; while it is true, loadData shows the loading state and the
     * callbacks switch the state view instead of finishing a pull refresh.
     */
    public boolean isFirstLoad = true;
    /**
     * Set only from the cache read in initViews; when true, a failed request never shows the error
     * view and only ends the refresh.
     */
    private boolean hasCachedData = false;
    /**
     * Set when a pull refresh starts or a response succeeds, and reset in initViews; it gates the
     * network-error toast in OnError.
     */
    private boolean hasLoaded;

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initViews() {
        delayWindow = (RelativeLayout) findView(R.id.delay_window_rl);
        // Covers the content for 800 ms after the views are built, then hides itself.
        delayWindow.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                delayWindow.setVisibility(View.GONE);
            }
        }, 800);
        refreshLayout = (PtrFrameLayout) findView(R.id.ptrFrame);
        stateView = (MultiStateView) findView(R.id.multiStateView);

        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // While MainActivity has not finished these checks, every pull refresh posts
                // StatusResult events 605 and 1002 on the EventBus; the success callback posts the
                // same events.
                if (!MainActivity.versionChecked) {
                    EventBus.getDefault().post(new StatusResult(605));
                }
                if (!MainActivity.skinChecked) {
                    EventBus.getDefault().post(new StatusResult(1002));
                }
                // Marks that a user-triggered load happened, so a failure of this refresh shows
                // the network toast.
                hasLoaded = true;
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return DefaultRefreshChecker.canDoRefresh(frame, content, header);
            }
        });
        // state 1 is the error view holding the retry button
        View retryView = stateView.getStateView(1);
        retryView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        listView = (ListView) findView(R.id.lvHomeData);
        // Starts with null data; the items arrive through replaceData in showList.
        adapter = new DebrisAdapter(getActivity(), null);
        adapter.setPageName("31");
        listView.setAdapter(adapter);
        hasLoaded = false;
        if (NetworkUtil.isNetConnected(getContext())) {
            hasCachedData = false;
        }

        // Cache is shown before the network request (BaseFragment calls loadData right after
        // initViews). A non-empty cache clears isFirstLoad through showList, so loadData skips
        // the loading view, and a later failure only stops the refresh instead of showing the
        // error view.
        loadCachedList();

    }

    public void loadData() {

        // Only a load before any list was shown replaces the screen with the loading animation;
        // later loads keep the current list visible behind the refresh header.
        if (isFirstLoad) {
            // state 3 is the loading view
            stateView.setViewState(3);
            loadingGif = (GifView) stateView.getStateView(3).findViewById(R.id.loadinggifview);
            loadingGif.setMovieResource(R.drawable.kongbaiyejiazai);
        }
        ApiClient.getRecommendList(new RecommendCallback());
    }

    /**
     * Every successful fill, from the cache or the network, clears isFirstLoad, so later loads are
     * treated as refreshes.
     */
    public void showList(List<DebrisItemModel> data) {
        adapter.replaceData(data);
        isFirstLoad = false;
    }

    @Override
    protected void refreshIfNeeded() {
        // Acts only while MainActivity reports it is initialized. When offline with no cache, it
        // returns without clearing that flag, so the check repeats on the next call. When offline
        // with a cache, it shows a toast and then clears the flag.
        if (((MainActivity) getActivity()).isInitialized()) {
            if (!NetworkUtil.isNetConnected(getActivity())) {
                if (!hasCachedData) {
                    return;
                }
                toast.showToast(R.string.net_error, 800);
            }
            ((MainActivity) getActivity()).setInitialized(false);
        }
    }

    @Override
    protected void onPauseFragment() {
        if (adapter != null) {
            // adapter is null until initViews runs, so a pause or resume before that does nothing.
            adapter.stopBanner();
        }
    }

    @Override
    protected void onResumeFragment() {
        if (adapter != null) {
            adapter.startBanner();
        }
    }

    private void loadCachedList() {
        List<DebrisItemModel> allData = AppSettings.getCachedDebris();
        // A null or empty cache leaves the state view untouched and isFirstLoad true, so loadData
        // then shows the loading view.
        if (allData == null || allData.size() <= 0) {
            hasCachedData = false;
        } else {
            // state 0 is the content view
            stateView.setViewState(0);
            showList(allData);
            hasCachedData = true;
        }
    }

    /**
     * Built around a fresh DebrisListResponse; OnSuccess casts the delivered result back to that
     * type before handling it.
     */
    private class RecommendCallback extends HttpCallback {

        public RecommendCallback() {
            super(new DebrisListResponse());
        }

        @Override
        public void OnSuccess(Object result) {
            handleResponse((DebrisListResponse) result);
        }

        public void handleResponse(DebrisListResponse response) {
            Log.i("ChannelsGeneralAdapter", "OnSuccess()");
            if (!MainActivity.versionChecked) {
                EventBus.getDefault().post(new StatusResult(605));
            }
            if (!MainActivity.skinChecked) {
                EventBus.getDefault().post(new StatusResult(1002));
            }
            // On the first load, the loading view is swapped for the content; otherwise a pull
            // refresh is in progress, and its header is closed.
            if (isFirstLoad) {
                stateView.setViewState(0);
            } else {
                refreshLayout.refreshComplete();
            }

            // The response is cached before it is shown, so the next initViews can display it
            // before the network answers.
            AppSettings.saveDebrisCache(response.getDatas());

            showList(response.getDatas());
            hasLoaded = true;
        }

        @Override
        public void OnError(BaseHttpError error) {
            Log.i("ChannelsGeneralAdapter", "OnError()");
            // With no cache, a first-load failure shows the error view with its retry button. A
            // failure on any later load, or with cached data, only ends the refresh and shows a
            // toast if hasLoaded is set.
            if (!hasCachedData) {
                if (isFirstLoad) {
                    stateView.setViewState(1);
                } else {
                    refreshLayout.refreshComplete();
                    if (hasLoaded) {
                        toast.showToast(R.string.net_error, 800);
                    }
                }
            } else {
                refreshLayout.refreshComplete();
                if (hasLoaded) {
                    toast.showToast(R.string.net_error, 800);
                }
            }
        }
    }
}
