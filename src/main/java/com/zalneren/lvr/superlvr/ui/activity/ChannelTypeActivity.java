/*
 * Shows a grid of content channels and, when course channels exist, a course entry with a
 * positioned notice overlay. initPage builds the views and click handlers, then starts the course
 * request, draws the stored or built-in channel list at once, and requests the channel list from
 * the network. Every path that fills the list puts an entry with id "31" at index 0 before
 * renderChannels hands the list to the adapter. Picking a channel posts a StatusResult with code
 * 101 on EventBus and closes the page. The course request decides whether the course views show
 * and computes the notice's top padding from the current channel count and screen size.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneren.lvr.superlvr.utils.DensityUtils;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.SuperLvrApplication;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.ChannelImgTools;
import com.zalneren.lvr.superlvr.model.ChannelListModel;
import com.zalneren.lvr.superlvr.model.UserInfoModel;
import com.zalneren.lvr.superlvr.net.response.ChannelListResponse;
import com.zalneren.lvr.superlvr.net.response.CourseChannelListResponse;
import com.zalneren.lvr.superlvr.ui.BaseActivity;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;
import com.zalneren.lvr.superlvr.utils.NetworkUtil;
import com.zalneren.lvr.superlvr.view.NoScrollGridView;

import de.greenrobot.event.EventBus;

import adapter.ChannelAdapter;

import app.bus.StatusResult;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道列表
 */
public class ChannelTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Switched between view states by number: 0 normal content, 1 error with a retry button, 2
     * empty, 3 loading.
     */
    MultiStateView stateView;

    RecyclerView recyclerView;

    NoScrollGridView channelGrid;

    /**
     * Created in initListeners, which initChannelViews calls before it builds the adapter, so the
     * adapter receives a non-null listener.
     */
    ChannelAdapter.OnChannelClickListener channelClickListener;
ChannelAdapter.OnChannelClickListener courseClickListener;
    int pageSize = 20;

    private final String sortCreateAt = "create_at";
    private final String sortVv = "vv";
    private final String sortComments = "comments";

    //默认根据时间排序
    public String sortBy = sortCreateAt;

    //网络加载成功
    private boolean networkLoaded = false;

    //是否存在缓存
    boolean hasCache = false;

    /**
     * Replaced, not appended to, by each loader, so it always holds the last list rendered; click
     * handlers and the notice padding maths read it by position and by size.
     */
    List<ChannelListModel> channels = new ArrayList<>();
    List<ChannelListModel> courseChannels = new ArrayList<>();

    String channelName = "";
    String channelId = "";
    String title = "";
    /**
     * Defaults to "0" and is overwritten by readArguments; the adapter gets whatever value it
     * holds when initChannelViews runs.
     */
    private String selectedId = "0";
    private ChannelAdapter channelAdapter;
    private ImageView backButton;
    private TextView rightText;
    private TextView titleText;
    private RelativeLayout courseLayout;
    private View personCourseView;
    private RelativeLayout titleBarRoot;
    /**
     * Set by both course callbacks; the success path uses it to decide whether the notice is
     * placed.
     */
    private boolean hasCourses = false;
    private boolean initialized = false;
    private LinearLayout noticeLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_list;
    }

    /**
     * Builds two item listeners: one for channel items and one for course items, which needs a
     * logged-in user and a network connection.
     */
    private void initListeners() {
        channelClickListener = new ChannelAdapter.OnChannelClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Reads the model at the clicked position in the current list and posts "id_name";
                // clicking index 0 therefore posts "31_推荐".
                channelName = channels.get(position).getName();
                channelId = channels.get(position).getId();
                EventBus.getDefault().post(new StatusResult(101, channelId + "_" + channelName));
                finish();
            }
        };

        courseClickListener = new ChannelAdapter.OnChannelClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Without a stored user it posts code 102 and opens nothing; offline it only shows
                // a short toast.
                UserInfoModel userInfo = AppSettings.getUserInfo();
                if (userInfo == null) {
                    EventBus.getDefault().post(new StatusResult(102));
                } else {
                    if (NetworkUtil.isNetConnected(context)) {
                        Intent intent = new Intent(SuperLvrApplication.getInstance(), NewOrientalKeyActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }
    @Override
    protected void initPage() {
        // initChannelViews must run first because both loaders touch stateView, the adapter and the
        // course views. The course callback reads channels.size(), which loadLocalChannels fills.
        initChannelViews();
        fetchCourseChannels();
        loadLocalChannels();
        fetchChannels();
    }

    private void initChannelViews() {
        // Night mode uses a fixed title bar colour; otherwise the system bar follows the skin
        // colour held in MainActivity.
        if ((AppSettings.isNightMode())) {
            initSystemBar(R.color.title_bar_color);
        } else {
            initSystemBar(MainActivity.skinColor);
        }
        // Both fields start as the channel tab's string; channelName is replaced with the chosen
        // channel's name on click.
        channelName = context.getResources().getString(R.string.main_tab_channel);
        title = context.getResources().getString(R.string.main_tab_channel);
        stateView = (MultiStateView) findView(R.id.multiStateViewChannleList);

        // 1: 错误界面
        stateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry requests the channel list from the network again. The
                // first display comes from the stored or built-in list.
                fetchCourseChannels();
                fetchChannels();
            }
        });

        initListeners();
        titleBarRoot=(RelativeLayout) findView(R.id.titlebarroot);
        backButton = (ImageView) findView(R.id.title_back);
        rightText = (TextView) findView(R.id.title_right_text);
        rightText.setVisibility(View.GONE);
        titleText = (TextView) findView(R.id.title_text);
        titleText.setText("频道");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new StatusResult(201,null));
            }
        });
        channelGrid = (NoScrollGridView) findView(R.id.recyclerViewChannelList);
        // Starts with a null list; renderChannels supplies the real list later through
        // setChannels.
        channelAdapter = new ChannelAdapter(context, null,  channelClickListener, selectedId);
        personCourseView=findView(R.id.person_course_ll);
        courseLayout = (RelativeLayout) findView(R.id.course_rl);
        // Handled by this activity's onClick, which checks login and network before it opens the
        // course page.
        courseLayout.setOnClickListener(this);

        noticeLayout = (LinearLayout) findView(R.id.xdfnoticeroot);
        // Tapping the notice hides it and records through AppSettings that it has been shown.
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeLayout.setVisibility(View.GONE);
                AppSettings.markNoticeShown();
            }
        });
    }

    private void loadCachedChannels() {
        String json = ChannelImgTools.getChannelDefault(context);
        try {
            channels = new Gson().fromJson(json, new TypeToken<List<ChannelListModel>>() {
            }.getType());
        } catch (Exception e) {

        }
        if (channels != null) {
            renderChannels(false);
        }
    }

    /**
     * Uses the channel list stored by an earlier network load if it has any entries, otherwise the
     * built-in JSON; either way it prepends the id "31" entry and renders without the null or
     * empty checks.
     */
    private void loadLocalChannels() {
        List<ChannelListModel> cached = AppSettings.getCachedChannels();
        // hasCache records which branch ran; fetchChannels' error handler reads it to pick between
        // the error view and the normal view.
        if (cached.size() != 0) {
            channels = cached;
            //添加"推荐" 到渠道第一栏
            ChannelListModel channel = new ChannelListModel();
            channel.id = "31";
            channel.name = "推荐";
            channel.icon = "tuijian";
            channels.add(0, channel);
            renderChannels(false);
            hasCache = true;
        } else {
            hasCache = false;
            // Parses defaultChannelsJson through AppSettings, so the grid always has something to
            // show even before any network load.
            channels = AppSettings.parseDefaultChannels(defaultChannelsJson);
            //添加"推荐" 到渠道第一栏
            ChannelListModel channel = new ChannelListModel();
            channel.id = "31";
            channel.name = "推荐";
            channel.icon = "tuijian";
            channels.add(0, channel);
            renderChannels(false);
        }
    }

    /**
     * Shows the loading state first; the response then moves the view to error, empty or normal.
     */
    private void fetchChannels() {
        // 3: 加载中
        stateView.setViewState(3);
        ApiClient.getChannels(new HttpCallback(new ChannelListResponse()) {
            @Override
            public void OnSuccess(Object response) {
                handleChannels((ChannelListResponse) response);
            }

            public void handleChannels(ChannelListResponse response) {
                List<ChannelListModel> model = response.getModel();
                // A null model shows the error view and an empty one shows the empty view; in both
                // cases the local list already drawn stays in the adapter.
                if (model == null) {
                    //错误界面
                    stateView.setViewState(1);
                    return;
                } else if (model.size() == 0) {
                    //数据为空
                    stateView.setViewState(2);
                    return;
                }
                // The network list replaces the local one, gets the same id "31" entry at index 0,
                // is stored through AppSettings.saveChannels, and is rendered with checks.
                channels = model;
                //添加"推荐" 到渠道第一栏
                ChannelListModel channel = new ChannelListModel();
                channel.id = "31";
                channel.name = "推荐";
                channel.icon = "tuijian";
                channels.add(0, channel);
                AppSettings.saveChannels(channels);
                renderChannels(true);
                networkLoaded = true;
            }

            @Override
            public void OnError(BaseHttpError error) {
                // Leaves the grid as the local load drew it and only chooses the state: the error
                // view if nothing was stored, the normal view otherwise.
                networkLoaded = false;
                if (!hasCache) {
                    //没有缓存 错误界面
                    stateView.setViewState(1);
                } else {
                    //上次有缓存 正常界面
                    stateView.setViewState(0);
                }
            }
        });

    }

    /**
     * Built-in channel list as a JSON array of ten objects with icon, id, name, url and resId,
     * used only when no stored list exists.
     */
    String defaultChannelsJson = "[{\"icon\":\"aixiu\",\"id\":\"1\",\"name\":\"爱秀\",\"url\":\"\",\"resId\":0}, {\"icon\":\"mingxing\",\"id\":\"4\",\"name\":\"明星\",\"url\":\"\",\"resId\":0},{\"icon\":\"live\",\"id\":\"7\",\"name\":\"音乐\",\"url\":\"\",\"resId\":0},{\"icon\":\"yuanchuang\",\"id\":\"10\",\"name\":\"原创\",\"url\":\"\",\"resId\":0},{\"icon\":\"lvyou\",\"id\":\"13\",\"name\":\"旅游\",\"url\":\"\",\"resId\":0},{\"icon\":\"jiaoyu\",\"id\":\"16\",\"name\":\"教育\",\"url\":\"\",\"resId\":0},{\"icon\":\"jixian\",\"id\":\"19\",\"name\":\"极限\",\"url\":\"\",\"resId\":0},{\"icon\":\"zixun\",\"id\":\"22\",\"name\":\"资讯\",\"url\":\"\",\"resId\":0},{\"icon\":\"qiche\",\"id\":\"25\",\"name\":\"汽车\",\"url\":\"\",\"resId\":0},{\"icon\":\"erciyuan\",\"id\":\"28\",\"name\":\"二次元\",\"url\":\"\",\"resId\":0}]";

    /**
     * needCheckCount is true only for the network path; local callers pass false because their
     * lists always have at least the prepended entry.
     */
    private void renderChannels(boolean needCheckCount) {

        if (needCheckCount) {
            if (channels == null) {
                //错误界面
                stateView.setViewState(1);
                return;
            } else if (channels.size() == 0) {
                //数据为空
                stateView.setViewState(2);
                return;
            }
        }
        // Setting the adapter on the grid again makes it redraw from the new list.
        channelAdapter.setChannels(channels);
        channelGrid.setAdapter(channelAdapter);
        //显示正常界面
        stateView.setViewState(0);
    }

    @Override
    protected void readArguments(Bundle args) {
        // Reads the currently selected channel id from the launch arguments, with "0" when the key
        // is missing.
        selectedId = args.getString("channelId", "0");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_rl:
                UserInfoModel userInfo = AppSettings.getUserInfo();
                // The login redirect is cleared before the login check, so it is cleared even when
                // the method returns early.
                AppSettings.clearLoginRedirect();
                if (userInfo == null) {
                    EventBus.getDefault().post(new StatusResult(102));
                    return;
                }
                if (!NetworkUtil.isNetConnected(this)) {
                    // The offline message is shown for 800 through toastHelper, while the item
                    // listener uses a standard short Toast.
                    toastHelper.show(R.string.net_error,800);
                    return;
                }
                startActivity(new Intent(this,  NewOrientalKeyActivity.class));
                break;
        }
    }

    @Override
    protected void onMessageEvent(StatusResult event) {
        super.onMessageEvent(event);
        switch (event.getCode()) {
            // Code 106 opens NewOrientalKeyActivity from the application context; other codes only
            // reach the base class handler.
            case 106:
                startActivity(new Intent(SuperLvrApplication.getInstance(),  NewOrientalKeyActivity.class));
                break;
        }
    }

    /**
     * Requests course channels; on success or failure it shows or hides the course row and its
     * divider, and may place the notice below the channel grid.
     */
    private void fetchCourseChannels() {
        ApiClient.getCourseChannels(new HttpCallback(new CourseChannelListResponse()) {
            @Override
            public void OnSuccess(Object response) {
                handleCourses((CourseChannelListResponse) response);
            }

            public void handleCourses(CourseChannelListResponse response) {
                // The response model becomes courseChannels and is stored through
                // AppSettings.saveCourseChannels, so a later failed request can fall back to it.
                courseChannels = response.getModel();
                if (courseChannels.size() > 0) {
                    courseLayout.setVisibility(View.VISIBLE);
                    personCourseView.setVisibility(View.VISIBLE);
                    hasCourses = true;
                } else {
                    courseLayout.setVisibility(View.GONE);
                    personCourseView.setVisibility(View.GONE);
                    hasCourses = false;
                }
                AppSettings.saveCourseChannels(courseChannels);
                Log.i("channeldebug ", " width = " + DensityUtils.getDisplayWidth(context) + " height = " + DensityUtils.getDisplayHeight(context) + " devicename = " + Build.MODEL);
                // The notice is placed only when courses exist and AppSettings does not report the
                // course section as hidden.
                if (!AppSettings.isCourseHidden() && hasCourses) {
                    // 这些机型与分辨率使用固定的偏移量
                    if (Build.MODEL.equals("OPPO R9tm")) {
                        // Listed device models and the three 1080-wide resolutions use a fixed
                        // 65dp offset. Example: with 11 channels on a 1080-wide screen, (11 - 1) /
                        // 4 = 2, plus 2 gives 4, 4 * 1080 / 4 = 1080 px, then dip2px(65) is added.
                        AppSettings.saveNoticeTopPadding((((channels.size() - 1) / 4)
                                + 2) * DensityUtils.getDisplayWidth(context) / 4 + (DensityUtils.dip2px(context, 65)));
                    } else if (Build.MODEL.equals("vivo Xplay5A")) {
                        AppSettings.saveNoticeTopPadding((((channels.size() - 1) / 4)
                                + 2) * DensityUtils.getDisplayWidth(context) / 4 + (DensityUtils.dip2px(context, 65)));
                    } else if (Build.MODEL.equals("SM-G9300")) {
                        AppSettings.saveNoticeTopPadding((((channels.size() - 1) / 4)
                                + 2) * DensityUtils.getDisplayWidth(context) / 4 + (DensityUtils.dip2px(context, 65)));
                    } else if (Build.MODEL.equals("EVA-AL00")) {
                        AppSettings.saveNoticeTopPadding((((channels.size() - 1) / 4)
                                + 2) * DensityUtils.getDisplayWidth(context) / 4 + (DensityUtils.dip2px(context, 65)));
                    } else if (Build.MODEL.equals("Redmi Note 3")) {
                        AppSettings.saveNoticeTopPadding((((channels.size() - 1) / 4)
                                + 2) * DensityUtils.getDisplayWidth(context) / 4 + (DensityUtils.dip2px(context, 65)));
                    } else if (Build.MODEL.equals("M1 4LTE")) {
                        AppSettings.saveNoticeTopPadding((((channels.size() - 1) / 4)
                                + 2) * DensityUtils.getDisplayWidth(context) / 4 + (DensityUtils.dip2px(context, 65)));
                    } else if (DensityUtils.getDisplayWidth(context) == 1080 && DensityUtils.getDisplayHeight(context) == 1920) {
                        AppSettings.saveNoticeTopPadding((((channels.size() - 1) / 4)
                                + 2) * DensityUtils.getDisplayWidth(context) / 4 + (DensityUtils.dip2px(context, 65)));
                    } else if (DensityUtils.getDisplayWidth(context) == 1080 && DensityUtils.getDisplayHeight(context) == 1776) {
                        AppSettings.saveNoticeTopPadding((((channels.size() - 1) / 4)
                                + 2) * DensityUtils.getDisplayWidth(context) / 4 + (DensityUtils.dip2px(context, 65)));
                    } else if (DensityUtils.getDisplayWidth(context) == 1080 && DensityUtils.getDisplayHeight(context) == 1812) {
                        AppSettings.saveNoticeTopPadding((((channels.size() - 1) / 4)
                                + 2) * DensityUtils.getDisplayWidth(context) / 4 + (DensityUtils.dip2px(context, 65)));
                    } else {
                        // Other screens scale the dp offset with height using integer division: a
                        // height of 2560 gives 0 / 60 + 40 = 40dp, and a height of 2392 gives 168
                        // / 60 = 2, so 42dp.
                        AppSettings.saveNoticeTopPadding((((channels.size() - 1) / 4)
                                + 2) * DensityUtils.getDisplayWidth(context) / 4 + (DensityUtils.dip2px(context, ((2560 - DensityUtils.getDisplayHeight(context)) / 60) + 40)));
                    }
                    // The top padding is read back from AppSettings after being saved. The left
                    // padding is an eighth of the screen width less 22dp, e.g. 1080 / 8 = 135 px
                    // minus dip2px(22).
                    noticeLayout.setPadding(DensityUtils.getDisplayWidth(context) / 8 - (DensityUtils.dip2px(context, 22)), AppSettings.getNoticeTopPadding(), 0, 0);
                    noticeLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void OnError(BaseHttpError err) {
                // Falls back to the course list saved by an earlier success; the course views show
                // if that list has entries.
                List<ChannelListModel> cached = AppSettings.getCachedCourseChannels();
                if (cached.size() != 0) {
                    hasCourses = true;
                    courseLayout.setVisibility(View.VISIBLE);
                    personCourseView.setVisibility(View.VISIBLE);
                    courseChannels = cached;
                    if (!AppSettings.isCourseHidden()) {

                        // Reuses the top padding saved by an earlier success rather than
                        // recomputing it, since the channel count is not used here.
                        noticeLayout.setPadding(DensityUtils.getDisplayWidth(context) / 8 - (DensityUtils.dip2px(context, 22)), AppSettings.getNoticeTopPadding(), 0, 0);
                        noticeLayout.setVisibility(View.VISIBLE);

                    }
                } else {
                    hasCourses = false;
                    courseLayout.setVisibility(View.GONE);
                    personCourseView.setVisibility(View.GONE);
                    // With no saved courses the notice is set INVISIBLE, which keeps its layout
                    // space, unlike the course views set to GONE.
                    noticeLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

}
