/*
 * Lays out a section's videos in rows of three portrait cells. bind derives the cell width from
 * the display width minus two gutters and the padding, and makes the image 4/3 as tall as it is
 * wide. It then fills the title bar and calls addRows, which inflates a row per started group of
 * three and binds each video's 300x400 image through the shared bindVideo.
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
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.utils.DensityUtils;

import adapter.DebrisAdapter;

import java.util.ArrayList;
import java.util.List;

public class TripleColumnHolder extends DebrisItemHolder {

    public LinearLayout container;

    public TripleColumnHolder(Context context, DebrisItemModel model, DebrisAdapter.ItemClickListener listener) {
        super(context, listener);
    }

    public void bind(final DebrisItemModel model) {
        itemsPerRow = 3;
        int gutterWidth = context.getResources().getDimensionPixelSize(com.zalneren.lvr.superlvr.R.dimen.debris_layout_diving_width);
        // With a 1080 px display, a 6 px gutter and 60 px padding, each cell is (1080-12-60)/3 =
        // 336 px wide.
        int viewWidth = (DensityUtils.getDisplayWidth(context) - gutterWidth * (itemsPerRow - 1) - horizontalPadding) / itemsPerRow;
        // The image is 336 * 1.3333 = 447.99, truncated to 447 px. The cell adds extraHeight dp,
        // giving 447+159 = 606 px at density 3.
        imageHeight = (int)((viewWidth) * 1.3333f);
        itemHeight = (int)((viewWidth) * 1.3333f) + DensityUtils.dip2px(context, extraHeight);
        bindTitleBar(model);
        addRows(model);
    }

    public void addRows(final DebrisItemModel model) {
        container.removeAllViews();
        if (null != model.getData() && model.getData().size() > 0) {
            List<VideoModel> videos = model.getData();
            int videoCount = videos.size();
            // Rows round up, so 4 videos give 2 rows, the second holding only its first cell.
            int rows = videoCount / itemsPerRow;
            if (videoCount % itemsPerRow > 0) {
                rows++;
            }

            for (int rowIndex = 0; rowIndex < rows; rowIndex++) {
                View rowView = addRow();
                List<View> columnViews = styleRow(rowView);

                for (int columnIndex = 0; columnIndex < itemsPerRow; columnIndex++) {
                    int currentIndex = rowIndex * itemsPerRow + columnIndex;
                    // Missing videos in the last row are skipped; their cells stay as styleRow
                    // left them.
                    if (currentIndex < videoCount) {
                        VideoModel video = videos.get(currentIndex);
                        View columnView = columnViews.get(columnIndex);
                        // The 300x400 image has the same 3:4 shape as the cell computed in bind.
                        bindVideo(columnView, video, video.getImages().getImg_300_400());
                    }
                }
            }
        }
    }

    private View addRow() {
        View row = (View) LayoutInflater.from(context).inflate(com.zalneren.lvr.superlvr.R.layout.item_debris_1line_3column, null);
        this.container.addView(row);
        return row;
    }

    private List<View> styleRow(View rowView) {
        List<View> columnViews = new ArrayList<View>();

        columnViews.add(rowView.findViewById(com.zalneren.lvr.superlvr.R.id.layout1));
        columnViews.add(rowView.findViewById(com.zalneren.lvr.superlvr.R.id.layout2));
        columnViews.add(rowView.findViewById(com.zalneren.lvr.superlvr.R.id.layout3));
        for (View view : columnViews) {
            ImageView imgVideo = (ImageView) view.findViewById(R.id.imgVideo);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.LayoutParams imageLayoutParams = imgVideo.getLayoutParams();

            layoutParams.height = itemHeight;
            imageLayoutParams.height = imageHeight;

            view.setLayoutParams(layoutParams);
            imgVideo.setLayoutParams(imageLayoutParams);
            // cells stay invisible until a video is bound to them
            view.setVisibility(View.INVISIBLE);
        }
        return columnViews;
    }
}
