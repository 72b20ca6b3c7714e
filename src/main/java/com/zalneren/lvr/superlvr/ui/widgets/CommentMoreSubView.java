/*
 * Shows one comment's replies in a panel that slides up over the screen: a header with the parent
 * comment's author, icon, text and time, above a paged list of replies. bindComment stores the
 * comment and its list position, fills the header and starts page 1. The load-more helper then
 * calls loadSubComments for each page, which requests it from ApiClient using the stored comment's
 * id and passes the result or the failure back to the helper. addComment raises the count and
 * hands a new reply to the adapter only when its position matches the bound one. The header's
 * comment button reports the bound position and comment to the listener given through
 * setOnVideoCommentsAdapterListener.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.CommentsModel;
import com.zalneren.lvr.superlvr.net.response.SubCommentListResponse;
import com.zalneren.lvr.superlvr.utils.DateFormatter;
import com.zalneren.lvr.superlvr.utils.DensityUtils;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;
import com.zalneren.lvr.superlvr.utils.PullRefreshAndLoadMoreHelper;
import com.zalneren.lvr.superlvr.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import adapter.CommentAdapter;
import adapter.CommentsAdapter;
import com.zalneren.lvr.superlvr.http.bean.PagedData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommentMoreSubView extends LinearLayout {
    /**
     * Page size sent with every reply request; the number of pages comes back in each response as
     * the total page count.
     */
    public static final int pageSize = 20;
    ImageView userIconView;
    TextView subCommentNumberView;
    TextView userNameView;
    TextView contentView;
    TextView timeView;
    CommentsModel comment;
    /**
     * Position of the bound comment in the caller's list; addComment uses it to ignore replies
     * meant for other comments, and the comment button passes it back.
     */
    int position;
    /**
     * Reply count shown in the header, seeded from the bound comment and raised by one for each
     * matching addComment.
     */
    int subCommentTotal;
    PullRefreshAndLoadMoreHelper loadMoreHelper;
    CommentsAdapter adapter;
    CommentAdapter.CommentListener commentListener;

    public CommentMoreSubView(Context context) {
        super(context);
        init();
    }

    public CommentMoreSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnVideoCommentsAdapterListener(CommentAdapter.CommentListener listener) {
        commentListener = listener;
        // The same listener is also handed to the reply adapter, which init has already created.
        adapter.setOnCommentClickListener(listener);
    }

    private void init() {
        // Inflates the panel, wires the close button and gives the RecyclerView and adapter to the
        // paging helper; the header is built here, so its views exist before bindComment writes to
        // them.
        View rootView = inflate(getContext(), R.layout.layout_comment_more_sub, null);
        addView(rootView);
        subCommentNumberView = (TextView) rootView.findViewById(R.id.textSubCommentNumber);
        rootView.findViewById(R.id.imgClose).setOnClickListener(clickListener);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        adapter = new CommentsAdapter(getContext());
        loadMoreHelper = new PullRefreshAndLoadMoreHelper(getContext(), recyclerView, adapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
            @Override
            public void loadListData(int page) {
                // Called by the helper with the page to fetch; bindComment must have set comment
                // first, since the request reads its id.
                loadSubComments(page);
            }

            @Override
            public boolean checkCanDoRefresh() {
                return true;
            }
        });
        loadMoreHelper.addLoadMoreView();
        loadMoreHelper.addHeader(createHeaderView());
        loadMoreHelper.getLoadMoreView().setEmptyString(getContext().getString(R.string.detail_comment_empty));
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init and createHeaderView attach it to the close and comment buttons.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imgComment:
                    if(commentListener != null) {
                        // Sends the position and comment as last set by bindComment.
                        commentListener.onCommentClick(position, comment);
                    }
                    break;
                case R.id.imgClose:// 关闭
                    hide();
                    break;
            }
        }
    };


    private View createHeaderView() {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_head_comment_more_sub, null);
        headView.findViewById(R.id.imgComment).setOnClickListener(clickListener);
        userNameView = (TextView) headView.findViewById(R.id.textName);
        contentView = (TextView) headView.findViewById(R.id.textContent);
        timeView = (TextView) headView.findViewById(R.id.textTime);
        userIconView = (ImageView) headView.findViewById(R.id.imgUser);
        return headView;
    }

    private void loadSubComments(final int page) {
        String commentsId = comment.getId();
        HttpCallback callback = new HttpCallback(new SubCommentListResponse()) {
            @Override
            public void OnSuccess(Object object) {
                // The cast matches the SubCommentListResponse the callback was built with; the
                // page's items and its total page count go straight to the helper.
                @SuppressWarnings("ConstantConditions") PagedData<CommentsModel> data = ((SubCommentListResponse) object).getModel();
                loadMoreHelper.loadingSuccess(data.getData(), data.getTotal_page());
            }

            @Override
            public void OnError(BaseHttpError error) {
                // Any request error is reported to the helper as a failed load, with no message.
                loadMoreHelper.loadingFail(null);
            }
        };
        ApiClient.getSubCommentList(commentsId, page, pageSize, callback);
    }

    public void bindComment(CommentsModel data, int position) {
        this.comment = data;
        this.position = position;
        // The adapter is given the same position and parent before the helper is reset.
        adapter.setCommentSource(position, data);

        // The reset comes before loadingStart(1) at the end, so the new comment's first page
        // starts from a reset helper.
        loadMoreHelper.resetView();

        // getSub() must be non-null here; e.g. a total of 45 formats the see-all string with "45".
        int total = data.getSub().getTotal_count();
        subCommentTotal = total;
        String mTotal = String.format(getContext().getString(R.string.detail_comment_see_all), total + "");
        subCommentNumberView.setText(mTotal);
        userNameView.setText(data.getUser_name());
        contentView.setText(data.getContent());
        timeView.setText(DateFormatter.fixTime(data.getCreate_time()));

        DisplayImageOptions icon_options = ImageLoaderHelper.getDisplayOptions(getContext().getResources().getDrawable(R.drawable.default_anonymous_head));
        // An empty icon URL shows the default head at once; otherwise the loader gets the URL with
        // options built from that same default drawable.
        if (StringUtils.isStringEmpty(data.getIcon())) {
            userIconView.setImageResource(R.drawable.default_anonymous_head);
        } else {
            ImageLoader.getInstance().displayImage(data.getIcon(), userIconView, icon_options);
        }
        // Loading starts only after comment is set, since loadSubComments reads its id.
        loadMoreHelper.loadingStart(1);
    }

    // 当添加了评论之后在headview中添加后在list中添加
    public void addComment(int position, String commentContent, String userName, String icon, String formatTime) {
        // Replies for any other position are ignored, so a panel bound to position 3 stays
        // unchanged when position 5 gets a reply.
        if(position == this.position) {
            CommentsModel data = new CommentsModel();
            data.setContent(commentContent);
            data.setUser_name(userName);
            data.setIcon(icon);
            data.setCreate_time(formatTime);

            // The header shows the bound total plus each added reply; e.g. total 45 plus the new one shows 46.
            List<CommentsModel> allDatas = new ArrayList<>();
            allDatas.add(data);
            List<CommentsModel> datas = adapter.getItems();
            if(datas != null && datas.size() > 0) {
                for(CommentsModel mComment : datas) {
                    allDatas.add(mComment);
                }
            }
            // 配置总共的评论数
            subCommentTotal++;
            // Same see-all string as in bindComment, now with the raised count.
            String mTotal = String.format(getContext().getString(R.string.detail_comment_see_all), subCommentTotal + "");
            subCommentNumberView.setText(mTotal);
            // The new reply's fields go to the adapter along with the position.
            adapter.addLatestComment(position, commentContent, userName, icon, formatTime);
        }

    }

    public void show() {
        setVisibility(VISIBLE);
        // Slides up from one display height below to its laid-out place, e.g. on a 1920-pixel
        // display it starts 1920 pixels down and reaches 0 in 200 ms; visibility is set first so
        // the slide is drawn.
        @SuppressWarnings("UnnecessaryLocalVariable") int height = DensityUtils.getDisplayHeight(getContext());
        int startY = height;
        int endY = 0;
        Animation showAnimation = new TranslateAnimation(0, 0, startY, endY);
        showAnimation.setDuration(200);
        startAnimation(showAnimation);
    }

    public void hide() {
        // Reverse of show: slides from its place down by one display height.
        int height = DensityUtils.getDisplayHeight(getContext());
        int startY = 0;
        int endY = height;
        Animation showAnimation = new TranslateAnimation(0, 0, startY, endY);
        showAnimation.setDuration(200);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only once the slide ends; setting it earlier would hide the view
                // before the animation could be seen.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(showAnimation);
    }
}
