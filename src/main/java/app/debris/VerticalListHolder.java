/*
 * Shows a section's videos as a vertical list, one inflated image-and-text item per video, in data
 * order. bind sets the title bar and calls addItems. bindItem puts the title and description in
 * the item, pads it by its position, and passes it to the shared bindVideo for the 320x200 image,
 * corner badge and click handling.
 */
package app.debris;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.utils.DensityUtils;

import adapter.DebrisAdapter;

import java.util.List;

public class VerticalListHolder extends DebrisItemHolder {

    public LinearLayout container;
    int cardWidth = 0;
    int cardHeight = 0;

    public VerticalListHolder(Context context, DebrisItemModel model, DebrisAdapter.ItemClickListener listener) {
        super(context, listener);
    }

    public void bind(LinearLayout rootView, final DebrisItemModel model) {
        // The card width is 30% of the display width and the height is 0.625 of that; a 1080 px
        // display gives 324 by 202 px.
        cardWidth = (int) ((DensityUtils.getDisplayWidth(context) * 0.3f));
        cardHeight = (int) (cardWidth * 0.625f);

        bindTitleBar(model);
        addItems(model);
    }

    public void addItems(final DebrisItemModel model) {
        // Earlier items are removed first so rebinding the same holder does not append duplicates.
        container.removeAllViews();
        if (null != model.getData() && model.getData().size() > 0) {
            List<VideoModel> videos = model.getData();
            // index is the item's position in the list and is used only to choose its padding.
            int index = 0;
            for (VideoModel item : videos) {
                View itemView = (View) LayoutInflater.from(context).inflate(R.layout.layout_debris_image_and_text, null);
                bindItem(itemView, item, index);
                this.container.addView(itemView);
                index++;
            }
        }
    }

    protected void bindItem(View itemView, final VideoModel item, int index) {
        itemView.setVisibility(View.VISIBLE);
        TextView textName = (TextView) itemView.findViewById(R.id.textName);
        TextView textTime = (TextView) itemView.findViewById(R.id.textTime);
        LinearLayout lin = (LinearLayout) itemView.findViewById(R.id.containerly);
        textName.setText(item.getTitle());
        textTime.setText(item.getDescription());
        String img_320_200 = item.getImages().getImg_320_200();
        // the first item has no top padding
        if (index == 0) {
            // Every item gets 10 dp left and bottom padding and no right padding; only the top
            // padding depends on the position.
            lin.setPadding(DensityUtils.dip2px(context, 10),
                    0,
                    0,
                    DensityUtils.dip2px(context, 10));
        } else {
            lin.setPadding(DensityUtils.dip2px(context, 10),
                    DensityUtils.dip2px(context, 10),
                    0,
                    DensityUtils.dip2px(context, 10));
        }

        // bindVideo sets the title again, fills textDescribe only if this layout has one, and
        // attaches the click that passes the video to the listener.
        bindVideo(itemView, item, img_320_200);
    }
}
