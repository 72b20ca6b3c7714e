/*
 * Banner carousel. setData stamps each BannerItem with its list index, installs a new adapter that
 * builds one image page per item, and rebuilds one indicator dot per item. The dots follow the
 * selected page through the page listener, which also fires on automatic turns. While running,
 * scrollTask reposts itself every SCROLL_INTERVAL and advances one page with wrap-around. start
 * and stop only control that posting, so turning continues until stop is called.
 */
package com.zalneren.lvr.superlvr.ui.widgets.bannerpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.utils.DensityUtils;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页一张图片，底部的指示器（R.id.indicator）标出当前页。
 * start() turns the pages every SCROLL_INTERVAL ms, from the last back to the first; stop() ends it.
 * A tap on a page reports its index and item to the OnBannerListener.
 */
public class BannerPager extends RelativeLayout {

    /**
     * Milliseconds between automatic page turns, and before the first turn after start.
     */
    static final long SCROLL_INTERVAL = 4000;

    public interface OnBannerListener {
        void onBannerClick(int position, BannerItem item);
    }

    private ViewPager viewPager;
    private LinearLayout indicator;
    private List<BannerItem> items = new ArrayList<BannerItem>();
    private OnBannerListener listener;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one item there is nothing to turn to, but the task still reposts
            // itself. Example with 3 items: from page 2, (2 + 1) % 3 = 0 returns to the first
            // page.
            if (items.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size());
            }
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public BannerPager(Context context) {
        this(context, null);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_banner_pager, this);
        viewPager = (ViewPager) findViewById(R.id.banner_viewpager);
        indicator = (LinearLayout) findViewById(R.id.indicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setData(List<BannerItem> data) {
        items = data;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setRealIndex(i);
        }
        viewPager.setAdapter(new BannerAdapter());
        indicator.removeAllViews();
        // Dots are 6 dp squares. Half that size as margin on each side leaves 6 dp between
        // neighbouring dots.
        int size = DensityUtils.dip2px(getContext(), 6);
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
        // New dots have no image until selectDot runs, so this draws all of them and marks the
        // page the pager currently shows.
        selectDot(viewPager.getCurrentItem());
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing any pending task first means repeated start calls keep a single timer and
        // restart the 4-second wait.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, SCROLL_INTERVAL);
    }

    public void stop() {
        removeCallbacks(scrollTask);
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.banner_dot_select : R.drawable.banner_dot_normal);
        }
    }

    /**
     * Creates pages on demand and removes them when the ViewPager drops them. Each page's key
     * object is its own ImageView, which isViewFromObject matches by identity.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            // FIT_XY stretches the image to fill the page regardless of its aspect ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaderHelper.displayImageViewPlaceHolderForListener(getContext(), items.get(position).getImgUrl(), image);
            // position is captured per page, so a tap reports the index this page was built for,
            // along with the item at that index.
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(position, items.get(position));
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
