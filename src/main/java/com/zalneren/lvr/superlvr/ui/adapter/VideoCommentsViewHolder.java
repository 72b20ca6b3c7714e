/*
 * Keeps the views of one comment row: avatar, name, content, time, reply icon and the nested reply
 * area. The nested reply area is made of the linSubComment block, the linSubCommentAddView
 * container for inflated replies, and the "see all" row with its text. Each view is found once, at
 * construction.
 */
package com.zalneren.lvr.superlvr.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

class VideoCommentsViewHolder extends RecyclerView.ViewHolder{
    ImageView imgUser;
    TextView textName;
    TextView textContent;
    TextView textTime;
    /**
     * Kept as a plain View because only a click listener is attached to it.
     */
    View imgComment;
    /**
     * Shown or hidden as a whole. Tagged reply views are looked up beneath it.
     */
    LinearLayout linSubComment;
    /**
     * Inflated reply views are added here, one per reply index, and reused across binds.
     */
    LinearLayout linSubCommentAddView;
    /**
     * Visible only when a comment's reply total is above the show limit.
     */
    View linSubCommentMore;
    TextView textSubCommentMore;
    public VideoCommentsViewHolder(View itemView) {
        super(itemView);
        imgUser = (ImageView) itemView.findViewById(R.id.imgUser);
        textName = (TextView) itemView.findViewById(R.id.textName);
        textContent = (TextView) itemView.findViewById(R.id.textContent);
        textTime = (TextView) itemView.findViewById(R.id.textTime);
        imgComment = itemView.findViewById(R.id.imgComment);
        linSubComment = (LinearLayout) itemView.findViewById(R.id.linSubComment);
        linSubCommentAddView = (LinearLayout) itemView.findViewById(R.id.linSubCommentAddView);
        linSubCommentMore = itemView.findViewById(R.id.linSubCommentMore);
        textSubCommentMore = (TextView) itemView.findViewById(R.id.textSubCommentMore);
    }
}
