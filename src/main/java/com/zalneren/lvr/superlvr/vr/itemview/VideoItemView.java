/*
 * Builds one video tile: a framed network thumbnail with a title on a colored strip, filled from a
 * VideoModel. The layout matches the channel tile. The constructor builds an ImageGroupView and
 * attaches the title to it. render loads the URL from getImg_640_380 with the default drawable as
 * the loader's default resource. onFocusChange toggles a background behind the image and the title
 * color. ImageGroupView keeps only its newest loader, so when a tile is rebound to another model,
 * the earlier thumbnail cannot replace the new one.
 */
package com.zalneren.lvr.superlvr.vr.itemview;

import android.util.Log;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.utils.ColorUtils;

import org.elreren.GVRContext;
import org.elreren.view.LVRAttr;
import org.elreren.view.LVRTextView;

public class VideoItemView extends DataItemView {

    private String TAG = "VideoItemView";
    /**
     * Resolved once at class load and shared by every video tile.
     */
    private static final int NORMAL_TITLE_COLOR = ColorUtils.getColor(R.color.vr_channel_title_color);
    private static final int FOCUS_TITLE_COLOR = ColorUtils.getColor(R.color.vr_channel_title_focus_color);

    //UI
    private LVRTextView titleView = null;
    private ImageGroupView imageView;

    //UI Config
    private int IMAGE_DEFAULT = R.drawable.vr_water_160_120;
    /**
     * Drawable set as the image group's background while the tile has focus; constructor arguments
     * replace all of these defaults.
     */
    private int IMAGE_FOCUS_BACK = R.drawable.vr_water_160_120;
    private int IMAGE_MARGIN = 2;
    private int IMAGE_WIDTH = 160;
    private int IMAGE_HEIGHT = 120;

    private boolean SHOW_TITLE = true;
    private int TITLE_POSITION_X = 0;
    private int TITLE_POSITION_Y = 134;
    private int TITLE_WIDTH = IMAGE_WIDTH;
    private int TITLE_HEIGHT = 18;
    private int TITLE_SIZE = 14;

    /**
     * 视频类型UI
     * 主要是采用VirtualImageView实现单个View的异步加载图片
     * @param default_image
     * @param default_image_back
     * @param image_margin
     * @param image_width
     * @param image_height
     * @param show_title
     * @param title_x,title_y,title_width,title_height title的位置大小
     */
    public VideoItemView(GVRContext gvrContext,
                         LVRAttr lvrAttr,
                         int default_image,
                         int default_image_back,
                         int image_margin,
                         int image_width,
                         int image_height,
                         boolean show_title,
                         int title_x,
                         int title_y,
                         int title_width,
                         int title_height,
                         int title_size) {
        super(gvrContext,
              lvrAttr);

        //Set Config
        this.IMAGE_DEFAULT = default_image;
        this.IMAGE_FOCUS_BACK = default_image_back;
        this.IMAGE_MARGIN = image_margin;
        this.IMAGE_WIDTH = image_width;
        this.IMAGE_HEIGHT = image_height;
        this.SHOW_TITLE = show_title;
        this.TITLE_POSITION_X = title_x;
        this.TITLE_POSITION_Y = title_y;
        this.TITLE_WIDTH = title_width;
        this.TITLE_HEIGHT = title_height;
        this.TITLE_SIZE = title_size;

        // Same framing as the channel tile: margin 2 and a 160x120 image give a 164x124 group at
        // (-2,-2) with padding 2, leaving a 160x120 inner area at the origin.
        LVRAttr imageAttr = new LVRAttr.Builder(-IMAGE_MARGIN,
                -IMAGE_MARGIN,
                IMAGE_WIDTH + IMAGE_MARGIN * 2,
                IMAGE_HEIGHT + IMAGE_MARGIN * 2)
                .setPaddings(new int[]{IMAGE_MARGIN, IMAGE_MARGIN, IMAGE_MARGIN, IMAGE_MARGIN})
                .build();
        imageView = new ImageGroupView(gvrContext, imageAttr, default_image);
        addChild(imageView);

        LVRAttr titleAttr = new LVRAttr.Builder(TITLE_POSITION_X, TITLE_POSITION_Y, TITLE_WIDTH, TITLE_HEIGHT).build();
        titleView = new LVRTextView(gvrContext, titleAttr, "", NORMAL_TITLE_COLOR, TITLE_SIZE);
        // Unlike the channel tile, the title gets a background fill color and no alignment call.
        titleView.setCanvasColor(ColorUtils.getColor(R.color.vr_channel_live_status_back_color));
        titleView.validateTextAttributes();
        imageView.addChild(titleView);
    }

    /**
     * Short form with the standard layout: margin 2, a 160x120 image, the title at (0,136) sized
     * 160x18, and text size 14.
     */
    public VideoItemView(GVRContext gvrContext,
                         LVRAttr lvrAttr,
                         int default_image,
                         int default_image_back) {
        this(gvrContext,
             lvrAttr,
             default_image,
             default_image_back,
             2,
             160,
             120,
             true,
             0,
             136,
             160,
             18,
             14);
    }

    @Override
    public void render() {
        // Needs a stored VideoModel whose getImages() is not null; any other model type fails the
        // cast.
        VideoModel mModel = (VideoModel) data;
        String url = mModel.getImages().getImg_640_380();
        Log.i(TAG, url);
        // There is no local-icon branch here, so every render starts a network load, with
        // IMAGE_DEFAULT passed as the loader's default resource.
        imageView.loadNetworkImage(url, IMAGE_DEFAULT);
        titleView.setText(mModel.getTitle());
        titleView.validateTextAttributes();
    }

    @Override
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            imageView.setBackground(IMAGE_FOCUS_BACK);
            titleView.setTextColor(FOCUS_TITLE_COLOR);
        } else {
            // Null clears the background that was set on focus.
            imageView.setBackground(null);
            titleView.setTextColor(NORMAL_TITLE_COLOR);
        }
        titleView.validateTextAttributes();
    }

}
