/*
 * Holds the title text and the playing area of one search-suggestion row, both looked up once when
 * the row is created.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

class SearchAutoViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    LinearLayout playingLayout;

    public SearchAutoViewHolder(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.auto_list_tv);
        playingLayout = (LinearLayout) view.findViewById(R.id.auto_list_playing);
    }
}
