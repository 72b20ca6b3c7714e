/*
 * Shows video search results in a RecyclerView. onCreateViewHolder inflates a result row into a
 * VideoViewHolder with the inflater fetched in the constructor, and onBindViewHolder fills it
 * through bindVideo. Each row shows the title, the description in the time field, and the 320x240
 * image loaded through ImageLoaderHelper.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.ImageItem;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.ui.activity.VideoDetailActivity;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;

/**
 * Adapter for search results. Every item must be a VideoModel, and tapping a row opens the detail
 * screen with that video's content id (start3; its type goes in as the unused from).
 */
public class VideoSearchAdapter extends BaseListAdapter {
    /**
     * System inflater fetched once from the context and reused by every inflateViewHolder.
     */
    LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindVideo((VideoViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public VideoSearchAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void bindVideo(VideoViewHolder viewHolder, int position) {
        final VideoModel video = (VideoModel) getItems().get(position);
        viewHolder.name.setText(video.getTitle());
        viewHolder.time.setText(video.getDescription());

        ImageItem imageItem = video.getImages();
        String imgUrl;
        // A VideoModel whose images are null makes this call throw.
        imgUrl = imageItem.getImg_320_240();

        ImageLoaderHelper.displayImageViewPlaceHolderForListener(context, imgUrl, viewHolder.thumb);
        // Set on itemView at each bind, so a recycled row opens the video it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoDetailActivity.start3(context, video.getContentId(), video.getType());
            }
        });
    }

    public VideoViewHolder inflateViewHolder(ViewGroup parent, int type) {
        // Inflated against the list without attaching, so the row gets the list's layout params
        // and RecyclerView adds it itself.
        View view = inflater.inflate(R.layout.item_search_result_list, parent, false);
        return new VideoViewHolder(view);
    }

}
