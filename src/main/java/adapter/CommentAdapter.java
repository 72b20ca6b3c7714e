/*
 * Shows a list of comments, each with a few replies under it, in a RecyclerView, and updates that
 * list locally when the user posts. onCreateViewHolder inflates a VideoCommentViewHolder row, and
 * onBindViewHolder fills it through bindComment from the CommentsModel at that position in the
 * base class's items. addComment and addReply change the item list without a reload: a new comment
 * goes to the top, and a new reply goes to the front of its parent's sub list, whose total count
 * grows by one. Taps are passed to the CommentListener set with setListener; with none set they do
 * nothing.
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
import com.zalneren.lvr.superlvr.model.CommentsModel;
import com.zalneren.lvr.superlvr.utils.DateFormatter;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;
import com.zalneren.lvr.superlvr.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalneren.lvr.superlvr.http.bean.PagedData;

public class CommentAdapter extends BaseListAdapter {

    /**
     * Image options with the anonymous head as fallback drawable, shared by the avatars of
     * comments and replies.
     */
    DisplayImageOptions displayOptions;
    CommentListener listener;
    /**
     * Context kept for inflating rows and reply views and for reading string resources.
     */
    Context context3;
    /**
     * Replies shown per comment: addReply trims to this many, and a total count above it shows the
     * see-all button, so a total of 4 shows it and a total of 3 does not.
     */
    public static final int MAX_VISIBLE_SUB = 3;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates VideoCommentViewHolder rows.
        bindComment((VideoCommentViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    /**
     * index is the comment's position in the item list; subIndex is the reply's position in that
     * comment's sub list.
     */
    public interface CommentListener {
        void onSubCommentClick(int index, int subIndex, CommentsModel comment, CommentsModel subComment);
        void onCommentClick(int position, CommentsModel comment);
        void onSeeAllClick(int index, CommentsModel comment);
    }

    public CommentAdapter(Context context) {
        super(context);
        this.context3 = context;
        displayOptions = ImageLoaderHelper.getDisplayOptions(context.getResources().getDrawable(R.drawable.default_anonymous_head));
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a comment from the given fields and puts it before every existing item in a new list
     * passed to setItems; for example, items [A, B] become [new, A, B], and null or empty items
     * give a list of just the new comment.
     */
    public void addComment(String id, String content, String name, String icon, String time) {
        CommentsModel comment = new CommentsModel();
        comment.setId(id);
        comment.setContent(content);
        comment.setIcon(icon);
        comment.setCreate_time(time);
        comment.setUser_name(name);
        List<CommentsModel> newData = new ArrayList<>();
        newData.add(comment);
        List<CommentsModel> models = getItems();
        if (models != null && models.size() > 0) {
            for (CommentsModel model : models) {
                newData.add(model);
            }
        }
        setItems(newData);
    }

    /**
     * position must index an existing comment, or get throws; the reply has no id, only what is
     * shown on screen.
     */
    public void addReply(int position, String content, String name, String icon, String time) {
        CommentsModel comment = (CommentsModel) getItems().get(position);
        CommentsModel newData = new CommentsModel();
        newData.setContent(content);
        newData.setUser_name(name);
        newData.setIcon(icon);
        newData.setCreate_time(time);

        List<CommentsModel> newList = new ArrayList<>();
        newList.add(newData);

        PagedData<CommentsModel> pagedData = comment.getSub();
        // A comment with no replies yet gets a new PagedData, stored on it below.
        if (pagedData == null) {
            pagedData = new PagedData<>();
        }

        // the new reply goes first, followed by at most two of the existing ones
        List<CommentsModel> original = pagedData.getData();
        if (original != null && original.size() > 0) {
            // For example, with existing replies [r1, r2, r3], count reaches 2 after r2, so the
            // new list is [reply, r1, r2].
            int count = 0;
            for (CommentsModel model : original) {
                newList.add(model);
                count++;
                if (count == MAX_VISIBLE_SUB - 1) {
                    break;
                }
            }
        }

        pagedData.setData(newList);
        // The total still counts replies cut from the shown list, so bindComment can offer see-all
        // once it passes MAX_VISIBLE_SUB.
        pagedData.setTotal_count(pagedData.getTotal_count() + 1);
        comment.setSub(pagedData);
        notifyDataChanged();
    }


    /**
     * Holders are recycled, so every view this touches is set on each path: row texts, avatar,
     * reply block visibility, see-all button and each reply view.
     */
    public void bindComment(VideoCommentViewHolder viewHolder, final int index) {
        final CommentsModel comment = (CommentsModel) getItems().get(index);
        viewHolder.userName.setText(comment.getUser_name());
        viewHolder.content.setText(comment.getContent());
        viewHolder.time.setText(DateFormatter.fixTime(comment.getCreate_time()));

        // An empty icon cancels a load still pending for the view and falls back to the default head.
        if (StringUtils.isStringEmpty(comment.getIcon())) {
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.avatar);
            viewHolder.avatar.setImageResource(R.drawable.default_anonymous_head);
        } else {
            ImageLoader.getInstance().displayImage(comment.getIcon(), viewHolder.avatar, displayOptions);
        }

        // A new listener each bind captures this row's index and comment and replaces the one from
        // the holder's earlier use; listener is read at click time, so a later setListener still
        // applies.
        viewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(index, comment);
                }
            }
        });

        PagedData<CommentsModel> subComments = comment.getSub();
        // With no replies the whole block is hidden and binding stops here; reply views from
        // earlier binds stay inside it but are not seen.
        if (subComments == null || subComments.getData() == null || subComments.getData().size() == 0) {
            viewHolder.subComments.setVisibility(View.GONE);
            return;
        }
        List<CommentsModel> subs = subComments.getData();
        viewHolder.subComments.setVisibility(View.VISIBLE);

        if (subComments.getTotal_count() > MAX_VISIBLE_SUB) {
            // The count goes in as a String, so the format in detail_comment_see_all must accept a
            // string argument; a total of 5 fills in "5".
            String seeAll = String.format(context3.getString(R.string.detail_comment_see_all), subComments.getTotal_count() + "");
            viewHolder.moreText.setText(seeAll);
            viewHolder.moreButton.setVisibility(View.VISIBLE);
            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSeeAllClick(index, comment);
                    }
                }
            });
        } else {
            viewHolder.moreButton.setVisibility(View.GONE);
        }
        // sub comment views are tagged with their index and reused across binds
        for (int i = 0; i < subs.size(); i++) {
            final CommentsModel item = subs.get(i);
            // Reply views are found by their Integer tag, so one made by an earlier bind of this
            // holder is refilled; only when none exists is one inflated, tagged and added to the
            // container.
            View child = viewHolder.subComments.findViewWithTag(i);
            // Final copy of the loop index so the click listener reports this reply's own
            // position.
            final int subIndex = i;
            if (child == null) {
                child = createSubCommentView();
                child.setTag(i);
                viewHolder.subCommentContainer.addView(child);
            }
            ImageView icon = (ImageView) child.findViewById(R.id.imgUser);
            if (StringUtils.isStringEmpty(item.getIcon())) {
                ImageLoader.getInstance().cancelDisplayTask(icon);
                icon.setImageResource(R.drawable.default_anonymous_head);
            } else {
                ImageLoader.getInstance().displayImage(item.getIcon(), icon, displayOptions);
            }

            ((TextView)child.findViewById(R.id.textTime)).setText(DateFormatter.fixTime(item.getCreate_time()));
            ((TextView)child.findViewById(R.id.textName)).setText(item.getUser_name());
            String content = item.getContent();
            ((TextView)child.findViewById(R.id.textSubContent)).setText(content);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSubCommentClick(index, subIndex, comment, item);
                    }
                }
            });
        }
        // hide reused views beyond the current number of sub comments
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            View child = viewHolder.subComments.findViewWithTag(i);
            if (child == null) {
                return;
            } else if (i < subs.size()) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    public VideoCommentViewHolder inflateViewHolder(ViewGroup parent, int type) {
        // Inflated against the list, the row spans its width.
        View view = LayoutInflater.from(context3).inflate(R.layout.item_video_comments, parent, false);
        return new VideoCommentViewHolder(view);
    }

    /**
     * Inflated without a parent, so the layout attributes of the XML root are not applied; the
     * view gets its params when added to the container.
     */
    public View createSubCommentView() {
        return LayoutInflater.from(context3).inflate(R.layout.item_video_sub_comments, null);
    }

}
