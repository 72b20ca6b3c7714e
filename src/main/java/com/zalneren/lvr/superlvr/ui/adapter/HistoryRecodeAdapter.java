/*
 * Lists watch-history records with a title, the watched percentage and two section headers. In
 * normal mode a tap opens the video's detail page; in edit mode a tap toggles selection. setList
 * marks the first record newer than seven days and the first older one as header positions, and
 * onBindViewHolder compares against these. The selection lives in mSelectList and is matched by
 * video id. removeListForSelects drops the selected records, saves the rest through
 * SuperLvrPreferences and resets the list.
 */
package com.zalneren.lvr.superlvr.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.SuperLvrPreferences;
import com.zalneren.lvr.superlvr.model.VideoRecode;
import com.zalneren.lvr.superlvr.ui.activity.VideoDetailActivity;
import com.zalneren.lvr.superlvr.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryRecodeAdapter extends BaseAdapter<VideoRecode, HistoryRecodeAdapter.VideoRecodeHolder> {
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_EDIT = 1;

    private LayoutInflater mInflater;
    private int status = STATUS_NORMAL;

    /**
     * Index of the first record under seven days old, and of the first older one, or -1 when there
     * is none; both are recomputed in setList.
     */
    int in7DayFirstPosition = -1;
    int outyDayFitstPosition = -1;
    private List<VideoRecode> mSelectList;

    public HistoryRecodeAdapter(Context mContext) {
        super(mContext);
        mSelectList = new ArrayList<VideoRecode>();
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(final VideoRecodeHolder holder, int position) {
        final VideoRecode data = getList().get(position);
        holder.textTitle.setText(data.getVideoName());
        // A floating-point percentage; e.g. 30 of 120 gives 25.0. A zero total gives Infinity or
        // NaN rather than an exception.
        double progress = (data.getCurrentLength() * 100.000 / data.getTotalLength());
        String progressStr = mContext.getString(R.string.history_progress);
        progressStr = String.format(progressStr, CommonUtils.formatDouble(progress));
        holder.textContent.setText(progressStr + "%");
        if (position == in7DayFirstPosition) {
            holder.textDay.setVisibility(View.VISIBLE);
            holder.textDay.setText(R.string.history_day_7);
        } else if (position == outyDayFitstPosition) {
            holder.textDay.setVisibility(View.VISIBLE);
            holder.textDay.setText(R.string.history_day_other);
        } else {
            holder.textDay.setVisibility(View.GONE);
        }

        // Both branches set the visibility of imgSelect and imgRight and replace the click
        // listener, because a recycled holder may have been bound in the other mode.
        if (status == STATUS_NORMAL) {
            holder.imgSelect.setVisibility(View.GONE);
            holder.imgRight.setVisibility(View.VISIBLE);
            holder.relLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoDetailActivity.actionStart(mContext, data.getVideoId());
                }
            });
        } else {
            if (existSelect(data)) {
                holder.imgSelect.setImageResource(R.drawable.mine_history_check);
            } else {
                holder.imgSelect.setImageResource(R.drawable.mine_history_uncheck);
            }
            holder.imgSelect.setVisibility(View.VISIBLE);
            holder.imgRight.setVisibility(View.GONE);
            // The toggle calls addSelect or removeSelect, and both then call dataSetChange so the
            // check icon is updated.
            holder.relLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (existSelect(data)) {
                        removeSelect(data);
                    } else {
                        addSelect(data);
                    }
                }
            });
        }
    }

    @Override
    public VideoRecodeHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = mInflater.inflate(R.layout.item_historyrecode, viewGroup, false);
        VideoRecodeHolder holder = new VideoRecodeHolder(view);
        return holder;
    }

    /**
     * Switching modes keeps the current selection; clearSelect empties it.
     */
    public void setStatus(int status) {
        this.status = status;
        dataSetChange();
    }

    public void clearSelect() {
        mSelectList.clear();
        dataSetChange();
    }

    /**
     * Rebuilds the selection from the whole list rather than appending to it.
     */
    public void allSelect() {
        mSelectList.clear();
        for (VideoRecode videoRecode : getList()) {
            mSelectList.add(videoRecode);
        }
        dataSetChange();
    }

    public List<VideoRecode> getSelectList() {
        return mSelectList;
    }


    /**
     * A linear match on video id rather than on object identity, so a different object for the
     * same video counts as selected.
     */
    public boolean existSelect(VideoRecode data) {
        boolean exist = false;
        for (VideoRecode d : mSelectList) {
            if (d.getVideoId().equals(data.getVideoId())) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    public void addSelect(VideoRecode data) {
        if (!existSelect(data)) {
            mSelectList.add(data);
        }
        dataSetChange();
    }

    /**
     * Replaces mSelectList with a new list holding every entry except those with this video id, so
     * a list obtained earlier from getSelectList does not see the removal.
     */
    public void removeSelect(VideoRecode data) {
        List<VideoRecode> newList = new ArrayList<VideoRecode>();
        for (VideoRecode d : mSelectList) {
            if (!d.getVideoId().equals(data.getVideoId())) {
                newList.add(d);
            }
        }
        mSelectList = newList;
        dataSetChange();
    }


    /**
     * Keeps only the unselected records and saves them through SuperLvrPreferences; setList then
     * recomputes the header positions for the shorter list. The selection is cleared because its
     * records are gone.
     */
    public void removeListForSelects() {
        List<VideoRecode> newList = new ArrayList<VideoRecode>();
        for (VideoRecode d : getList()) {
            if (!existSelect(d)) {
                newList.add(d);
            }
        }
        mSelectList.clear();
        SuperLvrPreferences.setVideoRecodeList(newList);
        setList(newList);
        dataSetChange();
    }

    @Override
    public void setList(List<VideoRecode> list) {
        // Header positions are reset and recomputed before super.setList, so a bind after it sees
        // positions for the new list.
        in7DayFirstPosition = -1;
        outyDayFitstPosition = -1;
        long currentTime = new Date().getTime();
        for (int i = 0; i < list.size(); i++) {
            VideoRecode data = list.get(i);
            // 7 * 24 * 3600 * 1000 is 604,800,000 ms, within int range, and is compared against
            // Date.getTime() milliseconds. Only the first index of each group is kept, in list
            // order; e.g. ages of 1, 3, 10 and 12 days give 0 and 2.
            if ((currentTime - data.getCreateTime()) < (7 * 24 * 3600 * 1000)) {
                if (in7DayFirstPosition == -1) {
                    in7DayFirstPosition = i;
                }
            } else {
                if (outyDayFitstPosition == -1) {
                    outyDayFitstPosition = i;
                }
            }
        }
        super.setList(list);
    }


    class VideoRecodeHolder extends RecyclerView.ViewHolder {

        TextView textTitle;
        TextView textContent;
        TextView textDay;
        ImageView imgSelect;
        ImageView imgRight;

        View relLayout;

        public VideoRecodeHolder(View contentview) {
            super(contentview);
            textTitle = (TextView) contentview.findViewById(R.id.textTitle);
            textContent = (TextView) contentview.findViewById(R.id.textContent);
            textDay = (TextView) contentview.findViewById(R.id.textDay);
            imgSelect = (ImageView) contentview.findViewById(R.id.imgSelect);
            imgRight = (ImageView) contentview.findViewById(R.id.imgRight);
            relLayout = contentview.findViewById(R.id.relLayout);
        }
    }

}
