/*
 * Holds the icon, title and root view of one channel item, looked up once so ChannelListAdapter
 * can rebind them.
 */
package com.zalneren.lvr.superlvr.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

class ChannelListHolder extends RecyclerView.ViewHolder {

	// 图标
	public ImageView channel_list_item_img;
	// 标题
	public TextView channel_list_item_txt;
	// 内容view
	public View view;

	public ChannelListHolder(View view) {
		super(view);
		this.view = view;
		channel_list_item_img = (ImageView) view.findViewById(R.id.channel_list_item_img);
		channel_list_item_txt = (TextView) view.findViewById(R.id.channel_list_item_txt);
	}

}
