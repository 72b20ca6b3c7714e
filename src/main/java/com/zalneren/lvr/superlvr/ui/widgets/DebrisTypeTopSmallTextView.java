/*
 * Renders a two-column ranking list from the videos of a DebrisItemModel. The first half of the
 * list, rounded up, fills the left column in order and the rest fills the right column. Each row
 * shows the 1-based rank, the title and a colour swatch that marks the top three. Taps pass the
 * row's video to the listener.
 */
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

import java.util.List;

/**
 * 排名列表
 */
public class DebrisTypeTopSmallTextView extends BaseDebrisTypeView {
	int columnNumber;

	LinearLayout linContent1;
	LinearLayout linContent2;

	public DebrisTypeTopSmallTextView(Context context, DebrisItemModel data, DebrisLayoutView.OnDebrisItemListener listener) {
		super(context, data, listener);
	}

	@Override
	public View initView(DebrisItemModel data) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_debris_top_small_text, null);
		// This must be set before setTextListData runs, because the int default of 0 would make
		// the division and modulo throw ArithmeticException.
		columnNumber = 2;
		linContent1 = $(view, R.id.linContent1);
		linContent2 = $(view, R.id.linContent2);
		setTextListData(data);
		return view;
	}

	@Override
	public int getDebrisType() {
		return 5;
	}

	@Override
	public boolean hasTitle() {
		return true;
	}

	public void setTextListData(DebrisItemModel data) {

		if (data.getData() != null && data.getData().size() > 0) {
			List<VideoModel> dataList = data.getData();
			int listSize = dataList.size();

			// This is the number of rows per column, rounded up: 5 items give 5/2 = 2, plus 1 for
			// the remainder, so 3.
			int inflateLayoutNum = listSize / columnNumber;
			if (listSize % columnNumber > 0) {
				inflateLayoutNum += 1;
			}
			// This is the index where the right column starts, which for two columns is also
			// ceil(n/2). For 5 items it is 3, so the left column gets 0,1,2 and the right column
			// gets 3,4.
			int middlePosition = listSize / columnNumber;
			if (listSize % columnNumber > 0) {
				middlePosition += listSize % columnNumber;
			}

			for (int i = 0; i < inflateLayoutNum; i++) {

				int data1Position = i;
				int data2Position = middlePosition + i;

				View inflateView;

				if (data1Position < listSize) {
					inflateView = inflateItemView();
					setTextViewData(inflateView, data1Position, dataList.get(data1Position));
					linContent1.addView(inflateView);
				}

				// With an odd count the last pass runs past the end (index 5 of 5), so the right
				// column ends up one row shorter.
				if (data2Position < listSize) {
					inflateView = inflateItemView();
					setTextViewData(inflateView, data2Position, dataList.get(data2Position));
					linContent2.addView(inflateView);
				}
			}
		}
	}

	private View inflateItemView() {
		// Each call inflates a fresh, unattached row, so every column entry has its own views.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_debris_top_small_text, null);
		return view;
	}

	protected void setTextViewData(View itemView, final int position, final VideoModel data) {
		itemView.setVisibility(View.VISIBLE);
		TextView textName = $(itemView, R.id.textName);
		TextView textNumber = $(itemView, R.id.textNumber);
		ImageView imgNumber = $(itemView, R.id.imgNumber);
		textName.setText(data.getTitle());
		// The position is the index in the full list, so numbering carries on into the right
		// column, for example 4 and 5 after 1 to 3.
		textNumber.setText((position + 1) + "");
		// Indexes 0 to 2 each get their own colour and every later rank shares one.
		switch (position) {
		case 0:
			imgNumber.setImageResource(R.color.ranking_list_1_color);
			break;
		case 1:
			imgNumber.setImageResource(R.color.ranking_list_2_color);
			break;
		case 2:
			imgNumber.setImageResource(R.color.ranking_list_3_color);
			break;
		default:
			imgNumber.setImageResource(R.color.ranking_list_other_color);
			break;
		}
		itemView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.onClickVidio(data);
				}
			}
		});

	}
}
