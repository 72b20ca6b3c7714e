/*
 * Lays out a section's videos in rows of two equally sized cells. bind computes the cell width
 * from the display width minus the divider and padding, then sets the image and cell heights. It
 * then fills the title bar and calls addRows, which inflates one row per pair and binds each
 * video's 640x320 image through the shared bindVideo.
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

public class DoubleColumnHolder extends DebrisItemHolder {

    public LinearLayout container;

    public DoubleColumnHolder(Context context, DebrisItemModel model, DebrisAdapter.ItemClickListener listener) {
        super(context, listener);
    }

    public void bind(final DebrisItemModel model) {
        itemsPerRow = 2;
        dividerWidth = context.getResources().getDimensionPixelSize(com.zalneren.lvr.superlvr.R.dimen.debris_layout_diving_width);
        // With a 1080 px display, a 6 px divider and 60 px padding, each cell is (1080-6-60)/2 =
        // 507 px wide.
        int viewWidth = (DensityUtils.getDisplayWidth(context) - dividerWidth * (itemsPerRow-1) - horizontalPadding) / itemsPerRow;
        // The image is half the cell width (507 gives 253 px). The cell adds extraHeight dp for
        // text, so at density 3 it is 253+159 = 412 px.
        imageHeight = (int)((viewWidth) * 2 / 4f);
        itemHeight = (int)((viewWidth) * 2 / 4f) + DensityUtils.dip2px(context, extraHeight);
        bindTitleBar(model);
        addRows(model);
    }

    public void addRows(final DebrisItemModel model) {
        container.removeAllViews();
        if (null != model.getData() && model.getData().size() > 0) {
            List<VideoModel> videos = model.getData();
            int videoCount = videos.size();
            // Rows round up, so 3 videos give 2 rows and the second row's right cell stays empty.
            int rows = videoCount / itemsPerRow;
            if (videoCount % itemsPerRow > 0) {
                rows++;
            }

            for (int rowIndex = 0; rowIndex < rows; rowIndex++) {
                View rowView = addRow();
                List<View> columnViews = styleRow(rowView);

                for (int columnIndex = 0; columnIndex < itemsPerRow; columnIndex++) {
                    int currentIndex = rowIndex * itemsPerRow + columnIndex;
                    // The last row may be short; its cells without a video are skipped and stay
                    // invisible from styleRow.
                    if (currentIndex < videoCount) {
                        VideoModel video = videos.get(currentIndex);
                        View columnView = columnViews.get(columnIndex);
                        bindVideo(columnView, video, video.getImages().getImg_640_320());
                    }
                }
            }
        }
    }

    private View addRow() {
        View row = (View) LayoutInflater.from(context).inflate(com.zalneren.lvr.superlvr.R.layout.item_debris_1line_2column, null);
        this.container.addView(row);
        return row;
    }

    private List<View> styleRow(View rowView) {
        List<View> columnViews = new ArrayList<View>();

        columnViews.add(rowView.findViewById(com.zalneren.lvr.superlvr.R.id.layout1));
        columnViews.add(rowView.findViewById(com.zalneren.lvr.superlvr.R.id.layout2));
        for (View view : columnViews) {
            ImageView imgVideo = (ImageView) view.findViewById(R.id.imgVideo);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.LayoutParams imageLayoutParams = imgVideo.getLayoutParams();

            layoutParams.height = itemHeight;
            imageLayoutParams.height = imageHeight;

            view.setLayoutParams(layoutParams);
            imgVideo.setLayoutParams(imageLayoutParams);
            // Hidden cells keep their space so a lone last cell stays half-width; bindVideo makes
            // filled cells visible.
            view.setVisibility(View.INVISIBLE);
        }
        return columnViews;
    }
}
