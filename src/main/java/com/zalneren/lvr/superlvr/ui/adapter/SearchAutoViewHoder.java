/*
 * Keeps the text view and the play-button container of one suggestion row. They are looked up once
 * when the holder is built, so each bind can reach them without searching the view tree again.
 */
package com.zalneren.lvr.superlvr.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

class SearchAutoViewHoder extends RecyclerView.ViewHolder {
    TextView auto_list_tv;
    LinearLayout auto_list_playing;
    public SearchAutoViewHoder(View view) {
        super(view);
        auto_list_tv = (TextView)view.findViewById(R.id.auto_list_tv);
        auto_list_playing = (LinearLayout)view.findViewById(R.id.auto_list_playing);
    }
}
