/*
 * Builds a vertical list of video rows, each showing a thumbnail, title and description and
 * passing taps to the listener. buildView sets the orientation and works out the thumbnail size
 * from the display width, then setData inflates one row per video and adds it directly to this
 * view, which is why buildView returns null and not a separate layout. bindVideoView fills in each
 * row and starts loading its image.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.utils.DensityUtils;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;

/**
 * 断层推荐条目--带图片和文字的Item
 */
public class VideoImageItemView extends DebrisBaseItemView {

    int imageWidth = 0;
    int imageHeight = 0;

    public VideoImageItemView(Context context, DebrisItemModel itemModel, DebrisLayoutView.ItemClickListener listener) {
        super(context, itemModel, listener);
    }

    @Override
    public View buildView(DebrisItemModel itemModel) {
        this.setOrientation(VERTICAL);

        // The thumbnail width is 30% of the display width and its height is 0.63 of that width: a
        // 1080-pixel display gives 324 by 204.
        imageWidth = (int) (DensityUtils.getDisplayWidth(context) * 0.3f);
        imageHeight = (int) (imageWidth * 0.63f);

        setData(itemModel);
        return null;
    }

    @Override
    public int getDebrisType() {
        return 8;
    }

    @Override
    public boolean isRanked() {
        return false;
    }

    /**
     * Null or empty data adds no rows; rows are appended without removing existing children.
     */
    public void setData(DebrisItemModel itemModel) {
        if (itemModel.getData() != null && itemModel.getData().size() > 0) {
            for (VideoModel model : itemModel.getData()) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_debris_image_and_text, null);
                bindVideoView(view, model);
                this.addView(view);
            }
        }
    }

    protected void bindVideoView(View view, final VideoModel video) {
        view.setVisibility(VISIBLE);
        ImageView imgVideo = findView(view, R.id.imgVideo);
        TextView textName = findView(view, R.id.textName);
        TextView textTime = findView(view, R.id.textTime);

        textName.setText(video.getTitle());
        textTime.setText(video.getDescription());

        // 条目缩略图
        String imageUrl = video.getImages().getImg_190_120();
        ImageLoaderHelper.displayImageViewPlaceHolderForListener(getContext(), imageUrl, imgVideo);

        // 点击播放视频
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked when the tap happens, so a null listener makes the tap
                // do nothing.
                if (listener != null) {
                    listener.onVideoClick(video);
                }
            }
        });
    }

}
