/*
 * Builds a ranked list that splits the item's videos into two vertical columns, numbers each entry
 * from 1 and colors its number badge by position. buildView inflates the container, sets the
 * column count to two and finds both column layouts, and only then fills them through
 * setTextListData, which reads those fields. Each entry is inflated by createSmallItemView and
 * bound by bindRankedItem, whose click handler passes the video to the listener.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.VideoModel;

import java.util.List;

/**
 * 断层推荐条目--排行榜
 */
public class RankingListItemView extends DebrisBaseItemView {

    LinearLayout leftColumn;
    LinearLayout rightColumn;
    int columnCount;

    public RankingListItemView(Context context, DebrisItemModel itemModel, DebrisLayoutView.ItemClickListener listener) {
        super(context, itemModel, listener);
    }

    @Override
    public View buildView(DebrisItemModel itemModel) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_debris_top_small_text, null);
        // Must be set before setTextListData runs, because both the row count and the right
        // column's start index divide by it; a zero here would throw an ArithmeticException.
        columnCount = 2;
        leftColumn = findView(layout, R.id.linContent1);
        rightColumn = findView(layout, R.id.linContent2);
        setTextListData(itemModel);

        return layout;
    }

    @Override
    public int getDebrisType() {
        return 5;
    }

    @Override
    public boolean isRanked() {
        return true;
    }

    /**
     * Does nothing when the data list is null or empty, which leaves both columns empty; otherwise
     * it appends to the columns without clearing them, so a second call adds a second set of
     * entries.
     */
    public void setTextListData(DebrisItemModel itemModel) {
        if (itemModel.getData() != null && itemModel.getData().size() > 0) {
            List<VideoModel> videoModels = itemModel.getData();
            int totalCount = videoModels.size();
            // Rows are total divided by columns, rounded up, so the left column takes the odd
            // entry: 5 videos give 3 rows.
            int columRow = totalCount / columnCount;
            if (totalCount % columnCount > 0) {
                columRow++;
            }
            // The right column starts after all of the left column's entries: for 5 videos it
            // starts at 2 + 1 = 3, so the left column shows indexes 0 to 2 and the right shows 3
            // and 4; for 4 videos it starts at 2.
            int rightIndex = totalCount / columnCount;
            if (totalCount % columnCount > 0) {
                rightIndex = rightIndex + totalCount % columnCount;
            }
            for (int i = 0; i < columRow; i++) {
                int rightColumnIndex = rightIndex + i;
                int leftColumnIndex = i;
                if (leftColumnIndex < totalCount) {
                    View smallView = createSmallItemView();
                    bindRankedItem(smallView, leftColumnIndex, videoModels.get(leftColumnIndex));
                    leftColumn.addView(smallView);
                }
                // A right index past the end is skipped, so with an odd count the last row has
                // only a left entry.
                if (rightColumnIndex < totalCount) {
                    View smallView = createSmallItemView();
                    bindRankedItem(smallView, rightColumnIndex, videoModels.get(rightColumnIndex));
                    rightColumn.addView(smallView);
                }
            }
        }
    }

    private View createSmallItemView() {
        return LayoutInflater.from(context).inflate(R.layout.item_debris_top_small_text, null);
    }

    /**
     * 绑定排名列表的一项。
     */
    protected void bindRankedItem(View view, int index, final VideoModel video) {
        view.setVisibility(VISIBLE);
        TextView textName = findView(view, R.id.textName);
        TextView textNumber = findView(view, R.id.textNumber);
        ImageView imgNumber = findView(view, R.id.imgNumber);

        textName.setText(video.getTitle());
        // The displayed rank is one-based and comes from the position in the data list, not from
        // any field of the video.
        textNumber.setText((index + 1) + "");
        // The first three positions each get their own color resource; every later position shares
        // one.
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

        // 点击播放视频
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onVideoClick(video);
                }
            }
        });
    }
}
