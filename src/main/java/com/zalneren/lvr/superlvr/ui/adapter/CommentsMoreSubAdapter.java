/*
 * Lists the replies under one parent comment as coloured "name：content" lines. setFatherData
 * records the parent's position and model. A tap on a reply passes those to the
 * VideoCommentsAdapter listener, together with the reply's own position and model. addSubComment
 * inserts a new reply at the top by rebuilding the list.
 */
package com.zalneren.lvr.superlvr.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.CommentsModel;

import java.util.ArrayList;
import java.util.List;

public class CommentsMoreSubAdapter extends BaseAdapter<CommentsModel, CommentsMoreSubViewHolder> {
	int commentPosition = 0;
	CommentsModel commentsModel;
	public CommentsMoreSubAdapter(Context context) {
		super(context);
	}

	VideoCommentsAdapter.OnVideoCommentsAdapterListener onVideoCommentsAdapterListener;
	/**
	 * Until this runs, clicks report parent position 0 and a null parent model.
	 */
	public void setFatherData(int commentPosition, CommentsModel commentsModel) {
		this.commentPosition = commentPosition;
		this.commentsModel = commentsModel;
	}
	
	public void setOnVideoCommentsAdapterListener(VideoCommentsAdapter.OnVideoCommentsAdapterListener commentsAdapterListener) {
		this.onVideoCommentsAdapterListener = commentsAdapterListener;
	}
	
	/**
	 * Builds a new list with the new reply first and the existing replies after it in their order,
	 * then hands it to setList.
	 */
	public void addSubComment(int position, String content, String user_name) {
		CommentsModel commentsModel = new CommentsModel();
		commentsModel.setContent(content);
		commentsModel.setUser_name(user_name);
		List<CommentsModel> commentsList = new ArrayList<CommentsModel>();
		commentsList.add(commentsModel);
		List<CommentsModel> listResult = getList();
		if(listResult != null && listResult.size() > 0) {
			for(CommentsModel model : listResult) {
				commentsList.add(model);
			}
		}
		setList(commentsList);
	}

	@Override
	public void onBindViewHolder(CommentsMoreSubViewHolder holder, final int position) {
		final CommentsModel data = getList().get(position);
		
		// The separator is a full-width colon.
		String content = data.getUser_name() + "："+ data.getContent();
		SpannableStringBuilder ssb = new SpannableStringBuilder(content);
		int color = Color.rgb(141, 188, 242);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
		// The span covers the name plus the colon, hence length + 1; e.g. the name "Li" colours
		// "Li：", indices 0 to 3 exclusive.
		ssb.setSpan(foregroundColorSpan, 0, data.getUser_name().length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.textSubContent.setText(ssb);
		
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Reads the listener at click time, so setting it after binding still takes
				// effect.
				if(onVideoCommentsAdapterListener != null) {
					onVideoCommentsAdapterListener.onSubCommentClickListener(commentPosition, position, commentsModel, data);
				}
			}
		});
	}

	@Override
	public CommentsMoreSubViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_comments_more_sub, null);
		CommentsMoreSubViewHolder holder = new CommentsMoreSubViewHolder(view);
		return holder;
	}

}
