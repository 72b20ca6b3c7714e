/*
 * Holds the views of one row of the related video list, found by id once per holder so
 * VideoDetailListAdapter.bindVideo can fill them on each bind. avatar shows the thumbnail, content
 * the title, time the view count, and rootView takes the tap on the whole row.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

class DetailListViewHolder extends RecyclerView.ViewHolder {
    ImageView avatar;
    TextView content;
    TextView time;
    View commentButton;
    LinearLayout subComments;
    LinearLayout subCommentContainer;
    View moreButton;
    public View rootView;

    public DetailListViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        avatar = (ImageView) itemView.findViewById(R.id.imgUser);
        content = (TextView) itemView.findViewById(R.id.textContent);
        time = (TextView) itemView.findViewById(R.id.textTime);
        commentButton = itemView.findViewById(R.id.imgComment);
        subComments = (LinearLayout) itemView.findViewById(R.id.linSubComment);
        subCommentContainer = (LinearLayout) itemView.findViewById(R.id.linSubCommentAddView);
        moreButton = itemView.findViewById(R.id.linSubCommentMore);
    }

}
