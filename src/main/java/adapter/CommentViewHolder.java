/*
 * Caches the text, time, name and user icon views of one comment row, so binding does not search
 * the layout each time.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

class CommentViewHolder extends RecyclerView.ViewHolder {
    TextView contentView;
    TextView timeView;
    TextView nameView;
    ImageView iconView;

    public CommentViewHolder(View itemView) {
        super(itemView);
        // Each view is looked up once, when the holder is created, and then reused for every
        // comment bound to this row.
        contentView = (TextView) itemView.findViewById(R.id.textSubContent);
        timeView = (TextView) itemView.findViewById(R.id.textTime);
        nameView = (TextView) itemView.findViewById(R.id.textName);
        iconView = (ImageView) itemView.findViewById(R.id.imgUser);
    }
}
