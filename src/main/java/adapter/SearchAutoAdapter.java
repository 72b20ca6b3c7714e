/*
 * Lists search suggestions and highlights where the typed keyword first appears in each name.
 * bindSearchItem colours that first match red, and forwards a row tap to the registered
 * OnSearchItemClickListener with the item's model. A tap on the row's playing area only shows a
 * toast. setKeyword just stores the text, so the caller must refresh the list for new highlights
 * to appear.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.SearchAutoModel;

public class SearchAutoAdapter extends BaseListAdapter {

    LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSearchItem((SearchAutoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    public SearchAutoAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    String keyword = "";

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void bindSearchItem(SearchAutoViewHolder holder, final int position) {
        final SearchAutoModel model = (SearchAutoModel) getItems().get(position);
        String title = model.getName();
        // Only the first occurrence is coloured. For example, the name "VR movie" with keyword
        // "movie" gives start 3 and colours characters 3 to 8.
        int start = title.indexOf(keyword);

        if (start != -1) {
            SpannableStringBuilder style = new SpannableStringBuilder(title);
            int red = Color.rgb(254, 0, 2);
            style.setSpan(new ForegroundColorSpan(red),
                    start,
                    start + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.title.setText(style);
        } else {
            holder.title.setText(title);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before a listener is set is ignored.
                if (listener!=null)listener.onSearchItemClick(model);
            }
        });

        holder.playingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "跳转到视频播放", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public SearchAutoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_auto_list, parent, false);
        return new SearchAutoViewHolder(view);
    }

    /**
     * Set through setOnItemClickListener. It receives the tapped row's model rather than its
     * position.
     */
    OnSearchItemClickListener listener;
    public interface OnSearchItemClickListener {
        public void onSearchItemClick(SearchAutoModel item);
    }

    public void setOnItemClickListener(OnSearchItemClickListener listener){
        this.listener=listener;
    }
}
