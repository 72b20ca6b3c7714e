/*
 * Shows a single image for a section, taken from the first video's 640x180 image. A tap on that
 * image opens the video, while a tap on the separate full image dismisses the whole section
 * through the listener. The views are public fields that must be assigned before bind.
 */
package app.debris;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.utils.DensityUtils;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;

import adapter.DebrisAdapter;

import java.util.List;

public class SingleImageHolder extends DebrisItemHolder {

    public ImageView firstImage;
    public ImageView fullImage;
    public View rootView;

    public SingleImageHolder(Context context, DebrisItemModel model, DebrisAdapter.ItemClickListener listener) {
        super(context, listener);
    }

    public void bind(final DebrisItemModel model) {
        // The height is 0.4831 of the display width; with a 1080 px display that is (int) 521.748
        // = 521 px.
        imageHeight = (int) ((DensityUtils.getDisplayWidth(context) / 1) * 0.4831f);

        bindImages(model);
    }

    public void bindImages(final DebrisItemModel model) {
        List<VideoModel> videos = model.getData();
        // Only the first video is used. With null or empty data nothing is loaded and any
        // listeners from an earlier bind stay on the views.
        if (null != videos && videos.size() > 0) {
            final VideoModel firstVideo = videos.get(0);
            String firstImgUrl = firstVideo.getImages().getImg_640_180();
            ImageLoaderHelper.displayImageViewPlaceHolderForListener(context, firstImgUrl, firstImage);
            fullImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole section model is passed on, not a video.
                    listener.onItemDismiss(model);
                }
            });
            firstImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onVideoClick(firstVideo);
                }
            });
        }
    }

    /**
     * rootView may be unset, in which case this does nothing.
     */
    public void setContainerVisibility(int visibility) {
        if (null != rootView)
            rootView.setVisibility(visibility);
    }
}
