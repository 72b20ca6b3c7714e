/*
 * Builds one channel tile in the VR list: a framed image with a title attached to it, filled from
 * a ChannelListModel and recolored on focus. The constructor fixes the layout and builds an
 * ImageGroupView with the title as its child. render, usually reached through
 * DataItemView.renderData, which stores the model first, shows either a bundled icon or a network
 * image depending on whether the model's url is empty, then sets the name. onFocusChange switches
 * the title between two colors.
 */
package com.zalneren.lvr.superlvr.vr.itemview;

import android.text.TextUtils;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.ChannelImgTools;
import com.zalneren.lvr.superlvr.model.ChannelListModel;
import com.zalneren.lvr.superlvr.utils.ColorUtils;

import org.elreren.GVRContext;
import org.elreren.view.LVRAttr;
import org.elreren.view.LVRTextView;

public class ChannelItemView extends DataItemView {
    /**
     * Resolved once when the class loads and shared by every channel tile; these two colors are
     * the only ones the title takes.
     */
    private static final int NORMAL_TITLE_COLOR = ColorUtils.getColor(R.color.vr_channel_title_color);
    private static final int FOCUS_TITLE_COLOR = ColorUtils.getColor(R.color.vr_channel_title_focus_color);
    //UI Config
    private LVRTextView titleView = null;
    private ImageGroupView imageView;
    /**
     * These defaults are all replaced by constructor arguments; IMAGE_DEFAULT is reused in render
     * as the default resource for network loads.
     */
    private int IMAGE_DEFAULT = R.drawable.channel_default;
    private int IMAGE_MARGIN = 2;
    private int IMAGE_WIDTH = 160;
    private int IMAGE_HEIGHT = 120;

    private boolean SHOW_TITLE = true;
    private int TITLE_POSITION_X = 0;
    private int TITLE_POSITION_Y = 134;
    private int TITLE_WIDTH = IMAGE_WIDTH;
    private int TITLE_HEIGHT = 18;
    private int TITLE_SIZE = 14;

    public ChannelItemView(GVRContext gvrContext,
                           LVRAttr lvrAttr,
                           int default_image,
                           int image_margin,
                           int image_width,
                           int image_height,
                           boolean show_tiltle,
                           int title_x,
                           int title_y,
                           int title_width,
                           int title_height,
                           int title_size) {
        super(gvrContext, lvrAttr);

        //Set Config
        this.IMAGE_DEFAULT = default_image;
        this.IMAGE_MARGIN = image_margin;
        this.IMAGE_WIDTH = image_width;
        this.IMAGE_HEIGHT = image_height;
        this.SHOW_TITLE = show_tiltle;
        this.TITLE_POSITION_X = title_x;
        this.TITLE_POSITION_Y = title_y;
        this.TITLE_WIDTH = title_width;
        this.TITLE_HEIGHT = title_height;
        this.TITLE_SIZE = title_size;

        // The image box starts IMAGE_MARGIN before the tile origin, is two margins larger, and has
        // equal padding, so its inner area is IMAGE_WIDTH by IMAGE_HEIGHT at the origin: margin 2
        // and 160x120 give a 164x124 box at (-2,-2).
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
        titleView.setTextAlignment(false);
        titleView.validateTextAttributes();
        // The title is added to the image group, not to the tile itself.
        imageView.addChild(titleView);
    }

    @Override
    public void render() {
        // Needs a model stored by setData or renderData, and it must be a ChannelListModel or the
        // cast throws.
        ChannelListModel mModel = (ChannelListModel) data;
        // TextUtils.isEmpty treats null and "" alike, so either one uses the local drawable mapped
        // from the icon field and starts no download.
        if (TextUtils.isEmpty(mModel.url)) {
            imageView.setImage(ChannelImgTools.getDrawableResID(mModel.icon));
        } else {
            imageView.loadNetworkImage(mModel.url, IMAGE_DEFAULT);
        }
        titleView.setText(mModel.name);
        titleView.validateTextAttributes();
    }

    @Override
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            titleView.setTextColor(FOCUS_TITLE_COLOR);
        } else {
            titleView.setTextColor(NORMAL_TITLE_COLOR);
        }
        titleView.validateTextAttributes();
    }

}
