/*
 * Shows a video's comments, each with an avatar, a name, a time and a nested block of replies
 * (sub-comments). addComment puts a locally made comment at the head of the list and replaces the
 * list. addSubComment prepends a reply to one comment's reply page and raises that page's total.
 * onBindViewHolder fills a row and reuses the reply views it inflated earlier. These are found by
 * integer tag, and any extras are hidden. Taps on the comment icon, on a reply or on the "see all"
 * link go to an optional OnVideoCommentsAdapterListener together with the row position.
 */
package com.zalneren.lvr.superlvr.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.http.bean.PageCommonResponse;
import com.zalneren.lvr.superlvr.model.CommentsModel;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;
import com.zalneren.lvr.superlvr.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoCommentsAdapter extends BaseAdapter<CommentsModel, VideoCommentsViewHolder> {

    /**
     * The "see all" link appears only when a comment's reply total exceeds 3. Every reply in the
     * loaded page is still drawn.
     */
    public static final int DEFAULT_SUBCOMMENT_SHOW_SIZE = 3;
    /**
     * Built from the default head drawable, so remote avatars load with the same image options.
     */
    DisplayImageOptions imgOption;
    OnVideoCommentsAdapterListener onVideoCommentsAdapterListener;

    public VideoCommentsAdapter(Context mContext) {
        super(mContext);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.default_anonymous_head);
        imgOption = ImageLoaderHelper.getDisplayOptions(drawable);
    }

    public void setOnVideoCommentsAdapterListener(OnVideoCommentsAdapterListener listener){
        this.onVideoCommentsAdapterListener = listener;
    }
    /**
     * Builds a new list with the new comment at index 0, followed by the existing comments in
     * order. The current list is not changed. The new list then goes to setList.
     */
    public void addComment(String id,String comment,String user_name,String urlIcon) {
        CommentsModel comments = new CommentsModel();
        comments.setId(id);
        comments.setContent(comment);
        comments.setUrl(urlIcon);
        comments.setUser_name(user_name);
        // The creation time is the device's current local time, because no server time is
        // available for a comment made here.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        comments.setCreate_time(format.format(new Date()));
        List<CommentsModel> list = new ArrayList<CommentsModel>();
        list.add(comments);
        List<CommentsModel> commentsTmp = getList();
        // A null or empty current list leaves the new comment as the only entry.
        if(commentsTmp != null && commentsTmp.size() > 0){
            for(CommentsModel comments1 : commentsTmp){
                list.add(comments1);
            }
        }
        setList(list);
    }
    /**
     * position must be a valid index into the current list. The new reply has only content and a
     * user name, with no id, time or avatar.
     */
    public void addSubComment(int position,String comment,String user_name) {
        CommentsModel model = getList().get(position);
        CommentsModel comments = new CommentsModel();
        comments.setContent(comment);
        comments.setUser_name(user_name);
        List<CommentsModel> list = new ArrayList<CommentsModel>();
        list.add(comments);
        PageCommonResponse<CommentsModel> pageCommonResponse = model.getSub();
        // A comment without replies gets a fresh page, so the first reply can still be stored.
        if(pageCommonResponse == null){
            pageCommonResponse = new PageCommonResponse<CommentsModel>();
        }
        List<CommentsModel> commentsTmp = pageCommonResponse.getData();
        if(commentsTmp != null && commentsTmp.size() > 0){
            for(CommentsModel comments0 : commentsTmp){
                list.add(comments0);
            }
        }
        pageCommonResponse.setData(list);
        // The total is raised by one rather than set to the list size, so replies that were never
        // loaded stay counted. It is this total that decides whether "see all" shows.
        pageCommonResponse.setTotal_count(pageCommonResponse.getTotal_count()+1);
        model.setSub(pageCommonResponse);
        // The reply page changes inside an existing model, so this call is used instead of
        // setList.
        dataSetChange();
    }

    @Override
    public void onBindViewHolder(VideoCommentsViewHolder holder, final int position) {
        final CommentsModel data = getList().get(position);
        holder.textName.setText(data.getUser_name());
        holder.textContent.setText(data.getContent());
        holder.textTime.setText(data.getCreate_time());
        // An empty avatar URL shows the default head directly and skips the image loader.
        if (StringUtils.isStringEmpty(data.getUrl())){
            holder.imgUser.setImageResource(R.drawable.default_anonymous_head);
        } else{
            ImageLoader.getInstance().displayImage(data.getUrl(),holder.imgUser,imgOption);
        }
        holder.imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onVideoCommentsAdapterListener != null){
                    onVideoCommentsAdapterListener.onCommentClickListener(position,data);
                }
            }
        });
        final PageCommonResponse<CommentsModel> subPage = data.getSub();
        // The reply block is hidden when there is no page, the page has no data, or the data is
        // empty.
        if(subPage == null || subPage.getData() == null || subPage.getData().size() == 0){
            holder.linSubComment.setVisibility(View.GONE);
        } else{
            final List<CommentsModel> subList = subPage.getData();
            holder.linSubComment.setVisibility(View.VISIBLE);
            if(subPage.getTotal_count() > DEFAULT_SUBCOMMENT_SHOW_SIZE){
                String subMoreText = mContext.getString(R.string.detail_comment_see_all);
                // The total is converted to a String because the format argument is built with +
                // "".
                subMoreText = String.format(subMoreText,subPage.getTotal_count()+"");
                holder.textSubCommentMore.setText(subMoreText);
                holder.linSubCommentMore.setVisibility(View.VISIBLE);
                holder.linSubCommentMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onVideoCommentsAdapterListener != null){
                            onVideoCommentsAdapterListener.onSubCommentShowMore(position, data);
                        }
                    }
                });
            } else{
                holder.linSubCommentMore.setVisibility(View.GONE);
            }
            for(int i = 0; i<subList.size(); i++){
                final int subPosition = i;
                final CommentsModel subComment = subList.get(i);
                // Reply views are cached by an Integer tag equal to their index. The lookup
                // searches linSubComment and its descendants. A missing tag means this holder has
                // not yet drawn that many replies, so one is inflated and tagged.
                View subView = holder.linSubComment.findViewWithTag(i);
                if(subView == null){
                    subView = inflateSubItemView();
                    subView.setTag(i);
                    holder.linSubCommentAddView.addView(subView);
                }
                // The name and the content are joined by a full-width colon.
                String content = subComment.getUser_name() + "："+subComment.getContent();
                TextView textSubContent = (TextView) subView.findViewById(R.id.textSubContent);
                SpannableStringBuilder spannable = new SpannableStringBuilder(content);
                int blueColor = Color.rgb(0x8d, 0xbc, 0xf2);
                CharacterStyle colorSpan = new ForegroundColorSpan(blueColor);//设置颜色
                // The coloured span covers the name plus the colon. For example, "Tom" gives
                // "Tom：hi" with 0 to 4 coloured.
                spannable.setSpan(colorSpan, 0, subComment.getUser_name().length()+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                textSubContent.setText(spannable);
                subView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onVideoCommentsAdapterListener != null){
                            // Both indexes and both models are passed so the listener can reply to
                            // this exact sub-comment.
                            onVideoCommentsAdapterListener.onSubCommentClickListener(position,subPosition,data,subComment);
                        }
                    }
                });
            }
            // Reused rows: show only as many sub-comment views as there are sub-comments
            for(int i = 0; i<Integer.MAX_VALUE; i++){
                // Tags are contiguous from 0, so the first missing tag ends the scan. For example,
                // a row that held 5 replies and now binds 2 keeps tags 2 to 4 hidden.
                View subView = holder.linSubComment.findViewWithTag(i);
                if(subView == null) break;
                if(i < subList.size()) {
                    subView.setVisibility(View.VISIBLE);
                }
                else {
                    subView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public VideoCommentsViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflated with a null parent, so the root's layout attributes from XML are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_comments,null);
        VideoCommentsViewHolder holder = new VideoCommentsViewHolder(view);
        return holder;
    }

    /**
     * Also inflated with no parent. The caller tags the view and adds it to the holder's reply
     * container.
     */
    public View inflateSubItemView(){
        View subView = LayoutInflater.from(mContext).inflate(R.layout.item_video_sub_comments, null);
        return subView;
    }

    /**
     * All three callbacks include the row position so the receiver can call addSubComment or
     * update that row.
     */
    public interface OnVideoCommentsAdapterListener{
        void onCommentClickListener(int position, CommentsModel data);
        void onSubCommentShowMore(int position, CommentsModel data);
        void onSubCommentClickListener(int position, int subPosition, CommentsModel data,CommentsModel subData);
    }
}
