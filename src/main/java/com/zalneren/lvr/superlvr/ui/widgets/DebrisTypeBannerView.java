/*
 * Builds a full-width image carousel from the videos of a DebrisItemModel. initView inflates the
 * banner layout, sizes the pager from the screen width, wraps each VideoModel with its 640x380
 * image URL in a BannerViewData, and gives that list to the pager. A tap on a banner reports its
 * position to AnalyticsTools, then passes the wrapped VideoModel to the listener.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.ui.analyticsEvent.AnalyticsTools;
import com.zalneren.lvr.superlvr.ui.widgets.bannerpager.BannerPager;
import com.zalneren.lvr.superlvr.ui.widgets.bannerpager.BannerViewData;
import com.zalneren.lvr.superlvr.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 头部图片布局
 */

public class DebrisTypeBannerView extends BaseDebrisTypeView {
	BannerPager bannerPager;

	int bannerHeight = 0;

	public DebrisTypeBannerView(Context context, DebrisItemModel data, DebrisLayoutView.OnDebrisItemListener listener) {
		super(context, data, listener);
	}

	@Override
	public View initView(DebrisItemModel data) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_debris_banner, null);
		int screenWidth = DensityUtils.getDisplayWidth(mContext);
		// The height follows the screen width, so the aspect ratio stays fixed: a 1080 px wide
		// screen gives (int)(1080 * 0.584) = 630 px.
		bannerHeight = (int) (screenWidth * 0.584F);
		bannerPager = $(view, R.id.bannerPager);
		bannerPager.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight));
		List<VideoModel> list = data.getData();
		// With a null or empty list the pager gets no data, but the click listener below is still
		// attached.
		if (list != null && list.size() > 0) {
			List<BannerViewData> bList = new ArrayList<BannerViewData>();
			BannerViewData bData;
			for (VideoModel model : list) {
				String imgUrl = model.getImages().getImg_640_380();
				bData = new BannerViewData(imgUrl, model);
				bList.add(bData);
			}
			bannerPager.setData(bList);
		}
		bannerPager.setOnBannerListener(new BannerPager.OnBannerListener() {

			@Override
			public void onClick(int position, BannerViewData obj) {
				// 首页Banner推荐 点击事件
				AnalyticsTools.analyticsBanner(mContext, position);
				// The cast holds because every BannerViewData built above stores its VideoModel as
				// obj.
				VideoModel model = (VideoModel) obj.getObj();
				listener.onClickVidio(model);
			}
		});

		return view;
	}

	public BannerPager getBannerPager() {
		return bannerPager;
	}

	@Override
	public int getDebrisType() {
		return 7;
	}

	@Override
	public boolean hasTitle() {
		return false;
	}

}
