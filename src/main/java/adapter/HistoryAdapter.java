/*
 * Shows the viewing history as rows with a thumbnail, title and watched percentage, plus optional
 * section headers, and supports a multi-select edit mode for deleting entries. setItems scans the
 * records once to find the first recent and the first older entry, and bindHistory puts a day
 * header on those two positions only. In normal mode a tap opens the video's detail screen. In
 * edit mode a tap toggles membership in checkedRecords, where records are matched by video id
 * rather than by object identity. deleteSelected writes the surviving records through AppSettings
 * and feeds them back through setItems, so the header positions are recomputed.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.model.ImageItem;
import com.zalneren.lvr.superlvr.model.VideoRecode;
import com.zalneren.lvr.superlvr.ui.activity.VideoDetailActivity;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends BaseListAdapter {

    private LayoutInflater inflater;

    public HistoryAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {

        bindHistory((HistoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    public void bindHistory(HistoryViewHolder holder, final int position) {

        final  VideoRecode record = (VideoRecode) getItems().get(position);

        holder.title.setText(record.getVideoName());

        ImageItem images = record.getImages();
        if (images != null) {
            ImageLoaderHelper.displayImageViewPlaceHolderForListener(context, images.getImg_320_240(), holder.video);
        }


        // Watched share as a percentage. For example, 30 of 120 gives 25.0, which is formatted and
        // shown with a trailing "%".
        double percent = record.getCurrentLength() * 100.0 / record.getTotalLength();
        String s = String.format(context.getString(R.string.history_progress), CommonUtils.formatDouble(percent));

        // A fully watched record shows a fixed label instead of the percentage.
        if (record.getCurrentLength() == record.getTotalLength()) {
            holder.content.setText("已看完");
        } else {
            holder.content.setText(s + "%");
        }

        // Only the first row of each age group shows a header. All other rows hide it, so recycled
        // headers don't leak into the middle of a group.
        if (position == recentIndex) {
            holder.day.setVisibility(View.VISIBLE);
            holder.day.setText(R.string.history_day_7);
        } else if (position == olderIndex) {
            holder.day.setVisibility(View.VISIBLE);
            holder.day.setText(R.string.history_day_other);
        } else {
            holder.day.setVisibility(View.GONE);
        }

        // The click behaviour depends on the mode at bind time, which is why setEditMode asks for
        // a full refresh.
        if (editMode == TYPE_NORMAL) {
            holder.selectIcon.setVisibility(View.GONE);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoDetailActivity.start4(context,record.getVideoId());
                }
            });
        } else {
            if (isSelected(record)) {
                holder.selectIcon.setImageResource(R.drawable.mine_history_check);
            } else {
                holder.selectIcon.setImageResource(R.drawable.mine_history_uncheck);
            }
            holder.selectIcon.setVisibility(View.VISIBLE);

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSelected(record)) {
                        deselect(record);
                    } else {
                        select(record);
                    }
                }
            });
        }
    }

    /**
     * Positions of the first record younger and the first record older than a week. A value of -1
     * means the group is empty. Both are set only by setItems.
     */
    int recentIndex = -1;
    int olderIndex = -1;

    public HistoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_historyrecode, parent, false);
        return new HistoryViewHolder(view);
    }


    class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView content;
        TextView day;
        ImageView selectIcon;
        ImageView video;
        View layout;

        public HistoryViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.textTitle);
            content = (TextView) view.findViewById(R.id.textContent);
            day = (TextView) view.findViewById(R.id.textDay);
            selectIcon = (ImageView) view.findViewById(R.id.imgSelect);
            video = (ImageView) view.findViewById(R.id.imgVideo);
            layout = view.findViewById(R.id.relLayout);
        }
    }

    /**
     * Values accepted by setEditMode. Any value other than TYPE_NORMAL behaves as edit mode.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EDIT = 1;

    private int editMode = TYPE_NORMAL;


    public void setEditMode(int type) {
        editMode = type;
        notifyDataChanged();
    }


    /**
     * Holds selected records, matched to items by video id.
     */
    private List<VideoRecode> checkedRecords = new ArrayList<VideoRecode>();

    public void clearSelection() {
        checkedRecords.clear();
        notifyDataChanged();
    }

    /**
     * Rebuilds the selection from the current items, so it holds one entry per item, including any
     * items that share an id.
     */
    public void selectAll() {
        checkedRecords.clear();
        for (VideoRecode recode : (List<VideoRecode>) getItems()) {
            checkedRecords.add(recode);
        }
        notifyDataChanged();
    }

    /**
     * Returns the live list. After deselect replaces it, an earlier reference no longer tracks the
     * selection.
     */
    public List<VideoRecode> getSelected() {
        return checkedRecords;
    }

    /**
     * Linear scan comparing video ids, so a different object with the same id counts as selected.
     */
    public boolean isSelected(VideoRecode r) {
        boolean selected = false;
        for (VideoRecode check : checkedRecords) {
            if (check.getVideoId().equals(r.getVideoId())) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    /**
     * The isSelected check keeps the list free of duplicate ids.
     */
    public void select(VideoRecode r) {
        if (!isSelected(r)) {
            checkedRecords.add(r);
        }
        notifyDataChanged();
    }


    /**
     * Builds a new list without every entry that shares r's id, rather than removing in place.
     */
    public void deselect(VideoRecode r) {
        List<VideoRecode> list = new ArrayList<>();
        for (VideoRecode check : checkedRecords) {
            if (!check.getVideoId().equals(r.getVideoId())) {
                list.add(check);
            }
        }
        checkedRecords = list;
        notifyDataChanged();
    }


    /**
     * Keeps the unselected items, clears the selection, saves the remaining history and passes it
     * through setItems, so the header indexes match the shortened list.
     */
    public void deleteSelected() {
        List<VideoRecode> list = new ArrayList<>();
        for (VideoRecode r : (List<VideoRecode>) getItems()) {
            if (!isSelected(r)) {
                list.add(r);
            }
        }
        checkedRecords.clear();
        AppSettings.saveHistory(list);
        setItems(list);
        notifyDataChanged();
    }

    /**
     * Runs before super.setItems so the header indexes are ready when rows bind.
     */
    @Override
    public void setItems(List items) {
        recentIndex = -1;
        olderIndex = -1;

        Date now = new Date();
        long current = now.getTime();

        for (int i = 0; i < items.size(); i++) {
            VideoRecode record = (VideoRecode) items.get(i);

            // 604800000L: one week in milliseconds
            if (current - record.getCreateTime() < 604800000L) {
                if (recentIndex == -1) {
                    recentIndex = i;
                }
            } else {
                if (olderIndex == -1) {
                    olderIndex = i;
                }
            }

        }

        super.setItems(items);
    }

}
