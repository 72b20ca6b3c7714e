/*
 * Keeps the thumbnail, title and second-line text views of a search result row, found by id once;
 * VideoSearchAdapter puts the video description into time.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

class VideoViewHolder extends RecyclerView.ViewHolder {
    ImageView thumb;
    TextView name;
    TextView time;

    public VideoViewHolder(View itemView) {
        super(itemView);
        thumb = (ImageView) itemView.findViewById(R.id.imgVideo);
        name = (TextView) itemView.findViewById(R.id.textName);
        time = (TextView) itemView.findViewById(R.id.textTime);
    }
}
