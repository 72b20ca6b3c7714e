package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.utils.DensityUtils;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;

import java.util.List;

/**
 * 左图右字布局
 */
public class DebrisTypeImageAndTextView extends BaseDebrisTypeView {

	int videoImgWidth = 0;
	int videoImgHeight = 0;

	public DebrisTypeImageAndTextView(Context context, DebrisItemModel data, DebrisLayoutView.OnDebrisItemListener listener) {
		super(context, data, listener);
	}

	@Override
	public View initView(DebrisItemModel data) {
		this.setOrientation(LinearLayout.VERTICAL);

		int screenWidth = DensityUtils.getDisplayWidth(mContext);

		videoImgWidth = (int) (screenWidth * 0.3F);
		// The image width is 30% of the screen and the height 63% of that width: a 1080 px screen
		// gives 324 px by (int)(324 * 0.63) = 204 px.
		videoImgHeight = (int) (videoImgWidth * 0.63F);

		// Rows are added to this view, so nothing is returned. The orientation must already be
		// vertical before they are added.
		setData(data);
		return null;
	}

	@Override
	public int getDebrisType() {
		return 8;
	}

	@Override
	public boolean hasTitle() {
		return false;
	}

	/**
	 * Each call appends rows after any already present, because existing children are never
	 * removed. A null or empty list adds nothing.
	 */
	public void setData(DebrisItemModel data) {
		if (data.getData() != null && data.getData().size() > 0) {
			View view;
			List<VideoModel> list = data.getData();
			for (VideoModel videoModel : list) {
				view = LayoutInflater.from(mContext).inflate(R.layout.layout_debris_image_and_text, null);
				setViewData(view, videoModel);
				this.addView(view);
			}
		}
	}

	protected void setViewData(final View itemView, final VideoModel data) {
		itemView.setVisibility(View.VISIBLE);

		ImageView imgVideo = $(itemView, R.id.imgVideo);
		TextView textName = $(itemView, R.id.textName);
		TextView textTime = $(itemView, R.id.textTime);
		textName.setText(data.getTitle());
		// The second text line shows the description, not a time value.
		textTime.setText(data.getDescription());

		String imgUrl = data.getImages().getImg_190_120();

		ImageLoaderHelper.displayImageViewPlaceHolderForListener(getContext(), imgUrl, imgVideo);

		itemView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A null listener makes the row ignore taps instead of throwing.
				if (listener != null) {
					listener.onClickVidio(data);
				}
			}
		});
	}

}
