/*
 * Lists a section's videos one per row as full-width cards. The constructor reads the divider
 * dimension. bind computes the thumbnail height from the display width and sets the title bar,
 * then addRows inflates one row per video and binds its 1080x608 image through the shared
 * bindVideo.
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

public class SingleColumnHolder extends DebrisItemHolder {
    int columns;
    int gutterWidth = 0;
    int thumbHeight = 0;
    public LinearLayout container;

    public SingleColumnHolder(Context context, DebrisItemModel model, DebrisAdapter.ItemClickListener listener) {
        super(context, listener);

        gutterWidth = context.getResources().getDimensionPixelSize(com.zalneren.lvr.superlvr.R.dimen.debris_layout_diving_width);
    }

    public void bind(final DebrisItemModel model) {
        columns = 1;
        // The thumbnail uses a 9/16 ratio of the padded width; with a 1080 px display and 60 px
        // padding it is (int)(1020 * 0.5625) = 573 px.
        thumbHeight = (int) (((DensityUtils.getDisplayWidth(context) / 1) - horizontalPadding) * 0.5625f);
        // Adding extraHeight dp for the text gives 573+159 = 732 px at density 3.
        itemHeight = thumbHeight + DensityUtils.dip2px(context, extraHeight);

        bindTitleBar(model);
        addRows(model);
    }

    public void addRows(final DebrisItemModel model) {
        container.removeAllViews();
        if (null != model.getData() && model.getData().size() > 0) {
            // With one column the row count equals the video count, so the rounding-up step never
            // adds a row.
            int rows = model.getData().size() / columns;
            if (model.getData().size() % columns > 0) {
                rows++;
            }

            for (int rowIndex = 0; rowIndex < rows; rowIndex++) {
                View rowView = addRow();
                List<View> columnViews = styleRow(rowView);

                for (int columnIndex = 0; columnIndex < columns; columnIndex++) {
                    // No bounds check is needed here because with one column rowIndex * columns +
                    // columnIndex equals rowIndex, which is always below the video count.
                    VideoModel video = model.getData().get(rowIndex * columns + columnIndex);
                    View columnView = columnViews.get(columnIndex);
                    bindVideo(columnView, video, video.getImages().getImg_1080_608());
                }
            }
        }
    }

    private View addRow() {
        View row = (View) LayoutInflater.from(context).inflate(com.zalneren.lvr.superlvr.R.layout.item_debris_1line_1column, null);
        this.container.addView(row);
        return row;
    }

    private List<View> styleRow(View rowView) {
        List<View> columnViews = new ArrayList<View>();
        columnViews.add(rowView.findViewById(com.zalneren.lvr.superlvr.R.id.layout1));

        // Unlike the multi-column holders, the cell is not hidden first, since every row is always
        // filled.
        for (View view : columnViews) {
            ImageView imgVideo = (ImageView) view.findViewById(R.id.imgVideo);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.LayoutParams imageLayoutParams = imgVideo.getLayoutParams();

            layoutParams.height = itemHeight;
            imageLayoutParams.height = thumbHeight;

            view.setLayoutParams(layoutParams);
            imgVideo.setLayoutParams(imageLayoutParams);
        }
        return columnViews;
    }
}
