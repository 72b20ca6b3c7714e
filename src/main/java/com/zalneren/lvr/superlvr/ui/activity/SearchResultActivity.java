/*
 * Runs video search with three parts: a hot-key page, suggestions while typing, and paged results.
 * SearchTextWatcher asks for suggestions whenever the text differs from keyword, the last
 * committed term. A term can be committed from a hot key, a suggestion, the cancel/search button
 * or the keyboard's search action. Each stores it in keyword and starts page 1 through
 * pullRefreshHelper, whose listener calls searchResults. setPageState switches between the
 * layouts, and searchMode says whether the cancel button closes the screen or searches. Hot keys
 * come from the AppSettings cache first, then from the server.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.SearchAutoModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.net.response.SearchAutoResponse;
import com.zalneren.lvr.superlvr.net.response.SearchKeyResponse;
import com.zalneren.lvr.superlvr.net.response.SearchResultResponse;
import com.zalneren.lvr.superlvr.ui.BaseActivity;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrFrameLayout;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import com.zalneren.lvr.superlvr.utils.PullRefreshAndLoadMoreHelper;
import com.zalneren.lvr.superlvr.view.FlowLayout;
import com.zalneren.lvr.superlvr.view.GifView;
import com.zalneren.lvr.superlvr.view.SearchGridView;

import java.util.ArrayList;
import java.util.List;

import com.zalneren.lvr.superlvr.http.bean.PagedData;

import adapter.SearchAutoAdapter;
import adapter.VideoSearchAdapter;

import app.bus.StatusResult;

public class SearchResultActivity extends BaseActivity {


    /**
     * Last committed search term. The text watcher skips suggestions while the input equals it, so
     * code that writes a term into searchInput sets this first.
     */
    String keyword = "";
    /**
     * 1: the cancel button reads 取消 and closes the screen; 2: it reads 搜索 and searches the current
     * input.
     */
    int searchMode = 1;

    View notDataView;

    TextView cancelButton;

    TextView attentionText;
    EditText searchInput;
    LinearLayout clearLayout;
    PtrFrameLayout ptrLayout;
    MultiStateView resultStateView;

    MultiStateView keysStateView;

    /**
     * 结果列表
     */
    RecyclerView resultList;

    /**
     * 自动补全列表
     */
    RecyclerView autoList;

    VideoSearchAdapter resultAdapter;
    SearchAutoAdapter autoAdapter;

    HttpCallback<SearchResultResponse> resultCallback;
    HttpCallback<SearchAutoResponse> autoCallback;

    SearchTextWatcher textWatcher;
    private FlowLayout flowLayout;
    private TextView searchTag;

    PullRefreshAndLoadMoreHelper pullRefreshHelper;

    private GifView loadingGifView;
    /**
     * Set only while the helper's loadListData runs searchResults, so that call never switches the
     * result view to its loading state.
     */
    private boolean loadingMore;

    List<String> hotKeys = new ArrayList<>();
    /**
     * Whether cached hot keys are on screen; on a failed refresh it decides between keeping them
     * and showing the retry view.
     */
    boolean hasHotKeys = false;


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        bindViews();

        hideKeyboard();

        initRecyclerViews();

        // Must follow initRecyclerViews: it builds pullRefreshHelper around resultAdapter and sets
        // a listener on autoAdapter, both created there.
        initListeners();

        //加载
        keysStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingGifView = (GifView) keysStateView.getView(3).findViewById(R.id.loadinggifview);
                loadingGifView.setMovieResource(R.drawable.kongbaiyejiazaiwhite);
                keysStateView.setViewState(3);
                ApiClient.requestKeyData("search_key", new SearchKeyCallback());
            }
        });

        loadHotKeys();

        loadingMore = false;
        CommonUtils.checkIfBindCardKey(false);

    }

    private void showHotKeys(List<String> hotKeys) {
        // Cleared first, so drawing the server list after the cached one replaces the keys instead
        // of appending to them.
        flowLayout.removeAllViews();
        for (String str : hotKeys) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_search_hotkey, null);
            Button button = (Button) view.findViewById(R.id.bt);
            button.setText(str);
            flowLayout.addView(view);
            // 设置点击事件
            begin(button , str);
        }
    }


    /**
     * 绑定控件
     */
    private void bindViews() {
        notDataView = findViewById(R.id.have_not_data_attention);
        searchInput = (EditText) findView(R.id.search_et_input);
        cancelButton = (TextView) findView(R.id.search_tv_cancel);
        ptrLayout = (PtrFrameLayout) findView(R.id.ptrSearchResult);
        attentionText = (TextView) findView(R.id.attention_text);
        resultStateView = (MultiStateView) findView(R.id.msvSearchResult);
        keysStateView = (MultiStateView) findView(R.id.msvSearchKeys);
        clearLayout = (LinearLayout) findView(R.id.search_layout_del);
        resultList = (RecyclerView) findView(R.id.search_result_list);
        autoList = (RecyclerView) findView(R.id.search_result_auto);
        flowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        searchTag = (TextView) findViewById(R.id.search_tag);
    }


    private SearchGridView.OnKeyClickListener hotKeyClickListener = new SearchGridView.OnKeyClickListener() {
        @Override
        public void onKeyClick(String str) {
            keyword = str;
            searchInput.setText(keyword);
            pullRefreshHelper.resetView();
            setPageState(2);
            hideKeyboard();
            searchInput.clearFocus();
            searchResults(1, keyword);
            cancelButton.setText("取消");
            searchMode = 1;
            searchInput.clearFocus();
        }
    };

    private void begin(Button t , String name) {
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv = (TextView) view;
                // keyword is set before setText, so the watcher sees matching text and skips
                // suggestions. The watcher still flips the button to 搜索 and mode 2, which the last
                // lines of this handler undo.
                keyword = tv.getText().toString();
                CommonUtils.reportWidgetData("110","searchPage","",keyword,"","","","0");
                searchInput.setText(keyword);
                pullRefreshHelper.resetView();
                setPageState(2);
                hideKeyboard();
                searchInput.clearFocus();
                pullRefreshHelper.loadingStart(1);
                cancelButton.setText("取消");
                searchMode = 1;
                searchInput.clearFocus();
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerViews() {
        resultList.setLayoutManager(new LinearLayoutManager(mContext));
        autoList.setLayoutManager(new LinearLayoutManager(mContext));

        resultAdapter = new VideoSearchAdapter(mContext);
        autoAdapter = new SearchAutoAdapter(mContext);

        resultList.setAdapter(resultAdapter);
        autoList.setAdapter(autoAdapter);
    }


    /**
     * 监听事件
     */
    private void initListeners() {
        textWatcher = new SearchTextWatcher();
        searchInput.addTextChangedListener(textWatcher);
        clearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showKeyboard();
                clearLayout.setVisibility(View.GONE);
                // This setText also fires the watcher, which resets the same fields;
                // setPageState(0) then returns to the hot-key page.
                searchInput.setText("");
                cancelButton.setText("取消");
                searchMode = 1;
                setPageState(0);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 closes the screen. Mode 2 commits the typed text and starts page 1, but
                // does nothing when the input is empty.
                if (searchMode == 1) {
                    hideKeyboard();
                    finish();
                } else if (searchMode == 2) {
                    keyword = searchInput.getText().toString();
                    if (!keyword.isEmpty()) {
                        CommonUtils.reportWidgetData(keyword,"searchButton","","","","","","0");
                        pullRefreshHelper.resetView();
                        setPageState(2);
                        hideKeyboard();
                        pullRefreshHelper.loadingStart(1);
                        cancelButton.setText("取消");
                        searchMode = 1;
                        searchInput.clearFocus();
                    }
                }

            }
        });

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        autoAdapter.setOnItemClickListener(new SearchAutoAdapter.OnSearchItemClickListener() {
            @Override
            public void onSearchItemClick(SearchAutoModel model) {
                hideKeyboard();
                // keyword is set before setText, so the watcher sends no new suggestion request.
                // The button is not reset here, so it keeps the 搜索 label and mode 2 that the
                // watcher gave it.
                keyword = model.getName();
                searchInput.setText(keyword);
                searchInput.setSelection(keyword.length());
                setPageState(2);
                pullRefreshHelper.resetView();
                pullRefreshHelper.loadingStart(1);
            }
        });

        pullRefreshHelper = new PullRefreshAndLoadMoreHelper<>(mContext, resultList, resultAdapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
            @Override
            public void loadListData(int pageNo) {
                // loadingMore is true only while searchResults runs synchronously, so every page
                // the helper asks for, page 1 included, skips the loading-state switch there.
                loadingMore = true;
                searchResults(pageNo, keyword);
                loadingMore = false;
            }

            @Override
            public boolean checkCanDoRefresh() {
                return false;
            }
        });

        pullRefreshHelper.setFirstLoadingAndFailViewDefault(resultStateView);
        // Registers the white loading layout as state 3, the state searchResults sets for a direct
        // page-1 request.
        pullRefreshHelper.getMultiView().setViewForState(R.layout.layout_view_loading_white, 3);
        pullRefreshHelper.addPullToRefrensh(ptrLayout);
        pullRefreshHelper.addShowLoadMoreView();

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Every other editor action is ignored, yet true is returned for all of them, so
                // the keyboard's default handling never runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchInput.getText().toString();
                    if (!keyword.isEmpty()) {
                        pullRefreshHelper.resetView();
                        setPageState(2);
                        hideKeyboard();
                        searchInput.clearFocus();
                        pullRefreshHelper.loadingStart(1);
                        cancelButton.setText("取消");
                        searchMode = 1;
                        searchInput.clearFocus();
                    }
                }
                return true;
            }
        });

        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Resets to mode 1 on a delete-key press, or on any key while the input is already
                // empty; returning false lets the EditText still handle the key.
                if ((i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) ||
                        searchInput.getText().toString().equals("")) {
                    clearLayout.setVisibility(View.GONE);
                    cancelButton.setText("取消");
                    searchMode = 1;
                }
                return false;
            }
        });
    }


    /**
     * 显示关键字排行
     */
    private void loadHotKeys() {
        // The loading state is set even when cached keys get drawn; only the request callback
        // moves keysStateView out of state 3.
        loadingGifView = (GifView) keysStateView.getView(3).findViewById(R.id.loadinggifview);
        loadingGifView.setMovieResource(R.drawable.kongbaiyejiazaiwhite);
        keysStateView.setViewState(3);
        // Keys cached by the last successful request appear at once, before the server answers.
        hotKeys = AppSettings.getHotKeys();
        if (hotKeys.size() != 0) {
            hasHotKeys = true;
            showHotKeys(hotKeys);
        } else {
            hasHotKeys = false;
        }
        ApiClient.requestKeyData("search_key", new SearchKeyCallback());
    }

    class SearchKeyCallback extends HttpCallback<SearchKeyResponse> {
        public SearchKeyCallback() {
            super(new SearchKeyResponse());
        }

        @Override
        public void OnSuccess(SearchKeyResponse result) {
            onKeysLoaded(result);
        }

        @Override
        public void OnError(BaseHttpError error) {
            // With cached keys on screen, a failure keeps them visible (state 0); without them the
            // retry view (state 1) is shown.
            keysLoaded = false;
            if (!hasHotKeys) {
                keysStateView.setViewState(1);
            } else {
                keysStateView.setViewState(0);
            }

        }

        public void onKeysLoaded(SearchKeyResponse response) {
            keysLoaded = true;
            // A null or empty list shows the empty state 2 and leaves the cache untouched.
            // Otherwise the new list is cached for the next visit and redrawn.
            if (response.getModel() == null || response.getModel().size() == 0) {
                keysStateView.setViewState(2);
            } else {
                keysStateView.setViewState(0);
                hotKeys = response.getModel();
                AppSettings.saveHotKeys(hotKeys);
                showHotKeys(hotKeys);
            }
        }
    }


    private boolean keysLoaded = false;
    private void searchResults(int page, final String query) {
        // Each call replaces the stored callback, and each request asks for 15 items of the given
        // page.
        resultCallback = new HttpCallback<SearchResultResponse>(new SearchResultResponse()) {
            @Override
            public void OnSuccess(SearchResultResponse result) {
                onSearchSuccess(result);
            }

            public void onSearchSuccess(SearchResultResponse response) {
                PagedData<VideoModel> pagedData = response.getModel();
                List<VideoModel> results = pagedData.getData();

                // The helper gets every response, empty or not, together with the server's total
                // page count.
                pullRefreshHelper.loadingSuccess(pagedData.getData(),pagedData.getTotal_page());
                // Any page that comes back empty, not only the first, replaces the results with
                // the no-data view (state 3) and a red notice.
                if (results == null || results.size() == 0) {

                    String str = getString(R.string.attention_text_one);
                    SpannableStringBuilder style = new SpannableStringBuilder(str);
                    int num = Color.rgb(254, 0, 2);
                    style.setSpan(new ForegroundColorSpan(num), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    attentionText.setText(style);
                    setPageState(3);
                }

            }

            @Override
            public void OnError(BaseHttpError error) {
                pullRefreshHelper.loadingFail(null);
            }
        };
        ApiClient.searchVideos(query, page, 15, resultCallback);
        // Only a direct page-1 call, made outside the helper's loadListData, switches the result
        // view to its loading layout.
        if (page == 1 && !loadingMore) {
            pullRefreshHelper.getMultiView().setViewState(3);
        }
    }

    protected void searchAuto(final String query) {
        autoCallback = new HttpCallback<SearchAutoResponse>(new SearchAutoResponse()) {
            @Override
            public void OnSuccess(SearchAutoResponse result) {
                onAutoSuccess(result);
            }

            public void onAutoSuccess(SearchAutoResponse response) {
                List<SearchAutoModel> results = response.getModel();
                // An empty suggestion list returns to the hot-key page only while the suggestion
                // list is visible. If a search has already switched to results, the page is left
                // as it is.
                if (results == null || results.size() == 0) {
                    if (autoList.getVisibility() == View.VISIBLE) {
                        setPageState(0);
                    }
                } else {
                    autoAdapter.setKeyword(query);
                    autoAdapter.setItems(results);
                }
            }


            @Override
            public void OnError(BaseHttpError error) {
                // A failure only shows a short toast; the current page stays as it was.
                toastHelper.show(R.string.net_error, 800);
            }
        };
        ApiClient.searchAutoComplete(query, autoCallback);
    }



    /**
     * 0: hot-key page; 1: suggestions; 2: results, with hot keys hidden; any other value: the
     * no-data notice. States 1 and 3 leave the tag, flow layout and keysStateView as they were, so
     * after state 2 they stay hidden.
     */
    protected void setPageState(int state) {
        if (state == 0) {
            resultStateView.setVisibility(View.GONE);
            autoList.setVisibility(View.GONE);
            notDataView.setVisibility(View.GONE);
            searchTag.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
            keysStateView.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            resultStateView.setVisibility(View.GONE);
            autoList.setVisibility(View.VISIBLE);
            notDataView.setVisibility(View.GONE);
        } else if (state == 2) {
            notDataView.setVisibility(View.GONE);
            resultStateView.setVisibility(View.VISIBLE);
            autoList.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
            searchTag.setVisibility(View.GONE);
            keysStateView.setVisibility(View.GONE);
        } else {
            resultStateView.setVisibility(View.GONE);
            autoList.setVisibility(View.GONE);
            notDataView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input's window token, so bindViews must have run before the first call.
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    protected void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as onPause and the
        // search paths do.
        imm.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppSettings.useDefaultBarColor()) {
            initSystemBar(R.color.title_bar_color);
        } else {
            initSystemBar(MainActivity.skinColor);
        }
    }

    @Override
    protected void handleEvent(StatusResult event) {
        super.handleEvent(event);
        switch (event.getCode()) {
            // Codes 106 and 107 both open the key screen with CHECK_NEWORIENT_KEY set to 1.
            case 106:
                openOrientalKey();
                break;
            case 107:
                openOrientalKey();
                break;
            default:
                break;
        }
    }

    private void openOrientalKey() {
        Intent intent = new Intent(this, NewOrientalKeyActivity.class);
        intent.putExtra(NewOrientalKeyActivity.CHECK_NEWORIENT_KEY, 1);
        startActivity(intent);
    }

    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            String content = searchInput.getText().toString();
            // Text equal to keyword, such as a term just written back by a search path, sends no
            // suggestion request. New non-empty text shows the suggestion list and queries it.
            if (content.equals(keyword)) {
            } else if (!content.equals("")) {
                // 输入的新词：显示自动补全列表
                setPageState(1);
                searchAuto(content);
            }
            // Every change first flips the button to 搜索 and mode 2; an empty input then undoes
            // that and goes back to the hot-key page. Example: after searching "cat", typing
            // "cats" requests suggestions for "cats", while clearing the field shows hot keys with
            // 取消.
            clearLayout.setVisibility(View.VISIBLE);
            cancelButton.setText("搜索");
            searchMode = 2;

            if (content.equals("")) {
                clearLayout.setVisibility(View.GONE);
                cancelButton.setText("取消");
                searchMode = 1;
                setPageState(0);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
