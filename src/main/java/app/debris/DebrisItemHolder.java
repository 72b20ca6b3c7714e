/*
 * Holds the state and binding steps shared by every section holder: the context, the click
 * listener, the sizing fields that subclasses fill in bind, and the titleBar and headerView
 * references. Subclasses call bindTitleBar to show the section name and its "more" action. They
 * call bindVideo once per cell, which loads the image, shows a corner badge, and forwards taps to
 * the listener.
 */
package app.debris;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.DebrisMoreModel;
import com.zalneren.lvr.superlvr.model.VideoCornerModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.ui.widgets.DebrisTitleBarView;
import com.zalneren.lvr.superlvr.utils.DensityUtils;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;

import adapter.DebrisAdapter;

public class DebrisItemHolder {
    public Context context;
    public DebrisAdapter.ItemClickListener listener;

    /**
     * Subclasses set this and the height fields at the start of their bind; their styleRow and
     * addRows read the values afterwards.
     */
    int itemsPerRow;
    int dividerWidth = 0;
    int imageHeight = 0;
    int bigImageHeight = 0;
    int smallImageHeight = 0;
    int bigItemHeight = 0;
    int itemHeight = 0;
    int horizontalPadding = 0;
    /**
     * This is in dp and is converted with dip2px where it is used, to reserve room under the image
     * for the text.
     */
    int extraHeight = 53;
    public DebrisTitleBarView titleBar;
    public View headerView;

    public DebrisItemHolder(Context context,DebrisAdapter.ItemClickListener listener)
    {
        this.context = context;
        this.listener = listener;
        // The padding is fixed at 20 dp, converted once to pixels here; subclasses subtract it
        // from the display width.
        this.horizontalPadding = DensityUtils.dip2px(this.context,20);
    }

    /**
     * The cell is made visible first because layout code hides cells until they are filled.
     * textDescribe is optional per layout, and imgVideo, imgNew and textName must exist in
     * itemView.
     */
    protected void bindVideo(View itemView, final VideoModel video, String imgUrl) {
        itemView.setVisibility(View.VISIBLE);
        ImageView imgVideo = (ImageView) itemView.findViewById(R.id.imgVideo);
        ImageView imgNew = (ImageView) itemView.findViewById(R.id.imgNew);
        TextView textName = (TextView) itemView.findViewById(R.id.textName);
        TextView textDescribe = (TextView) itemView.findViewById(R.id.textDescribe);
        textName.setText(video.getTitle());
        if (null != textDescribe)
            textDescribe.setText(video.getDescription());
        ImageLoaderHelper.displayImageViewPlaceHolderForListener(context, imgUrl, imgVideo);
        VideoCornerModel corner = video.getCorner();
        // When the video has no corner, imgNew keeps whatever visibility and image its layout gave
        // it.
        if (null != corner) {
            // a corner image URL takes precedence over the built-in corner icons
            if (!TextUtils.isEmpty(corner.getUrl())) {
                ImageLoader.getInstance().displayImage(corner.getUrl(), imgNew);
                imgNew.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(corner.getIcon())) {
                Log.e("-------------------------", corner.getIcon()+video.getTitle());
                // Icon names match case-sensitively after trimming. An unknown name leaves
                // imgNew's current drawable in place but still makes it visible.
                switch (corner.getIcon().trim()) {
                    case "new":
                        imgNew.setImageResource(R.drawable.debris_video_new);
                        break;
                    case "hot":
                        imgNew.setImageResource(R.drawable.debris_video_hot);
                        break;
                    case "live":
                        imgNew.setImageResource(R.drawable.debris_video_direct);
                        break;
                    case "exclusive":
                        imgNew.setImageResource(R.drawable.debris_video_exclusive);
                        break;
                    case "3D":
                        imgNew.setImageResource(R.drawable.debris_video_3d);
                        break;
                    case "interaction":
                        imgNew.setImageResource(R.drawable.debris_video_interaction);
                        break;
                    case "dolby":
                        imgNew.setImageResource(R.drawable.debris_video_dolby);
                        break;
                    default:
                        break;
                }
                imgNew.setVisibility(View.VISIBLE);
            } else {
                imgNew.setVisibility(View.GONE);
                Log.e("-------------------------","getIcon为空---"+video.getTitle());
            }
        }
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener may be null, in which case taps do nothing.
                if (listener != null) {
                    listener.onVideoClick(video);
                }
            }
        });
    }

    /**
     * titleBar must be assigned before this runs. A null name leaves the current title text
     * unchanged.
     */
    protected void bindTitleBar(final DebrisItemModel model) {
        if (model.getName()!=null) {
            titleBar.setTitleText(model.getName());
        }
        if (model.getMore() != null) {
            DebrisMoreModel more = model.getMore();
            titleBar.setMoreText(more.getName());
            titleBar.setMoreAction(View.VISIBLE, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getMore() is read again at click time rather than reusing the value
                        // captured above.
                        listener.onMoreClick(model.getMore());
                    }
                }
            });
        } else {
            titleBar.setMoreAction(View.GONE, null);
        }
    }
}
