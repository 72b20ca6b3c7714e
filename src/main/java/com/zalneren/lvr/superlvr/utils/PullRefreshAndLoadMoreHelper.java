/*
 * Pages a RecyclerView list using four fields: currentPage (pages loaded, 0 before the first),
 * totalPage from the latest answer, requestType, and loading, which is set while a request is
 * pending. Loads start from a pull on the frame given to addPullToRefrensh, from scrolling to the
 * last row, or from a tap on the footer or the error view's retry. All of these go through
 * loadingStart. The answer then decides whether items are replaced or appended, which footer text
 * shows and when the pull header closes.
 */
package com.zalneren.lvr.superlvr.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.DefaultRefreshChecker;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrFrameLayout;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseListAdapter;

/**
 * 列表分页：下拉刷新、滑到底部加载下一页、列表头和底部的加载提示。
 * The helper owns the RecyclerView's adapter: it wraps the given adapter with the headers and the
 * load-more footer. loadingStart asks the listener for a page (refresh: page 1, load more: the page
 * after the loaded ones); the caller answers with loadingSuccess(items, totalPage) or loadingFail.
 * Pages stop when the loaded page count reaches totalPage.
 */
public class PullRefreshAndLoadMoreHelper<A extends BaseListAdapter> {

    public static final int REQUEST_REFRESH = 0;
    public static final int REQUEST_LOAD_MORE = 1;

    /**
     * Header i gets view type TYPE_HEADER + i and the footer gets TYPE_FOOTER. The wrapped
     * adapter's view types must therefore stay out of 100000 up to 100000 plus the header count,
     * and must not be 200000.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    public interface OnPullRefreshAndLoadMoreListener {
        void loadListData(int page);

        boolean checkCanDoRefresh();
    }

    private final Context context;
    private final A adapter;
    private final OnPullRefreshAndLoadMoreListener listener;
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private final List<View> headers = new ArrayList<View>();
    private LoadMoreView loadMoreView;
    private boolean showNoMore;
    private MultiStateView multiView;
    private PtrFrameLayout ptrFrame;

    /**
     * 0 means no page is shown yet, which switches loadingStart and loadingFail to the
     * MultiStateView states.
     */
    private int currentPage;
    private int totalPage;
    private int requestType;
    /**
     * Set from loadingStart until loadingSuccess or loadingFail. The scroll and footer triggers
     * check it, but loadingStart itself does not.
     */
    private boolean loading;

    public PullRefreshAndLoadMoreHelper(Context context, RecyclerView recyclerView, A adapter,
                                        OnPullRefreshAndLoadMoreListener listener) {
        this.context = context;
        this.adapter = adapter;
        this.listener = listener;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        recyclerView.setAdapter(wrapAdapter);
        // Every change in the wrapped adapter becomes a full refresh of the wrapper, because
        // wrapper positions are shifted by the header count and no range is translated.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                wrapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                wrapAdapter.notifyDataSetChanged();
            }
        });
        // RecyclerView also calls onScrolled after a layout that changes the visible range. So a
        // first page too short to fill the screen can start the next page without any scrolling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // 底部提示露出来且还有下一页时加载下一页
                if (loadMoreView != null && !loading && currentPage > 0 && currentPage < totalPage
                        && view.getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition()
                        == wrapAdapter.getItemCount() - 1) {
                    // This needs the footer from addLoadMoreView, at least one loaded page, pages
                    // left and no pending load. The last visible position is compared with the
                    // wrapper's count, footer included.
                    loadingStart(REQUEST_LOAD_MORE);
                }
            }
        });
    }

    /**
     * Drops the loaded pages and items; the next load-more asks for page 1.
     */
    public void resetView() {
        currentPage = 0;
        totalPage = 0;
        loading = false;
        adapter.clearItems();
        showFooter(null);
    }

    /**
     * Before any page is loaded, a load-more (page 1) shows the loading state of the view given to
     * setFirstLoadingAndFailViewDefault.
     */
    public void loadingStart(int type) {
        requestType = type;
        loading = true;
        // Before the first page, a load-more shows the full-screen loading state instead of the
        // footer. A refresh leaves the footer alone, since the pull header shows progress.
        if (type == REQUEST_LOAD_MORE && currentPage == 0 && multiView != null) {
            multiView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        } else if (type == REQUEST_LOAD_MORE) {
            showFooter(context.getString(R.string.load_more_loading));
        }
        // With currentPage 3, a load-more asks for page 4; a refresh asks for page 1 however many
        // pages are loaded.
        listener.loadListData(type == REQUEST_REFRESH ? 1 : currentPage + 1);
    }

    /**
     * The answer to a refresh or to page 1 replaces the items, the answer to a later page is
     * appended. Items given while no load is pending replace the list and keep the page count.
     */
    public void loadingSuccess(List data, int totalPage) {
        // totalPage is stored before the footer choice below, so that choice uses this answer's
        // count.
        this.totalPage = totalPage;
        // The list is copied, so later changes to the caller's list do not reach the adapter; null
        // becomes an empty list.
        List items = data == null ? new ArrayList() : new ArrayList(data);
        // With currentPage 2 and totalPage 5, a load-more answer is appended and currentPage
        // becomes 3. The footer keeps its loading text because 3 < 5.
        if (loading && requestType == REQUEST_LOAD_MORE && currentPage > 0) {
            adapter.addItems(items);
            currentPage++;
        } else {
            // A refresh answer also lands here, so currentPage returns to 1 even when several
            // pages were loaded.
            adapter.setItems(items);
            if (loading) {
                currentPage = 1;
            }
        }
        loading = false;
        completeRefresh();
        if (multiView != null) {
            multiView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        // An empty list shows the footer's empty text, or hides the footer when no empty text was
        // set.
        if (adapter.getItemCount() == 0) {
            showFooter(loadMoreView == null ? null : loadMoreView.emptyString);
        } else if (currentPage < totalPage) {
            showFooter(context.getString(R.string.load_more_loading));
        } else {
            // With totalPage 5 and all 5 pages loaded, the footer hides unless showNoMore is set.
            showFooter(showNoMore ? context.getString(R.string.load_more_no_more) : null);
        }
    }

    /**
     * A failed first page shows the error state; a failed later page shows a footer that retries
     * on tap.
     */
    public void loadingFail(String message) {
        loading = false;
        completeRefresh();
        // This is checked before the request type, so a failed refresh before any page also shows
        // the error state.
        if (currentPage == 0 && multiView != null) {
            multiView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else if (requestType == REQUEST_LOAD_MORE) {
            showFooter(message != null ? message : context.getString(R.string.load_more_fail));
        }
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setFirstLoadingAndFailViewDefault(MultiStateView multiStateView) {
        multiView = multiStateView;
        // The error view must contain a view with id retry. A tap on it runs a load-more, which
        // with no page loaded asks for page 1 and shows the loading state.
        multiView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingStart(REQUEST_LOAD_MORE);
                    }
                });
    }

    public MultiStateView getMultiView() {
        return multiView;
    }

    /**
     * A pull starts a refresh when the listener allows it and the list is at its top.
     */
    public void addPullToRefrensh(PtrFrameLayout frame) {
        ptrFrame = frame;
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadingStart(REQUEST_REFRESH);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return listener.checkCanDoRefresh() && DefaultRefreshChecker.canDoRefresh(frame, content, header);
            }
        });
    }

    /**
     * Footer that shows loading and failures; it hides once the last page is loaded.
     */
    public void addLoadMoreView() {
        loadMoreView = new LoadMoreView(context);
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Footer that also says so when the last page is loaded.
     */
    public void addShowLoadMoreView() {
        addLoadMoreView();
        showNoMore = true;
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public void addHeader(View header) {
        // A header already added is ignored, so one view never sits at two positions.
        if (!headers.contains(header)) {
            headers.add(header);
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private void completeRefresh() {
        // The header closes only while the frame is refreshing, so answers to scroll or tap loads
        // leave it alone.
        if (ptrFrame != null && ptrFrame.isRefreshing()) {
            ptrFrame.refreshComplete();
        }
    }

    private void showFooter(String text) {
        if (loadMoreView == null) {
            return;
        }
        loadMoreView.setText(text);
        loadMoreView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /**
     * 列表底部的提示：加载中、没有更多、加载失败（点击重试）、列表为空。
     */
    public class LoadMoreView extends TextView {

        String emptyString;

        LoadMoreView(Context context) {
            super(context);
            int padding = DensityUtils.dip2px(context, 12);
            setPadding(padding, padding, padding, padding);
            setGravity(android.view.Gravity.CENTER);
            setTextColor(context.getResources().getColor(R.color.load_more_text));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setVisibility(GONE);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These are the same checks as the scroll trigger. A tap retries a failed
                    // later page or loads the next one, and does nothing while a load is pending
                    // or once all pages are in.
                    if (!loading && currentPage > 0 && currentPage < totalPage) {
                        loadingStart(REQUEST_LOAD_MORE);
                    }
                }
            });
        }

        public void setEmptyString(String emptyString) {
            this.emptyString = emptyString;
        }
    }

    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // 2 headers, 10 items and a footer give 13 rows: headers at 0–1, items at 2–11
            // (wrapped positions 0–9) and the footer at 12.
            return headers.size() + adapter.getItemCount() + (loadMoreView == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER + position;
            }
            if (position >= headers.size() + adapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - headers.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(loadMoreView);
            }
            // Each header gets its own view type and so its own holder, since one view can belong
            // to only one holder.
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                View header = headers.get(viewType - TYPE_HEADER);
                // Params set by the caller are kept; a header without params gets full width and
                // wrap-content height.
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new FixedHolder(header);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header and footer holders already own their views, so only item holders are bound,
            // with the header count taken off the position.
            if (!(holder instanceof FixedHolder)) {
                adapter.onBindViewHolder(holder, position - headers.size());
            }
        }
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }
}
