/*
 * Shows a drop-down grid of channels above a paged, pull-to-refresh list of the chosen channel's
 * videos, sortable by three keys. The channel list is read from the preference cache during view
 * setup, then fetched from the network on first visibility and again on each later visibility
 * until a fetch succeeds. Fetched lists are cached and then shown through handlerChannelListDate.
 * Choosing a channel, by a grid tap or setVideoChannel, stores selectedChannelID, resets the sort
 * to newest and restarts paging at page 1, which reaches getChannelVideoData. The title and arrow
 * toggle the panel with slide and rotate animations that detach their click listeners while
 * running.
 */
package com.zalneren.lvr.superlvr.ui.fragment;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.SuperLvrApi;
import com.zalneren.lvr.superlvr.SuperLvrPreferences;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.http.bean.PageCommonResponse;
import com.zalneren.lvr.superlvr.model.ChannelImgTools;
import com.zalneren.lvr.superlvr.model.ChannelListModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.net.response.ChannelListResponse;
import com.zalneren.lvr.superlvr.net.response.ChannelVideoListResponse;
import com.zalneren.lvr.superlvr.ui.BaseLazyFragment;
import com.zalneren.lvr.superlvr.ui.adapter.ChannelListAdapter;
import com.zalneren.lvr.superlvr.ui.adapter.ChannelVideolListAdapter;
import com.zalneren.lvr.superlvr.ui.analyticsEvent.AnalyticsTools;
import com.zalneren.lvr.superlvr.ui.widgets.MainTitleView;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrFrameLayout;
import com.zalneren.lvr.superlvr.utils.DensityUtils;
import com.zalneren.lvr.superlvr.utils.PullRefreshAndLoadMoreHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道
 *
 */
public class ChannelFragment extends BaseLazyFragment implements View.OnClickListener {


    public static ChannelFragment newInstance() {
        ChannelFragment newFragment = new ChannelFragment();
        return newFragment;
    }

    MainTitleView mainTitleView;

    MultiStateView multiStateView;

    RecyclerView recyclerViewChannelList;

    MultiStateView mulStateViewChannelList;

    PtrFrameLayout ptrFrame;

    RecyclerView recyclerViewVideoList;

    RadioGroup radioGroup;

    private ChannelListAdapter channelAdapter;

    PullRefreshAndLoadMoreHelper ptrHelper;
    ChannelListAdapter.onChannelClickListenter listenter;

    private ChannelVideolListAdapter videolListAdapt;

    RelativeLayout tipLayout;
    ImageView imgTip;

    /**
     * Sent as the page size with every video list request.
     */
    int pageSize = 20;
    private final String SORT_NEW = "create_at";
    private final String SORT_NUM = "vv";
    private final String SORT_COMMENTS = "comments";
    /**
     * Holds one of the three sort keys above and is sent as the sort parameter of each video
     * request; it starts at newest first.
     */
    public String selectSort = SORT_NEW;

    /**
     * Set only after a successful network fetch; while false, onUserVisible fetches the channel
     * list again.
     */
    private boolean isLoadChannelFromNetSuccess = false;

    /**
     * True when the cache gave a non-empty list; a failed network fetch then keeps the cached grid
     * instead of the error view.
     */
    boolean isloadChannelFromCacheSuccess = false;

    List<ChannelListModel> channellList = new ArrayList<>();

    /**
     * Starts equal to the generic channel title, and onClick ignores taps while the two match, so
     * the panel cannot be toggled before a channel is chosen.
     */
    String selectedChanellString = "";
    /**
     * Empty until a channel is chosen; the grid listener loads no videos when the picked id is
     * empty.
     */
    String selectedChannelID = "";
    /**
     * Milliseconds, here 500, shared by the slide and rotate animations, the delayed reload after
     * a pick, and, minus 100, the re-enable of grid clicks.
     */
    long duration = 500;
    String channelString = "";

    private TranslateAnimation mShowAnimation;
    private TranslateAnimation mHiddenAnimation;

    private void iniChannelItemClickListenter() {
        listenter = new ChannelListAdapter.onChannelClickListenter() {
            @Override
            public void onclick(View view, int position) {
                // An out-of-range position makes get throw; the tap is then ignored before any
                // analytics or animation.
                try {
                    selectedChanellString = channellList.get(position).name;
                } catch (Exception e) {
                    return;
                }

                AnalyticsTools.analyticsChannelItem(mContext, selectedChanellString);
                hideChannelList(duration);
                // Tapping the channel already shown only closes the panel; no reload happens.
                if (selectedChannelID.equals(channellList.get(position).id))
                    return;
                selectedChannelID = channellList.get(position).id;

                if (!"".equals(selectedChannelID)) {
                    // Checking the "New" button fires the group listener only if the check
                    // actually changes, which then loads page 1 at once.
                    RadioButton rb = (RadioButton) radioGroup.findViewById(R.id.channelRadioNew);
                    rb.setChecked(true);
                    // The delayed load runs after the hide animation and loads page 1 even when
                    // "New" was already checked and the group listener did not fire.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectSort = SORT_NEW;
                            ptrHelper.resetView();
                            ptrHelper.loadingStart(1);
                        }
                    }, duration);
                }
            }
        };
    }

    private void initAnimation() {
        //设置动画，这里移动的是控件自身的高度
        mHiddenAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,// 横坐标开始位置
                Animation.RELATIVE_TO_SELF, 0f,// 横坐标结束位置
                Animation.RELATIVE_TO_SELF, 0f,// 纵坐标开始位置
                Animation.RELATIVE_TO_SELF, -1f);// 纵坐标结束位置

        //设置动画时长
        mHiddenAnimation.setDuration(duration);
        mHiddenAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Grid taps are disabled for the whole hide so a second pick cannot start
                // mid-animation.
                channelAdapter.setonChannelClickListenter(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A TranslateAnimation moves only the drawing, so the panel must be set GONE or it
                // would reappear in place when the animation ends.
                mulStateViewChannelList.setVisibility(View.GONE);
                // Grid taps come back 400 ms after the hide ends (500 minus 100).
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        channelAdapter.setonChannelClickListenter(listenter);
                    }
                }, duration - 100);
            }
        });

        //设置动画，这里移动的是控件自身的高度
        mShowAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,// 横坐标开始位置
                Animation.RELATIVE_TO_SELF, 0f,// 横坐标结束位置
                Animation.RELATIVE_TO_SELF, -1f,// 纵坐标开始位置
                Animation.RELATIVE_TO_SELF, 0f);// 纵坐标结束位置

        //设置动画时长
        mShowAnimation.setDuration(duration);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // showChannelList already made the panel visible before starting; this repeats it
                // once the slide ends.
                mulStateViewChannelList.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Takes its duration as a parameter so setVideoChannel can close the panel instantly with 0;
     * each call resets the shared animation's duration.
     */
    private void hideChannelList(Long duration) {
        mHiddenAnimation.setDuration(duration);
        mulStateViewChannelList.startAnimation(mHiddenAnimation);
        rotateFromUpToDown(duration);
    }

    private void showChannelList() {
        mulStateViewChannelList.setVisibility(View.VISIBLE);
        mulStateViewChannelList.startAnimation(mShowAnimation);
        rotateFromDwonToUp();
    }

    /**
     * Turns the arrow from 0 to 180 degrees while closing; title and arrow taps are detached until
     * the rotation ends or is cancelled, so a toggle cannot start during it.
     */
    void rotateFromUpToDown(Long duration) {
        tipLayout.setOnClickListener(null);
        mainTitleView.getTitleTextView().setOnClickListener(null);
        ObjectAnimator anim = ObjectAnimator.ofFloat(imgTip, "rotation",
                0.0f, 180f);
        anim.setDuration(duration);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tipLayout.setOnClickListener(ChannelFragment.this);
                mainTitleView.getTitleTextView().setOnClickListener(ChannelFragment.this);
                // The arrow starts GONE in initView and first appears here, once a channel has
                // been chosen and the panel closes.
                imgTip.setVisibility(View.VISIBLE);
                // While closed, the title shows the selected channel's name.
                mainTitleView.getTitleTextView().setText(selectedChanellString);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                tipLayout.setOnClickListener(ChannelFragment.this);
                mainTitleView.getTitleTextView().setOnClickListener(ChannelFragment.this);
                mainTitleView.getTitleTextView().setText(selectedChanellString);
            }
        });
        anim.start();
    }

    /**
     * Turns the arrow from 180 to 360 degrees while opening, always over the field duration, with
     * the same detach and re-attach of title and arrow taps.
     */
    void rotateFromDwonToUp() {
        tipLayout.setOnClickListener(null);
        mainTitleView.getTitleTextView().setOnClickListener(null);
        ObjectAnimator anim = ObjectAnimator.ofFloat(imgTip, "rotation",
                180f, 360f);
        anim.setDuration(duration);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tipLayout.setOnClickListener(ChannelFragment.this);
                mainTitleView.getTitleTextView().setOnClickListener(ChannelFragment.this);
                // While the panel is open, the title shows the generic channel label instead of
                // the selected name.
                mainTitleView.getTitleTextView().setText(channelString);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                tipLayout.setOnClickListener(ChannelFragment.this);
                mainTitleView.getTitleTextView().setOnClickListener(ChannelFragment.this);
                mainTitleView.getTitleTextView().setText(channelString);
            }
        });
        anim.start();
    }

    private void initView() {
        selectedChanellString = mContext.getResources().getString(R.string.main_tab_channel);
        channelString = mContext.getResources().getString(R.string.main_tab_channel);
        multiStateView = (MultiStateView) $(R.id.multiStateView);
        mulStateViewChannelList = (MultiStateView) $(R.id.multiStateViewChannleList);
        // Child 1 is the error view, matching the state codes in getChannelListFromNet; its retry
        // button starts a new channel fetch.
        mulStateViewChannelList.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChannelListFromNet();
            }
        });
        ptrFrame = (PtrFrameLayout) $(R.id.ptrFrame);
        // Must run before the ChannelListAdapter is built further down, or the adapter would
        // receive a null listener.
        iniChannelItemClickListenter();
        mainTitleView = (MainTitleView) $(R.id.mainTitleView);

        tipLayout = new RelativeLayout(mContext);
        tipLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int PaddingRight = DensityUtils.dip2px(mContext, 10f);
        tipLayout.setPadding(0, 0, PaddingRight, 0);

        imgTip = new ImageView(mContext);
        int imageWidth = DensityUtils.dip2px(mContext, 8f);
        // The arrow is 16dp wide and 8dp high (twice and once the 8dp base), centred vertically
        // with 10dp of right padding on its container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth * 2, imageWidth);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imgTip.setLayoutParams(layoutParams);
        imgTip.setImageResource(R.drawable.channel_up_channel);
        imgTip.setVisibility(View.GONE);
        tipLayout.addView(imgTip);
        mainTitleView.setTitleLeftLayout(tipLayout);
        mainTitleView.setTitleText(getString(R.string.main_tab_channel));
        recyclerViewVideoList = (RecyclerView) $(R.id.recyclerViewVideoList);
        videolListAdapt = new ChannelVideolListAdapter(getActivity());
        // The helper requests pages through loadListData, which forwards to getChannelVideoData;
        // pull-to-refresh is always allowed.
        ptrHelper = new PullRefreshAndLoadMoreHelper(mContext, recyclerViewVideoList, videolListAdapt, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
            @Override
            public void loadListData(int page) {
                getChannelVideoData(page);
            }

            @Override
            public boolean checkCanDoRefresh() {
                return true;
            }
        });

        ptrHelper.addPullToRefrensh(ptrFrame);
        ptrHelper.addLoadMoreView();
        // The full-screen state view handles the first load and the failure display of the video
        // list.
        ptrHelper.setFirstLoadingAndFailViewDefault(multiStateView);

        recyclerViewChannelList = (RecyclerView) $(R.id.recyclerViewChannelList);
        // Channels are laid out in a two-column grid.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerViewChannelList.setLayoutManager(layoutManager);
        channelAdapter = new ChannelListAdapter(getActivity(), listenter);
        recyclerViewChannelList.setAdapter(channelAdapter);
        mainTitleView.getTitleTextView().setOnClickListener(this);
        tipLayout.setOnClickListener(this);

        radioGroup = (RadioGroup) $(R.id.channelVideoRradioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id leaves selectSort unchanged and reports an empty sort name.
                String analyticsString = "";
                switch (checkedId) {
                    case R.id.channelRadioNew:
                        selectSort = SORT_NEW;
                        analyticsString = getString(R.string.channel_video_list_radio_new);
                        break;
                    case R.id.channelRadioHot:
                        selectSort = SORT_NUM;
                        analyticsString = getString(R.string.channel_video_list_radio_hot);
                        break;
                    case R.id.channelRadioComment:
                        selectSort = SORT_COMMENTS;
                        analyticsString = getString(R.string.channel_video_list_radio_comment);
                        break;
                }

                AnalyticsTools.analyticsChannelVideoSort(mContext, analyticsString);
                // Any sort change drops the loaded pages and restarts from page 1 with the new
                // key.
                ptrHelper.resetView();
                ptrHelper.loadingStart(1);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Before any channel is picked, the selected name still equals the generic label, so title
        // and arrow taps do nothing.
        if (selectedChanellString.equals(channelString))
            return;

        // The panel counts as closed only when it is GONE, which the hide animation sets when it
        // ends.
        if (mulStateViewChannelList.getVisibility() == View.GONE) {
            showChannelList();
        } else {
            hideChannelList(duration);
        }
    }

    /**
     * Selects a channel from outside the grid: page 1 loads right away, and the panel is closed
     * with zero-length animations so the arrow and title update at once.
     */
    public void setVideoChannel(String channelID, String channelName) {
        imgTip.setVisibility(View.VISIBLE);
        selectedChanellString = channelName;
        selectedChannelID = channelID;
        mulStateViewChannelList.setVisibility(View.GONE);
        mainTitleView.setTitleText(selectedChanellString);
        RadioButton rb = (RadioButton) radioGroup.findViewById(R.id.channelRadioNew);
        // If this changes the checked button, the group listener also starts a page-1 load.
        rb.setChecked(true);
        selectSort = SORT_NEW;
        ptrHelper.resetView();
        ptrHelper.loadingStart(1);
        hideChannelList(0L);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragmen_channel_list;
    }

    @Override
    protected void initViewsAndEvents() {
        initAnimation();
        initView();
        // Runs after initView because showing cached data needs the channel adapter and state view
        // to exist.
        getChannelListFromLocal();
    }

    /**
     * Parses the bundled default channel JSON; a parse exception leaves channellList as it was,
     * and Gson returns null for empty input, which the check below skips.
     */
    private void getChannelListDefault() {
        String defaultChannelString = ChannelImgTools.getChannelDefault(mContext);

        try {
            channellList = new Gson().fromJson(
                    defaultChannelString, new TypeToken<List<ChannelListModel>>() {
                    }.getType());
        } catch (Exception e) {
        }

        if (channellList != null)
            handlerChannelListDate(false);
    }

    private void getChannelListFromLocal() {
        List<ChannelListModel> cacheList = SuperLvrPreferences.getChannelList();
        // An empty cache counts as no cache, so the flag stays false and a later network error
        // shows the error view.
        if (cacheList.size() != 0) {
            channellList = cacheList;
            handlerChannelListDate(false);
            isloadChannelFromCacheSuccess = true;
        } else {
            isloadChannelFromCacheSuccess = false;
        }
    }

    @Override
    protected void onFirstUserVisible() {
        getChannelListFromNet();
    }

    private void getChannelListFromNet() {
        // view states: 0 content, 1 error, 2 empty, 3 loading
        mulStateViewChannelList.setViewState(3);
        OnResponseCallback<ChannelListResponse> call = new OnResponseCallback<ChannelListResponse>(new ChannelListResponse()) {

            @Override
            public void OnSuccess(ChannelListResponse rsp) {
                channellList = rsp.getModel();
                // The fetched list is stored for the next start before it is shown.
                SuperLvrPreferences.setChannelList(channellList);
                handlerChannelListDate(true);
                isLoadChannelFromNetSuccess = true;
            }

            @Override
            public void OnError(BaseHttpError error) {
                isLoadChannelFromNetSuccess = false;
                // With a cached list the grid is shown again; without one, the error view with its
                // retry button is shown.
                if (!isloadChannelFromCacheSuccess) {
                    mulStateViewChannelList.setViewState(1);
                } else {
                    mulStateViewChannelList.setViewState(0);
                }
            }
        };

        SuperLvrApi.getChannelList(call);
    }

    /**
     * Only network data is checked here: null shows the error state and an empty list the empty
     * state; cached or default data goes straight to the adapter.
     */
    private void handlerChannelListDate(boolean isFromnet) {
        if (isFromnet) {
            if (channellList == null) {
                mulStateViewChannelList.setViewState(1);
                return;
            } else {
                if (channellList.size() == 0) {
                    mulStateViewChannelList.setViewState(2);
                    return;
                }
            }
        }

        for (int i = 0; i < channellList.size(); i++) {
            ChannelListModel model = channellList.get(i);
            // Channels without an image URL get a local drawable resolved from their icon name.
            if (TextUtils.isEmpty(model.url)) {
                model.resId = ChannelImgTools.getDrawableResID(model.icon);
            }
        }

        channelAdapter.setList(channellList);
        mulStateViewChannelList.setViewState(0);
    }

    private void getChannelVideoData(int page) {
        OnResponseCallback<ChannelVideoListResponse> call = new OnResponseCallback<ChannelVideoListResponse>(new ChannelVideoListResponse()) {

            @Override
            public void OnSuccess(ChannelVideoListResponse rsp) {

                PageCommonResponse<VideoModel> model = rsp.getModel();
                // The helper gets this page's items and the total page count, which it uses to
                // track further paging.
                ptrHelper.loadingSuccess(model.getData(), model.getTotal_page());

            }

            @Override
            public void OnError(BaseHttpError error) {
                ptrHelper.loadingFail(null);
            }
        };

        // The channel id and sort key are read at call time, so they must be updated before
        // loadingStart(1) for a reload to use them.
        SuperLvrApi.getVideolList(selectedChannelID, page, pageSize, selectSort, call);
    }

    @Override
    protected void onUserVisible() {
        // Keeps trying on each return to visibility until one network fetch has succeeded.
        if (!isLoadChannelFromNetSuccess) {
            getChannelListFromNet();
        }
    }

    @Override
    protected void onUserInvisible() {

    }
}
