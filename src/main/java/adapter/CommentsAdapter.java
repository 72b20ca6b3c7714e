/*
 * Shows a list of comment replies in a RecyclerView, building each row from
 * item_comments_more_sub. The caller sets the parent comment and its position with
 * setCommentSource. A row click passes those two, the row position and the row's model to the
 * registered listener. addLatestComment puts a newly posted reply at the top by rebuilding the
 * whole list.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.CommentsModel;
import com.zalneren.lvr.superlvr.utils.DateFormatter;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;
import com.zalneren.lvr.superlvr.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends BaseListAdapter {

    DisplayImageOptions displayOptions;
    CommentAdapter.CommentListener commentClickListener;

    public CommentsAdapter(Context context) {
        super(context);
        // The default head drawable serves as the image loader's placeholder, and
        // bindCommentHolder also sets it directly when a comment has no icon.
        Drawable drawable = context.getResources().getDrawable(R.drawable.default_anonymous_head);
        displayOptions = ImageLoaderHelper.getDisplayOptions(drawable);
    }

    public void setOnCommentClickListener(CommentAdapter.CommentListener listener) {
        commentClickListener = listener;
    }

    /**
     * The parent comment's position and model, both reported on each row click; they stay 0 and
     * null until setCommentSource is called.
     */
    int sourcePosition = 0;

    CommentsModel comment;

    public void setCommentSource(int position, CommentsModel item) {
        sourcePosition = position;
        comment = item;
    }

    // puts the new comment in front of the existing ones
    public void addLatestComment(int position, String content, String name, String icon,String create_time){

        CommentsModel commentsModel=new CommentsModel();
        commentsModel.setContent(content);
        commentsModel.setUser_name(name);
        commentsModel.setIcon(icon);
        commentsModel.setCreate_time(create_time);

        // A fresh list is built so that the new comment lands at index 0; with 3 existing comments
        // the result has 4, and the old ones move to indexes 1 to 3.
        List<CommentsModel> list=new ArrayList<>();
        list.add(commentsModel);

        List<CommentsModel> items=getItems();
        if(items!=null && items.size()>0){
            for(CommentsModel m:items){
                list.add(m);
            }
        }

        // setItems swaps in the new list and refreshes every row.
        setItems(list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindCommentHolder((CommentViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCommentHolder(viewGroup, i);
    }

    public void bindCommentHolder(CommentViewHolder holder,final int position){
        // Items are stored untyped, so each one is cast to CommentsModel; an item of any other
        // type fails here.
        final CommentsModel item = (CommentsModel) getItems().get(position);
        holder.nameView.setText(item.getUser_name());
        if (!StringUtils.isStringEmpty(item.getIcon())) {
            ImageLoader.getInstance().displayImage(item.getIcon(), holder.iconView, displayOptions);
        }else{
            // Cancelling first stops an image request, started when this recycled holder showed
            // another comment, from replacing the default head.
            ImageLoader.getInstance().cancelDisplayTask(holder.iconView);
            holder.iconView.setImageResource(R.drawable.default_anonymous_head);
        }
        String content = item.getContent();
        holder.contentView.setText(content);
        holder.timeView.setText(DateFormatter.fixTime(item.getCreate_time()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound, so the click reports that bind-time
                // index until the row is bound again.
                if (commentClickListener != null)
                    commentClickListener.onSubCommentClick(sourcePosition, position, comment, item);
            }
        });
    }

    public CommentViewHolder createCommentHolder(ViewGroup viewGroup, int i){
        View view = LayoutInflater.from(context).inflate(R.layout.item_comments_more_sub, viewGroup, false);
        CommentViewHolder holder = new CommentViewHolder(view);
        return holder;
    }

}
