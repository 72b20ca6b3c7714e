/*
 * Lays out a section's videos in rows of five inflated cells: one big cell on top, then four small
 * cells split across two inner groups. bind derives the big and small cell heights from the
 * display width, sets the title bar, then calls addRows. addRows inflates one row per started
 * group of five, sizes the cells, and binds each video through the shared bindVideo. The sizing
 * fields from the base class must be set by bind before addRows runs, since styleRow reads them.
 */
package app.debris;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.ImageItem;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.utils.DensityUtils;

import adapter.DebrisAdapter;

import java.util.ArrayList;
import java.util.List;

public class BigSmallGridHolder extends DebrisItemHolder {

    public LinearLayout container;

    public BigSmallGridHolder(Context context, DebrisItemModel model, DebrisAdapter.ItemClickListener listener) {
        super(context, listener);
    }

    public void bind(final DebrisItemModel model) {
        // This must equal the five cells that styleRow collects, or columnViews.get(columnIndex)
        // would go out of range.
        itemsPerRow = 5;
        dividerWidth = context.getResources().getDimensionPixelSize(com.zalneren.lvr.superlvr.R.dimen.debris_layout_diving_width);
        int displayWidth = DensityUtils.getDisplayWidth(context);
        int bigViewWidth = (displayWidth/1 -horizontalPadding);
        // With a 1080 px display, 60 px padding (20 dp at density 3) and a 6 px divider, the big
        // cell is 1020 px wide and each small one (1080-6-60)/2 = 507 px wide. That gives image
        // heights of 510 and 253.
        int smallViewWidth = (displayWidth-dividerWidth*1-horizontalPadding) / 2;
        bigImageHeight = (int)(bigViewWidth*4/8f);
        smallImageHeight = (int)(smallViewWidth*4/8f);
        // Cell heights add extraHeight dp below the image for the text; at density 3 that is 159
        // px, so the big cell is 510+159 = 669 px.
        bigItemHeight = (int)((bigViewWidth)*4/8f) + DensityUtils.dip2px(context, extraHeight);
        itemHeight = (int)((smallViewWidth)*4/8f) + DensityUtils.dip2px(context, extraHeight);
        bindTitleBar(model);
        addRows(model);
    }

    public void addRows(final DebrisItemModel model) {
        container.removeAllViews();
        if (null != model.getData() && model.getData().size() > 0) {
            List<VideoModel> videos = model.getData();
            int videoCount = videos.size();
            // Rows round up, so 7 videos give 1 full row plus a second row holding only the big
            // cell and one small cell.
            int rows = videoCount / itemsPerRow;
            if (videoCount % itemsPerRow > 0) {
                rows++;
            }

            for (int rowIndex = 0; rowIndex < rows; rowIndex++) {
                View rowView = addRow();
                List<View> columnViews = styleRow(rowView);
                View linSmallLayout1= rowView.findViewById(R.id.linSmallLayout1);
                View linSmallLayout2 = rowView.findViewById(R.id.linSmallLayout2);
                // Both small groups start hidden and are shown again only when a video lands in
                // one of their cells, so a short last row collapses its empty groups.
                linSmallLayout1.setVisibility(View.GONE);
                linSmallLayout2.setVisibility(View.GONE);

                for (int columnIndex = 0; columnIndex < itemsPerRow; columnIndex++) {
                    int currentIndex = rowIndex * itemsPerRow + columnIndex;
                    if (currentIndex < videoCount) {
                        VideoModel video = videos.get(currentIndex);
                        View columnView = columnViews.get(columnIndex);
                        ImageItem item = video.getImages();
                        String img;
                        // columnIndex never reaches itemsPerRow, so this is simply the column
                        // index.
                        int page_index = columnIndex%itemsPerRow;
                        // the first cell is the big one, the rest are small
                        if (page_index == 0) {
                            img = item.getImg_1280_640();
                        } else {
                            img = item.getImg_640_320();
                        }

                        // Columns 1 and 2 belong to the first small group and columns 3 and 4 to
                        // the second.
                        if (page_index == 1 || page_index == 2) {
                            linSmallLayout1.setVisibility(View.VISIBLE);
                        }
                        if (page_index == 3 || page_index == 4) {
                            linSmallLayout2.setVisibility(View.VISIBLE);
                        }
                        bindVideo(columnView, video, img);
                    }
                }
            }
        }
    }

    private View addRow() {
        View row = (View) LayoutInflater.from(context).inflate(com.zalneren.lvr.superlvr.R.layout.item_debris_3line_1big_4small, null);
        this.container.addView(row);
        return row;
    }

    private List<View> styleRow(View rowView) {
        List<View> columnViews = new ArrayList<View>();
        columnViews.add(rowView.findViewById(com.zalneren.lvr.superlvr.R.id.layout1));
        columnViews.add(rowView.findViewById(com.zalneren.lvr.superlvr.R.id.layout2));
        columnViews.add(rowView.findViewById(com.zalneren.lvr.superlvr.R.id.layout3));
        columnViews.add(rowView.findViewById(com.zalneren.lvr.superlvr.R.id.layout4));
        columnViews.add(rowView.findViewById(com.zalneren.lvr.superlvr.R.id.layout5));
        for (int i=0; i<columnViews.size(); i++) {
            View view = columnViews.get(i);
            ImageView imgVideo = (ImageView) view.findViewById(R.id.imgVideo);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.LayoutParams imageLayoutParams = imgVideo.getLayoutParams();
            // Only the first cell gets the big heights; the other four share the small ones.
            if (i == 0) {
                layoutParams.height = bigItemHeight;
                imageLayoutParams.height = bigImageHeight;
            } else {
                layoutParams.height = itemHeight;
                imageLayoutParams.height = smallImageHeight;
            }
            view.setLayoutParams(layoutParams);
            imgVideo.setLayoutParams(imageLayoutParams);
            // Cells start invisible so unfilled cells in the last row keep their space but show
            // nothing; bindVideo makes a filled cell visible.
            view.setVisibility(View.INVISIBLE);
        }
        return columnViews;
    }
}
