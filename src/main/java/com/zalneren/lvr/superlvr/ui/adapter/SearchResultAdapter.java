/*
 * Shows video search results as rows with a title, a description and a 320x240 thumbnail. Tapping
 * a row opens the video detail screen for that result's content id. Rows are inflated in
 * onCreateViewHolder and filled from the list in onBindViewHolder.
 */
package com.zalneren.lvr.superlvr.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.ImageItem;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.ui.activity.VideoDetailActivity;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;

public class SearchResultAdapter extends BaseAdapter<VideoModel, SearchResultViewHoder> {

    /**
     * Taken from the context once, in the constructor, and reused for every row inflation.
     */
    LayoutInflater mInflater;

    public SearchResultAdapter(Context mContext) {
        super(mContext);
        this.mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(SearchResultViewHoder holder, int position) {
        // Final so the click handler below opens the video bound at this position and not a later
        // one.
        final VideoModel model = getList().get(position);
        holder.textName.setText(model.getTitle());
        // The description is written into the field named textTime.
        holder.textTime.setText(model.getDescription());
        ImageItem images = model.getImages();
        // The 320x240 variant of the images is the one loaded into each row. This helper also
        // receives the context and the target view.
        ImageLoaderHelper.displayImageViewPlaceHolderForListener(mContext, images.getImg_320_240(), holder.imgVideo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content id is the only value passed on, so the detail screen must load
                // everything else itself.
                VideoDetailActivity.actionStart(mContext,model.getContentId());
            }
        });
    }

    @Override
    public SearchResultViewHoder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflating with the RecyclerView as parent and false keeps the root's layout parameters
        // from XML. The RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.item_search_result_list,viewGroup,false);
        SearchResultViewHoder holder = new SearchResultViewHoder(view);
        return holder;
    }
}
