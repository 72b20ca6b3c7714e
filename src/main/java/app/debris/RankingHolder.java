/*
 * Shows a section's videos as a numbered ranking in two vertical columns. The left column holds
 * the first half, rounded up, and the right column holds the rest, so reading down the left column
 * and then the right gives ranks 1..n in order. bind sets the column count and title bar, then
 * addRows inflates one text item per video and bindRankItem fills its rank number, rank colour and
 * click handling.
 */
package app.debris;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.VideoModel;

import adapter.DebrisAdapter;

import java.util.List;

public class RankingHolder extends DebrisItemHolder {

    int columns;
    public LinearLayout leftColumn;
    public LinearLayout rightColumn;

    public RankingHolder(Context context, DebrisItemModel model, DebrisAdapter.ItemClickListener listener) {
        super(context, listener);
    }

    public void bind(final DebrisItemModel model) {
        // addRows divides by columns, so bind must set it before addRows; called alone on a fresh
        // holder, addRows would divide by zero.
        columns = 2;
        bindTitleBar(model);
        addRows(model);
    }

    public void addRows(final DebrisItemModel model) {
        leftColumn.removeAllViews();
        rightColumn.removeAllViews();
        if (null != model.getData() && model.getData().size() > 0) {
            List<VideoModel> videos = model.getData();
            int videoCount = videos.size();
            int rows = videoCount / columns;
            if (videoCount % columns > 0) {
                rows++;
            }
            // the right column starts after the entries placed in the left column
            int base = videoCount / columns;
            // For 5 videos base is 2 and the remainder 1 gives offset 3. The left column then
            // takes indexes 0, 1, 2 and the right column 3, 4, while index 5 on the last row is
            // skipped.
            int offset = base;
            if (videoCount % columns > 0) {
                offset += videoCount % columns;
            }
            for (int rowIndex = 0; rowIndex < rows; rowIndex++) {
                // Each row pairs the left entry rowIndex with the right entry at offset +
                // rowIndex.
                int nextIndex = offset + rowIndex;
                if (rowIndex < videoCount) {
                    View itemView = createItem();
                    bindRankItem(itemView, rowIndex, videos.get(rowIndex));
                    leftColumn.addView(itemView);
                }
                if (nextIndex < videoCount) {
                    View itemView = createItem();
                    bindRankItem(itemView, nextIndex, videos.get(nextIndex));
                    rightColumn.addView(itemView);
                }
            }
        }
    }

    private View createItem() {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_debris_top_small_text, null);
        return itemView;
    }

    protected void bindRankItem(View itemView, final int index, final VideoModel video) {
        itemView.setVisibility(View.VISIBLE);
        TextView textName = (TextView) itemView.findViewById(R.id.textName);
        TextView textNumber = (TextView) itemView.findViewById(R.id.textNumber);
        ImageView imgNumber = (ImageView) itemView.findViewById(R.id.imgNumber);

        textName.setText(video.getTitle());
        // The shown rank is the list index plus one.
        textNumber.setText((index + 1) + "");

        // The colour comes from the absolute index, so ranks 1-3 get their own colours wherever
        // they land and every later rank shares one colour.
        switch (index) {
            case 0:
                imgNumber.setImageResource(R.color.ranking_list_1_color);
                break;
            case 1:
                imgNumber.setImageResource(R.color.ranking_list_2_color);
                break;
            case 2:
                imgNumber.setImageResource(R.color.ranking_list_3_color);
                break;
            default:
                imgNumber.setImageResource(R.color.ranking_list_other_color);
                break;
        }

        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(video);
                }
            }
        });
    }
}
