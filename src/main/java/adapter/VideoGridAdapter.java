/*
 * Shows videos two to a row through GridBaseAdapter, each cell with a title, a description and a
 * cover sized to half the cell width. Tapping a cell opens the video's detail screen and records,
 * in PlayerConfig, the tracking page and action set by setTrackingIds.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.ui.activity.VideoDetailActivity;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;

import app.channel.PlayerConfig;

public class VideoGridAdapter extends GridBaseAdapter<VideoModel> {

    /**
     * 0 until the first bind, then half the item width; a 501px cell gives 250px.
     */
    private int imageHeight;

    private String trackingPage;
    private String trackingAction;

    public VideoGridAdapter(Context context) {
        super(context, 2);
    }

    public void setTrackingIds(String page, String action){
        trackingPage = page;
        trackingAction = action;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_debris_1line_1column_single;
    }

    @Override
    public void bindItem(View itemView, int itemWidth, int position) {

        ImageView imgVideo = (ImageView) itemView.findViewById(R.id.imgVideo);
        TextView name = (TextView) itemView.findViewById(R.id.textName);
        TextView describe = (TextView) itemView.findViewById(R.id.textDescribe);
        final VideoModel videoItem = (VideoModel) getItems().get(position);
        name.setText(videoItem.getTitle());
        describe.setText(videoItem.getDescription());

        if (imageHeight == 0) {
            imageHeight = (int) (itemWidth * 0.5f);
        }
        ViewGroup.LayoutParams coverParams = imgVideo.getLayoutParams();
        // The params are rewritten only when the height differs, so reused cells skip a fresh
        // layout request.
        if (coverParams.height != imageHeight) {
            coverParams.width = -1;
            coverParams.height = imageHeight;
            imgVideo.setScaleType(ImageView.ScaleType.FIT_XY);
            imgVideo.setLayoutParams(coverParams);
        }
        // getImages is dereferenced without a check, so each bound video needs an images object.
        String imgUrl = videoItem.getImages().getImg_640_320();
        ImageLoaderHelper.displayImageViewPlaceHolderForListener(context, imgUrl, imgVideo);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoDetailActivity.start4(context, videoItem.getContentId());
                // trackingPage and trackingAction are still null if setTrackingIds was never
                // called.
                PlayerConfig.getInstance().setCallbackUrl(trackingPage);
                PlayerConfig.getInstance().setSessionToken(trackingAction);
            }
        });
    }
}
