/*
 * Shows video entries in a grid through BaseGridAdapter, filling each cell's title, description
 * and 320x240 image. A click opens VideoDetailActivity for the entry's content id.
 */
package com.zalneren.lvr.superlvr.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.ui.activity.VideoDetailActivity;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;

public class ChannelVideolListAdapter extends BaseGridAdapter<VideoModel>  {

	private int videoImgHeight;
	public ChannelVideolListAdapter(Context mContext) {
		super(mContext, 2);
	}

	

	@Override
	public int getItemViewLayoutID() {
		return  R.layout.item_debris_1line_1column_single;
	}

	@Override
	public void onBindView(View view, int width,int position) {
		final ImageView imgVideo = (ImageView) view.findViewById(R.id.imgVideo);
		final TextView textName = (TextView) view.findViewById(R.id.textName);
		final TextView textDescribe = (TextView) view.findViewById(R.id.textDescribe);
		final VideoModel data = getList().get(position);
		textName.setText(data.getTitle());
		textDescribe.setText(data.getDescription());

		// Computed once from the first bound width at a 4:3 ratio and then reused for every cell;
		// e.g. width 400 gives 300.
		if (videoImgHeight == 0) {
			videoImgHeight = (int) (width * 0.75f);
		}

		ViewGroup.LayoutParams param = imgVideo.getLayoutParams();
		// Layout params are replaced only when the height differs, so setLayoutParams is not
		// called on every bind.
		if (param.height != videoImgHeight) {
			param.width = ViewGroup.LayoutParams.MATCH_PARENT;
			param.height = videoImgHeight;
			imgVideo.setLayoutParams(param);
		}

		final String imageUrlString = data.getImages().getImg_320_240();
		ImageLoaderHelper.displayImageViewPlaceHolderForListener(this.mContext, imageUrlString, imgVideo);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				VideoDetailActivity.actionStart(mContext, data.getContentId());

			}
		});
		
	}

}
