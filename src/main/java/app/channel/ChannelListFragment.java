/*
 * Shows one channel's videos in a paged grid driven by PullRefreshAndLoadMoreHelper. initViews
 * reads the arguments, wires up the adapter, the helper, the pull-to-refresh layout and the state
 * view, and then starts the first load. The helper calls back into loadVideos with a page number.
 * The response callbacks pass either the results or the failure back to the helper, which keeps
 * the paging state.
 */
package app.channel;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.http.bean.PagedData;
import com.zalneren.lvr.superlvr.net.response.ChannelVideoListResponse;
import com.zalneren.lvr.superlvr.ui.BaseFragment;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrClassicFrameLayout;
import com.zalneren.lvr.superlvr.utils.PullRefreshAndLoadMoreHelper;

import adapter.VideoGridAdapter;

/**
 * 频道的视频列表：两列网格，下拉刷新，滑到底部加载下一页。
 * 参数 "id" 频道 id，"name" 频道名，"selectSort" 排序 (create_at / vv / comments)。
 */
public class ChannelListFragment extends BaseFragment {

    /**
     * Sent as the page size on every request for this channel.
     */
    private static final int PAGE_SIZE = 10;

    String channelId;
    String channelName;
    String selectSort;

    MultiStateView stateView;
    PtrClassicFrameLayout refreshLayout;
    RecyclerView recyclerView;
    VideoGridAdapter adapter;
    PullRefreshAndLoadMoreHelper<VideoGridAdapter> loadHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_list;
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        // Without arguments, channelId, channelName and selectSort stay null and are passed on as
        // null to the adapter and to every request.
        if (args != null) {
            channelId = args.getString("id");
            channelName = args.getString("name");
            selectSort = args.getString("selectSort");
        }

        stateView = (MultiStateView) findView(R.id.multiStateView);
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrame);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);

        adapter = new VideoGridAdapter(context);
        // 点进详情时记下来源频道和排序
        adapter.setTrackingIds(channelId, selectSort);
        loadHelper = new PullRefreshAndLoadMoreHelper<VideoGridAdapter>(context, recyclerView, adapter,
                new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
                    @Override
                    public void loadListData(int page) {
                        loadVideos(page);
                    }

                    @Override
                    public boolean checkCanDoRefresh() {
                        // Pull-to-refresh is allowed in every state.
                        return true;
                    }
                });
        loadHelper.addLoadMoreView();
        loadHelper.addPullToRefrensh(refreshLayout);
        loadHelper.setFirstLoadingAndFailViewDefault(stateView);
        // This must run after the helper is fully wired, because it triggers loadListData and with
        // it the first request.
        loadHelper.loadingStart(PullRefreshAndLoadMoreHelper.REQUEST_LOAD_MORE);
    }

    private void loadVideos(int page) {
        ApiClient.getChannelVideoList(channelId, page, PAGE_SIZE, selectSort,
                new HttpCallback<ChannelVideoListResponse>(new ChannelVideoListResponse()) {
                    @Override
                    public void OnSuccess(ChannelVideoListResponse response) {
                        PagedData page = response.getModel();
                        // Passes this page's items together with the total page count from the
                        // same response.
                        loadHelper.loadingSuccess(page.getData(), page.getTotal_page());
                    }

                    @Override
                    public void OnError(BaseHttpError error) {
                        // Every error, whatever its kind, is reported to the helper the same way,
                        // with no detail.
                        loadHelper.loadingFail(null);
                    }
                });
    }
}
