/*
 * Shows a tab strip and a pager of channels, with a fixed recommend channel of id "31" first and
 * the rest taken from settings, or from the embedded JSON list when settings hold none. initView
 * fills the adapter from that local data at once. loadData fetches the list from the server, saves
 * it to settings and then rebuilds from settings on the main looper, replacing the adapter only
 * when ids or names differ. Bus events refresh the title or jump to a channel by id, and page
 * views are reported through CommonUtils.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.bus.StatusResult;
import app.channel.ChannelListFragment;
import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.SuperLvrApplication;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.ChannelImgTools;
import com.zalneren.lvr.superlvr.model.ChannelListModel;
import com.zalneren.lvr.superlvr.net.response.ChannelListResponse;
import com.zalneren.lvr.superlvr.ui.BaseFragment;
import com.zalneren.lvr.superlvr.ui.activity.ChannelTypeActivity;
import com.zalneren.lvr.superlvr.ui.widgets.MainTitleView;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import com.zalneren.lvr.superlvr.utils.VRLog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private ViewPager viewPager;
    private ChannelPagerAdapter pagerAdapter;
    MainTitleView titleView;
    private TabLayout tabLayout;
    private ImageView redPointView;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        titleView = (MainTitleView) findView(R.id.mainTitleView);
        titleView.setTitleText(getString(R.string.main_tab_home));
        titleView.setHistoryVisible(View.VISIBLE);

        viewPager = (ViewPager) findView(R.id.tags_viewpager);
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises limits below 1 to 1, so one neighbour page on each side stays created.
        viewPager.setOffscreenPageLimit(0);
        tabLayout = (TabLayout) findView(R.id.tags_strip);

        // Built with isFromNet false, so the adapter is refilled in place without the comparison
        // applied to server results.
        List<ChannelListModel> d = buildChannelList(false);
        pagerAdapter.setChannels(d);

        redPointView = (ImageView) findView(R.id.home_new_ori_red_point_iv);
        if (CommonUtils.checkIfShowRedPoint()) {
            redPointView.setVisibility(View.GONE);
        }

        findView(R.id.home_tags_manage_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pager index is used directly as an index into the adapter's channel list, so
                // the tabs, pages and list must stay in the same order.
                int currentTabId = viewPager.getCurrentItem();
                Intent i = new Intent(context, ChannelTypeActivity.class);
                i.putExtra("channelId", pagerAdapter.getChannels().get(currentTabId).getId());
                startActivity(i);
                CommonUtils.reportWidgetData("ChannelTypeActivity");
                AppSettings.markRedPointShown();

                redPointView.setVisibility(View.GONE);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reports the id of the channel at the newly selected position; showing the first
                // page fires no selection, which is why "31" is reported explicitly below.
                CommonUtils.reportWidgetTag(((ChannelPagerAdapter) viewPager.getAdapter()).getChannels().get(position).getId(), "tabPage");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        CommonUtils.reportWidgetTag("31", "tabPage");

    }

    @Override
    protected void handleEvent(StatusResult event) {
        super.handleEvent(event);
        switch (event.getCode()) {
            case 901:
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleView.refresh();
                    }
                });
                break;
            case 101:
                // The event data is "id_name" (ChannelTypeActivity and a "more" link of the recommend page)
                String o = (String) event.getData();
                if (o != null) {
                    // Only the part before the first underscore is used. Example: "7_x" selects
                    // the channel with id "7", while "7_" splits into one element and is ignored.
                    // When no id matches, the loop ends at channels.size() and ViewPager clamps
                    // that to the last page.
                    if (o.contains("_")) {
                        String[] arg = o.split("_");
                        if (arg.length > 1) {
                            String id = arg[0];

                            List<ChannelListModel> channels = pagerAdapter.getChannels();
                            int selectPage = 0;
                            for (; selectPage < channels.size(); selectPage++) {
                                // Channel ids in the adapter must be non-null, since equals is
                                // called on them.
                                if (channels.get(selectPage).getId().equals(id)) {
                                    break;
                                }
                            }
                            viewPager.setCurrentItem(selectPage);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        requestChannelList();
    }

    private void requestChannelList() {
        ApiClient.requestChannelList(new HttpCallback(new ChannelListResponse()) {
            @Override
            public void OnSuccess(Object data) {
                ChannelListResponse d = (ChannelListResponse) data;
                handleResponse(d);
            }

            // Saves the fetched list and rebuilds from settings 10 ms later on the main looper, so
            // the pager and tabs are changed on the UI thread; the response itself is not handed
            // on.
            public void handleResponse(ChannelListResponse d) {
                AppSettings.saveChannelList(d.getModel());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buildChannelList(true);
                    }
                }, 10);
            }

            @Override
            public void OnError(BaseHttpError e) {
            }
        });
    }

    /**
     * Sets resId on each channel, a drawable looked up from the icon when url is empty and 0
     * otherwise. Local data goes straight into the current adapter. Server data is compared
     * position by position with the list now shown, and the pager is rebuilt only if they differ.
     */
    private synchronized void handleChannelList(List<ChannelListModel> d, boolean isFromNet) {
        VRLog.i(TAG, "handlerChannelListDate(). isFromNet: " + isFromNet);
        for (int i = 0; i < d.size(); i++) {
            ChannelListModel channel = d.get(i);
            if (TextUtils.isEmpty(channel.url)) {
                channel.resId = ChannelImgTools.getDrawableResID(channel.icon);
            } else {
                channel.resId = 0;
            }
        }

        if (isFromNet) {
            // Keep the current pager when the fetched channels match the shown ones
            boolean isSame = false;

            List<ChannelListModel> current = pagerAdapter.getChannels();
            if (d.size() == current.size()) {
                isSame = true;
                for (int i = 0; i < d.size(); i++) {
                    ChannelListModel oldModel = current.get(i);
                    ChannelListModel newModel = d.get(i);
                    if (oldModel == null || newModel == null) {
                        isSame = false;
                        break;
                    }
                    // A null id or name in the new model counts as matching, and comparison
                    // ignores case. Example: the same ids in the same order with one channel
                    // renamed makes isSame false and rebuilds the adapter.
                    if (newModel.getId() == null || newModel.getId().equalsIgnoreCase(oldModel.getId())) {
                        if (newModel.getName() == null || newModel.getName().equalsIgnoreCase(oldModel.getName())) {
                            // do nothing.
                        } else {
                            isSame = false;
                            break;
                        }
                    } else {
                        isSame = false;
                        break;
                    }
                }
            }

            VRLog.i(TAG, "handlerChannelListDate(). isSame: " + isSame);

            if (!isSame) {
                // A different list gets a new adapter set on the pager before setChannels, because
                // setupTabs reads the count and titles through viewPager.getAdapter().
                pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                pagerAdapter.setChannels(d);
            } else {
                return;
            }

        } else {
            if (pagerAdapter != null)
                pagerAdapter.setChannels(d);
        }
    }

    /**
     * Synchronized with handleChannelList on this fragment. Every list starts with the recommend
     * channel of id "31" at index 0, the position getItem turns into RecommendFragment.
     */
    private synchronized List<ChannelListModel> buildChannelList(boolean formNet) {
        List<ChannelListModel> d = new ArrayList<>();
        ChannelListModel channel = new ChannelListModel();
        channel.setId("31");
        channel.setName(SuperLvrApplication.getInstance().getResources().getString(R.string.home_recommend));
        d.add(channel);
        loadChannels(d, formNet);
        return d;
    }


    /**
     * Settings take precedence. data_json is parsed only when settings return null or an empty
     * list, and if that also yields nothing, just the recommend channel remains.
     */
    private void loadChannels(List<ChannelListModel> channels, boolean isFromNet) {
        List<ChannelListModel> d = AppSettings.getChannelList();
        if (d == null || d.size() == 0) {
            d = AppSettings.parseChannelList(data_json);
            if (d != null && d.size() > 0) {
                channels.addAll(d);
            }
        } else {
            channels.addAll(d);
        }
        handleChannelList(channels, isFromNet);
    }


    @Override
    protected void onPreload() {
    }

    @Override
    protected void onRelease() {
    }

    /**
     * Fallback channel list in the JSON form read by AppSettings.parseChannelList; every entry has
     * an empty url, so handleChannelList gives each one a drawable from its icon.
     */
    String data_json = "[" +
            "{\"icon\":\"aixiu\",\"id\":\"1\",\"name\":\"爱秀\",\"url\":\"\",\"resId\":0}, " +
            "{\"icon\":\"mingxing\",\"id\":\"4\",\"name\":\"明星\",\"url\":\"\",\"resId\":0}," +
            "{\"icon\":\"live\",\"id\":\"7\",\"name\":\"音乐\",\"url\":\"\",\"resId\":0}," +
            "{\"icon\":\"yuanchuang\",\"id\":\"10\",\"name\":\"原创\",\"url\":\"\",\"resId\":0}," +
            "{\"icon\":\"lvyou\",\"id\":\"13\",\"name\":\"旅游\",\"url\":\"\",\"resId\":0}," +
            "{\"icon\":\"jiaoyu\",\"id\":\"16\",\"name\":\"教育\",\"url\":\"\",\"resId\":0}," +
            "{\"icon\":\"jixian\",\"id\":\"19\",\"name\":\"极限\",\"url\":\"\",\"resId\":0}," +
            "{\"icon\":\"zixun\",\"id\":\"22\",\"name\":\"资讯\",\"url\":\"\",\"resId\":0}," +
            "{\"icon\":\"qiche\",\"id\":\"25\",\"name\":\"汽车\",\"url\":\"\",\"resId\":0}," +
            "{\"icon\":\"erciyuan\",\"id\":\"28\",\"name\":\"二次元\",\"url\":\"\",\"resId\":0}" +
            "]";

    /**
     * Position 0 always yields RecommendFragment, whatever channel sits there. Every other
     * position gets a ChannelListFragment built from that channel's id and name, with the sort
     * fixed to "create_at".
     */
    public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

        private List<ChannelListModel> channels = new ArrayList<>();

        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment channelFragment = null;
            if (position == 0) {
                channelFragment = RecommendFragment.newInstance();
            } else {
                channelFragment = new ChannelListFragment();
                ChannelListModel channel = channels.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", channel.getId());
                bundle.putString("name", channel.getName());
                bundle.putString("selectSort", "create_at");
                channelFragment.setArguments(bundle);
            }
            return channelFragment;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getName();
        }

        /**
         * Copies the given entries into the adapter's own list, then rebuilds the tabs before
         * notifying the pager. This adapter must already be the one set on viewPager, because
         * setupTabs reads the count through it.
         */
        public void setChannels(List<ChannelListModel> channels) {
            this.channels.clear();
            this.channels.addAll(channels);
            setupTabs();
            notifyDataSetChanged();
        }

        /**
         * Returns the adapter's own list rather than a copy; callers index into it by pager
         * position.
         */
        public List<ChannelListModel> getChannels() {
            return channels;
        }
    }


    /**
     * Does nothing while tabLayout is null. Otherwise it clears the strip, adds one tab per
     * adapter title and then links the strip to the pager so selection follows both ways.
     */
    private void setupTabs() {

        if (tabLayout == null)
            return;
        tabLayout.removeAllTabs();

        int cc = viewPager.getAdapter().getCount();
        // Add new tabs
        for (int j = 0; j < cc; j++) {
            tabLayout.addTab(tabLayout.newTab()
                    .setText(viewPager.getAdapter().getPageTitle(j)
                            .toString()));
        }

        tabLayout.setupWithViewPager(viewPager);

        // The first colour is for unselected tabs and the second for the selected one.
        tabLayout.setTabTextColors(SuperLvrApplication.getInstance().getResources().getColor(R.color.tag_text_color), SuperLvrApplication.getInstance().getResources().getColor(R.color.color_tags_focus));

        tabLayout.setSmoothScrollingEnabled(true);

    }
}
