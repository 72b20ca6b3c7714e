/*
 * Binds channel entries into a RecyclerView. Each item gets a square icon sized from half the
 * screen width, plus a name. A click is reported to the registered onChannelClickListenter with
 * the bound position. The icon is loaded from the model's url, or from its drawable resource id
 * when the url is empty.
 */
package com.zalneren.lvr.superlvr.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.ChannelListModel;
import com.zalneren.lvr.superlvr.utils.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChannelListAdapter extends BaseAdapter<ChannelListModel, ChannelListHolder> {

	// 条目的宽度
	private static int width_item = 0;
	// 图片宽度占条目宽度的比例
	private float proportion = 0.4f;
	onChannelClickListenter listenter;

	public interface onChannelClickListenter {
		public void onclick(View view, int position);
	};

	public ChannelListAdapter(Context mContext, onChannelClickListenter listenter) {
		super(mContext);
		this.listenter = listenter;
	}

	public void setonChannelClickListenter(onChannelClickListenter listenter) {
		this.listenter = listenter;
	}

	@Override
	public void onBindViewHolder(final ChannelListHolder holder, final int position) {
		final ChannelListModel model = getList().get(position);
		// A null model shows a toast and leaves the holder's views and click listener as they were
		// last bound.
		if (model == null) {
			Toast.makeText(mContext, "数据解析错误!", Toast.LENGTH_SHORT).show();
		} else {
			// E.g. a 1080 px wide display gives width_item 540 and, with proportion 0.4, a 216 x
			// 216 icon.
			if (width_item != DensityUtils.getDisplayWidth(mContext) / 2) {
				width_item = DensityUtils.getDisplayWidth(mContext) / 2;
			}

			final int img_width = (int) (width_item * proportion);
			final int img_height = img_width;

			// 设置图片的大小
			LinearLayout.LayoutParams lp_img = (LinearLayout.LayoutParams) holder.channel_list_item_img.getLayoutParams();
			lp_img.width = img_width;
			lp_img.height = img_height;
			// Only the first two positions get a 20 dp top margin. Other positions reset it to 0
			// because a recycled holder may still carry that margin.
			if (position == 1 || position == 0) {
				lp_img.setMargins(0, DensityUtils.dip2px(mContext, 20), 0, 0);
			} else {
				lp_img.topMargin = 0;
			}
			holder.channel_list_item_img.setLayoutParams(lp_img);

			try {
				// 设置图片地址
				if (!TextUtils.isEmpty(model.url)) {
					ImageLoader.getInstance().displayImage(model.url, holder.channel_list_item_img);
				} else {
					ImageLoader.getInstance().displayImage("drawable://" + model.resId, holder.channel_list_item_img);
				}
				holder.channel_list_item_txt.setText(getList().get(position).name);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The listener is read at click time, so one set later through
			// setonChannelClickListenter still applies; the position is the one captured at bind
			// time.
			holder.view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listenter != null) {
						listenter.onclick(holder.view, position);
					}
				}
			});

		}

	}

	@Override
	public ChannelListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ChannelListHolder holder = new ChannelListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_channel_list, parent, false));
		return holder;
	}

}
