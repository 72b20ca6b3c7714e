/*
 * Holds the views of one comment row, found by id once per holder, which
 * CommentAdapter.bindComment fills on each bind and reuses. subComments is the reply block shown
 * or hidden as a whole, subCommentContainer receives reply views inflated as needed, and
 * moreButton with its label moreText is the see-all entry.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

class VideoCommentViewHolder extends RecyclerView.ViewHolder {
    ImageView avatar;
    TextView userName;
    TextView content;
    TextView time;
    View commentButton;
    LinearLayout subComments;
    LinearLayout subCommentContainer;
    View moreButton;
    TextView moreText;

    public VideoCommentViewHolder(View itemView) {
        super(itemView);
        avatar = (ImageView) itemView.findViewById(R.id.imgUser);
        userName = (TextView) itemView.findViewById(R.id.textName);
        content = (TextView) itemView.findViewById(R.id.textContent);
        time = (TextView) itemView.findViewById(R.id.textTime);
        commentButton = itemView.findViewById(R.id.imgComment);
        subComments = (LinearLayout) itemView.findViewById(R.id.linSubComment);
        // Reply views are added here, while bindComment looks them up by tag through subComments.
        subCommentContainer = (LinearLayout) itemView.findViewById(R.id.linSubCommentAddView);
        moreButton = itemView.findViewById(R.id.linSubCommentMore);
        moreText = (TextView) itemView.findViewById(R.id.textSubCommentMore);
    }

}
