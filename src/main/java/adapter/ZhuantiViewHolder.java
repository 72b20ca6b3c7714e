/*
 * Keeps the views of one topic row, found by id once: the cover image, name and description texts,
 * and the container LinearLayout whose taps ZhuantiAdapter forwards to the cover. The cover's
 * height is set by the adapter before this holder is created.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

class ZhuantiViewHolder extends RecyclerView.ViewHolder {
    ImageView thumb;
    TextView description;
    TextView name;
    LinearLayout container;

    public ZhuantiViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView.findViewById(R.id.linVideo);
        thumb = (ImageView) itemView.findViewById(R.id.imgVideo);
        name = (TextView) itemView.findViewById(R.id.textName);
        description = (TextView) itemView.findViewById(R.id.textdesc);
    }
}
