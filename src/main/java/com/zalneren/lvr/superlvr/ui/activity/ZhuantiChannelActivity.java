/*
 * Shows one topic's videos through PullRefreshAndLoadMoreHelper, which owns the paging. The helper
 * calls loadListData with a page number, and loadVideos requests PAGE_SIZE items of that page for
 * zhuantiId. The callback then hands the page data and total page count back with loadingSuccess,
 * or reports loadingFail. The topic id and name that readArguments stores are used for the title
 * and for every request. The helper also gets the load-more footer, pull-to-refresh on the ptr
 * frame and the state view for the first load, and initViews ends by requesting the first page.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.http.bean.PagedData;
import com.zalneren.lvr.superlvr.net.response.ZhuantiChannelResponse;
import com.zalneren.lvr.superlvr.ui.BaseActivity;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrClassicFrameLayout;
import com.zalneren.lvr.superlvr.utils.PullRefreshAndLoadMoreHelper;

import adapter.ZhuantiChannelAdapter;

/**
 * 专题的视频列表：标题为专题名，两列网格，下拉刷新，滑到底部加载下一页。
 * Intent extra "bundle" 是一个 Bundle，其中 "Id" 为专题 id，"name" 为专题名。
 */
public class ZhuantiChannelActivity extends BaseActivity {

    private static final int PAGE_SIZE = 10;

    String zhuantiId;
    String zhuantiName;

    MultiStateView stateView;
    PtrClassicFrameLayout refreshLayout;
    RecyclerView recyclerView;
    ZhuantiChannelAdapter adapter;
    PullRefreshAndLoadMoreHelper<ZhuantiChannelAdapter> loadHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuanti_channel;
    }

    @Override
    protected void readArguments(Bundle extras) {
        // The id and name sit in a nested Bundle under "bundle". Without it both stay null, so the
        // title text ends up empty and requests go out with a null id.
        Bundle bundle = extras.getBundle("bundle");
        if (bundle != null) {
            zhuantiId = bundle.getString("Id");
            zhuantiName = bundle.getString("name");
        }
    }

    @Override
    protected void initViews() {
        // The channel tab string is only a placeholder; the next line replaces it with the topic
        // name.
        initTitle(R.string.main_tab_channel, true);
        titleBar.setTitleText(zhuantiName);
        // The default skin uses the title bar colour resource for the system bar, and any other
        // skin uses the stored skin colour.
        if (AppSettings.isDefaultSkin()) {
            initSystemBar(R.color.title_bar_color);
        } else {
            initSystemBar(AppSettings.getSkinColor());
        }

        stateView = (MultiStateView) findView(R.id.multiStateView);
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrame);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);

        adapter = new ZhuantiChannelAdapter(context);
        loadHelper = new PullRefreshAndLoadMoreHelper<ZhuantiChannelAdapter>(context, recyclerView, adapter,
                new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
                    @Override
                    public void loadListData(int page) {
                        loadVideos(page);
                    }

                    @Override
                    public boolean checkCanDoRefresh() {
                        // Pull-to-refresh is allowed at any time, whatever the list's scroll
                        // position.
                        return true;
                    }
                });
        loadHelper.addLoadMoreView();
        loadHelper.addPullToRefrensh(refreshLayout);
        loadHelper.setFirstLoadingAndFailViewDefault(stateView);
        loadHelper.loadingStart(PullRefreshAndLoadMoreHelper.REQUEST_LOAD_MORE);
    }

    private void loadVideos(int page) {
        ApiClient.getZhuantiVideoList(zhuantiId, page, PAGE_SIZE,
                new HttpCallback<ZhuantiChannelResponse>(new ZhuantiChannelResponse()) {
                    @Override
                    public void OnSuccess(ZhuantiChannelResponse response) {
                        // The paged model carries both the items and the total page count, which
                        // the helper uses to decide whether more pages can be loaded.
                        PagedData page = response.getModel();
                        loadHelper.loadingSuccess(page.getData(), page.getTotal_page());
                    }

                    @Override
                    public void OnError(BaseHttpError error) {
                        loadHelper.loadingFail(null);
                    }
                });
    }
}
