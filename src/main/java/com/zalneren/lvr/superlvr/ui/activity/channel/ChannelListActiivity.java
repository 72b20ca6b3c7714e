/*
 * Shows one channel's videos on three ViewPager pages, each a ChannelListFragment with the same
 * channel id and name but a different "selectSort" value. The channel id and name come from a
 * nested "bundle" intent extra. Page changes check the matching radio button, while the radio
 * group's own listener does nothing, so syncing runs only from pager to buttons. The title bar's
 * back icon finishes the activity, and its right text opens TellOuttOthersActivity for the
 * channel.
 */
package com.zalneren.lvr.superlvr.ui.activity.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ui.BaseActivity;

import app.channel.ChannelListFragment;

/**
 * <p>描述：频道界面</p>
 */

public class ChannelListActiivity extends BaseActivity {
    /**
     * Puts no "bundle" extra, so an activity started this way keeps channelId and channelName
     * null.
     */
    public  static  void start(Context context)
    {
        Intent intent = new Intent(context, ChannelListActiivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentExtras(Bundle extras) {
        // Ignores the extras parameter and reads from getIntent(); the id key here is "Id", while
        // the fragments below receive it under "id".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            channelId=bundle.getString("Id");
            channelName=bundle.getString("name");
        }
    }
    private String channelId;
    private String channelName;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_channel_list;
    }
    private TextView rightTitleText;
    private TextView titleText;
    private ImageView backButton;
    @Override
    protected void initViews() {
        rightTitleText=(TextView) findView(R.id.title_right_text);
        titleText=(TextView) findView(R.id.title_text);
        // Uses channelName, so readIntentExtras must already have set it; a null name leaves the
        // title empty.
        titleText.setText(channelName);
        backButton=(ImageView) findView(R.id.title_back);
        rightTitleText.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        radioGroup=(RadioGroup) findView(R.id.channelVideoRradioGroup);
        // Empty listener: tapping a radio button doesn't move the pager.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        channelPager=(ViewPager) findView(R.id.pagerChannel);
        ChannelPagerAdapter channelPagerAdapter= new ChannelPagerAdapter(getSupportFragmentManager());
        channelPager.setAdapter(channelPagerAdapter);
        channelPager.setOnPageChangeListener(pageChangeListener);
        // With three pages, a limit of 2 keeps all of them alive from any position; from page 0
        // both page 1 and page 2 are retained.
        channelPager.setOffscreenPageLimit(2);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The system bar is re-applied with the title bar color on every resume.
        initSystemBar(R.color.title_bar_color);
    }

    View.OnClickListener clickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.title_right_text:
                    // The channel id and name are passed on unchanged, null if the intent carried
                    // none.
                    TellOuttOthersActivity.start(ChannelListActiivity.this,channelId,channelName);
                    break;
                case R.id.title_back:
                    finish();
                    break;
            }

        }
    };
    ViewPager channelPager;
    RadioGroup radioGroup;
    /**
     * Page 0 sorts by "create_at", page 1 by "vv" and page 2 by "comments"; all three get the same
     * id and name.
     */
    public class ChannelPagerAdapter extends FragmentPagerAdapter{
        /**
         * All three titles use the same string; the array length sets getCount to 3. It is built
         * at construction through the enclosing activity's resources.
         */
        private final String[] titles={getResources().getString(R.string.channel_video_list_radio_new),
                getResources().getString(R.string.channel_video_list_radio_new),
                getResources().getString(R.string.channel_video_list_radio_new)};
        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
        public ChannelListFragment fragmentVv;
        public ChannelListFragment fragmentComments;
        public ChannelListFragment fragmentCreate;
        @Override
        public Fragment getItem(int position) {
            // Each fragment is created once and cached in its field, so later calls for the same
            // position return the same instance; any position outside 0 to 2 returns null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (fragmentCreate==null)
                    {
                        fragmentCreate= new ChannelListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", channelId);
                        bundle.putString("name", channelName);
                        bundle.putString("selectSort", "create_at");
                        fragmentCreate.setArguments(bundle);
                    }

                    fragment = fragmentCreate;
                    break;
                case 1:
                    if (fragmentVv==null)
                    {
                        fragmentVv= new ChannelListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", channelId);
                        bundle.putString("name", channelName);
                        bundle.putString("selectSort", "vv");
                        fragmentVv.setArguments(bundle);
                    }
                    fragment = fragmentVv;
                    break;
                case 2:
                    if (fragmentComments==null)
                    {
                        fragmentComments= new ChannelListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", channelId);
                        bundle.putString("name", channelName);
                        bundle.putString("selectSort", "comments");
                        fragmentComments.setArguments(bundle);
                    }
                    fragment = fragmentComments;
                    break;
            }

            return fragment;
        }
    }
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page i checks radio child i; the group's first three children must be
            // AppCompatRadioButton or the cast throws.
            switch (position) {
                case 0:
                    ((AppCompatRadioButton) radioGroup.getChildAt(0)).setChecked(true);
                    break;
                case 1:
                    ((AppCompatRadioButton) radioGroup.getChildAt(1)).setChecked(true);
                    break;
                case 2:
                    ((AppCompatRadioButton) radioGroup.getChildAt(2)).setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    boolean firstLoad=true;
}
