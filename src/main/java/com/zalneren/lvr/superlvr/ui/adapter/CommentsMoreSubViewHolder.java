/*
 * Holds the one text view of a reply row, found once when the row is created.
 */
package com.zalneren.lvr.superlvr.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

class CommentsMoreSubViewHolder extends RecyclerView.ViewHolder {

	
	TextView textSubContent;
	
	public CommentsMoreSubViewHolder(View view) {
		super(view);
		
		textSubContent = (TextView) view.findViewById(R.id.textSubContent);
		
	}
	
}
