/*
 * Shows a paged comment list for one video and lets a logged-in user post top-level comments or
 * replies. initViews reads videoId from the arguments and builds a CommentAdapter inside a
 * PullRefreshAndLoadMoreHelper whose page requests go to loadComments. It then starts the first
 * load behind the loading state. Taps on comments, replies or the header's edit field open
 * EditCommentView. Its submit listener passes the target comment's position and text to
 * postComment, which on success adds the new entry locally through insertComment. The target
 * position travels as the EditCommentView's tag, and the comment count is kept as the title bar's
 * tag.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import adapter.CommentAdapter;
import app.report.PageLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.CommentsModel;
import com.zalneren.lvr.superlvr.model.UserInfoModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.net.response.AddCommentResponse;
import com.zalneren.lvr.superlvr.net.response.CommentListResponse;
import com.zalneren.lvr.superlvr.ui.BaseFragment;
import com.zalneren.lvr.superlvr.ui.activity.VideoDetailActivity;
import com.zalneren.lvr.superlvr.ui.widgets.CommentMoreSubView;
import com.zalneren.lvr.superlvr.ui.widgets.DebrisTitleBarView;
import com.zalneren.lvr.superlvr.ui.widgets.EditCommentView;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;
import com.zalneren.lvr.superlvr.utils.NetworkUtil;
import com.zalneren.lvr.superlvr.utils.PullRefreshAndLoadMoreHelper;
import com.zalneren.lvr.superlvr.http.bean.PagedData;

public class VideoCommentFragment extends BaseFragment {
    /**
     * Key under which the video id is read from the arguments and written as an intent extra.
     */
    public static final String VIDEO_ID_KEY = "videoId";
    public static final int REQUEST_REFRESH = 0;
    /**
     * Passed to loadHelper.loadingStart for both the first load and the retry button.
     */
    public static final int REQUEST_LOAD_MORE = 1;
    /**
     * Page size sent with every fetchComments call.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int MAX_RETRY_COUNT = 5;
    DebrisTitleBarView titleBar;
    public EditCommentView commentEditView;
    CommentMoreSubView moreSubView;
    MultiStateView stateView;
    private RecyclerView recyclerView;
    PullRefreshAndLoadMoreHelper loadHelper;
    CommentAdapter commentAdapter;
    VideoModel video;
    int pageSize = DEFAULT_PAGE_SIZE;
    String videoId;
    /**
     * True while EditCommentView is open for a new comment or reply; it is cleared after a
     * successful post.
     */
    public boolean isReplying = false;
    RadioGroup sortGroup;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_detai_comment;
    }

    /**
     * Starts VideoDetailActivity rather than this fragment, passing the id under the same key this
     * fragment reads from its arguments.
     */
    public static void start(Context ctx, String videoId) {
        Intent intent = new Intent(ctx, VideoDetailActivity.class);
        intent.putExtra(VIDEO_ID_KEY, videoId);
        ctx.startActivity(intent);
    }

    /**
     * Shared by the adapter and the expanded-replies view. Both reply callbacks prefix the target
     * user's name with @ and store a top-level position as the editor's tag.
     */
    CommentAdapter.CommentListener commentItemListener = new CommentAdapter.CommentListener() {
        @Override
        public void onSeeAllClick(int groupPos, CommentsModel commentsModel) {
            moreSubView.bindComment(commentsModel, groupPos);
            moreSubView.show();
        }

        @Override
        public void onSubCommentClick(int groupPos, int childPos, CommentsModel parent, CommentsModel child) {
            if (AppSettings.getUserInfo() == null) {
                toast.showToast(R.string.detail_comment_login, 800);
            } else {
                commentEditView.setContentHint("@" + child.getUser_name());
                commentEditView.setParentName("@" + child.getUser_name());
                commentEditView.setVisibility(View.VISIBLE);
                isReplying = true;
                commentEditView.setTag(groupPos);
            }
        }

        @Override
        public void onCommentClick(int pos, CommentsModel comment) {
            if (AppSettings.getUserInfo() == null) {
                toast.showToast(R.string.detail_comment_login, 800);
            } else {
                commentEditView.setContentHint("@" + comment.getUser_name());
                commentEditView.setParentName("@" + comment.getUser_name());
                commentEditView.setVisibility(View.VISIBLE);
                isReplying = true;
                commentEditView.setTag(pos);
            }
        }
    };

    EditCommentView.CommentSubmitListener editListener
            = new EditCommentView.CommentSubmitListener() {
        @Override
        public void onSubmit(String content) {
            // A missing tag means a top-level comment (-1); otherwise the tag is the position, in
            // commentAdapter.getItems(), of the comment being replied to.
            int parentPos = commentEditView.getTag() != null ? (Integer) commentEditView.getTag() : -1;
            String text = content;
            // The @name set for replies is placed before the text, so "@user" plus "hi" is sent as
            // "@user hi". The header editor sets the parent name to an empty string, so plain
            // comments are sent as typed.
            if (!commentEditView.getParentName().equals("")) {
                text = commentEditView.getParentName() + " " + text;
            }
            postComment(parentPos, text);
        }
    };

    @Override
    protected void initViews() {
        stateView = (MultiStateView) findView(R.id.multiStateView);
        // state 1 is the error view holding the retry button, state 3 the loading view
        stateView.getStateView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry returns to the loading state and asks the helper for a load, which ends in
                // loadComments.
                stateView.setViewState(3);
                loadHelper.loadingStart(REQUEST_LOAD_MORE);
            }
        });

        commentEditView = (EditCommentView) findView(R.id.editCommentView);
        commentEditView.setOnEditCommentViewListener(editListener);
        moreSubView = (CommentMoreSubView) findView(R.id.commentMoreSubView);
        moreSubView.setOnVideoCommentsAdapterListener(commentItemListener);

        Bundle args = getArguments();
        if (args != null) {
            videoId = args.getString(VIDEO_ID_KEY);
        }
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        commentAdapter = new CommentAdapter(context);
        commentAdapter.setListener(commentItemListener);
        // The refresh check always returns false, so pull-to-refresh never starts; each page
        // request from the helper is delegated to loadComments with its page number.
        loadHelper = new PullRefreshAndLoadMoreHelper<>(context, recyclerView, commentAdapter,
                new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
                    @Override
                    public boolean checkCanDoRefresh() {
                        return false;
                    }

                    @Override
                    public void loadListData(int startPage) {
                        loadComments(startPage);
                    }
                }
        );
        loadHelper.addHeader(createCommentHeader());
        loadHelper.addLoadMoreView();
        // Text shown by the load-more footer when the list has no comments.
        loadHelper.getLoadMoreView().setEmptyString(getString(R.string.detail_comment_empty));

        stateView.setViewState(3);
        loadHelper.loadingStart(REQUEST_LOAD_MORE);
    }

    /**
     * Inflates the title-bar header and stores titleBar, which setCommentCount and
     * increaseCommentCount write, so this must run before either of them.
     */
    public View createHeaderView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_head_video_detail, null);
        titleBar = (DebrisTitleBarView) findView(view, R.id.debrisCommentTitleBar);
        titleBar.setTitleText(getString(R.string.detail_comment));
        return view;
    }

    /**
     * The header's edit field opens the editor through commentEditClickListener. The avatar loads
     * the logged-in user's image with options built from the anonymous-head drawable, and it stays
     * unloaded when nobody is logged in.
     */
    public View createCommentHeader() {
        View header = LayoutInflater.from(context).inflate(R.layout.layout_head_video_detail_msg, null);
        setOnClick(header, R.id.textCommentEdit, commentEditClickListener);
        ImageView imgUser = (ImageView) findView(header, R.id.imgUser);
        DisplayImageOptions options = ImageLoaderHelper
                .getDisplayOptions(context.getResources().getDrawable(R.drawable.detail_anonymous_head));
        UserInfoModel userInfo = AppSettings.getUserInfo();
        if (userInfo != null) {
            ImageLoader.getInstance().displayImage(userInfo.getImgurl(), imgUser, options);
        }
        return header;
    }

    View.OnClickListener commentEditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.textCommentEdit:
                    if (AppSettings.getUserInfo() == null) {
                        toast.showToast(R.string.detail_comment_login, 800);
                    } else {
                        PageLogger.logPage(context);
                        PageLogger.logPageWithKey(context, "21", "textCommentEdit");
                        // Opening from the header means a top-level comment: tag -1 and an empty
                        // parent name, so onSubmit sends the text unchanged.
                        commentEditView.setContentHint(getString(R.string.detail_comment_edittext_hint));
                        commentEditView.setVisibility(View.VISIBLE);
                        isReplying = true;
                        commentEditView.setTag(-1);
                        commentEditView.setParentName("");
                        CommonUtils.reportWidgetData("textCommentEdit");
                    }
                    break;

            }
        }
    };

    public void loadComments(int startPage) {
        HttpCallback callback
                = new HttpCallback(new CommentListResponse()) {

            @Override
            public void OnSuccess(Object result) {
                handleResponse((CommentListResponse) result);
            }

            public void handleResponse(CommentListResponse response) {
                // Responses that arrive after the fragment is detached are dropped.
                if (getActivity() != null) {
                    PagedData<CommentsModel> pagedData = response.getModel();
                    stateView.setViewState(0);
                    // Hands the page's items and the server's total page count to the helper,
                    // which handles paging.
                    loadHelper.loadingSuccess(pagedData.getData(), pagedData.getTotal_page());
                }
            }

            @Override
            public void OnError(BaseHttpError error) {
                // A failure on any page, not only the first, switches the whole view to the error
                // state with the retry button.
                loadHelper.loadingFail(null);
                stateView.setViewState(1);
            }
        };
        ApiClient.fetchComments(videoId, startPage, DEFAULT_PAGE_SIZE, callback);
    }

    /**
     * A count of zero or less shows no number but stores 0 in the tag, so increaseCommentCount
     * continues from 0.
     */
    public void setCommentCount(int count) {
        if (count > 0) {
            titleBar.setTitleContentText(count + "");
            titleBar.setTag(count);
        } else {
            titleBar.setTitleContentText("");
            titleBar.setTag(0);
        }
    }

    public void increaseCommentCount() {
        // A tag that was never set counts as 0, so the first increase shows 1.
        Integer count = (Integer) titleBar.getTag();
        if (count == null) {
            count = 0;
        }
        count++;
        titleBar.setTitleContentText(count + "");
        titleBar.setTag(count);
    }

    public void postComment(final int parentPos, final String content) {
        // The loading dialog stays up until the response arrives. For errors other than 10007, the
        // retry dialog calls postComment again with the same position and text.
        dialog.showLoadingDialog();
        HttpCallback callback = new HttpCallback(new AddCommentResponse()) {
            @Override
            public void OnSuccess(Object result) {
                handleResponse((AddCommentResponse) result);
            }

            public void handleResponse(AddCommentResponse response) {
                if (getActivity() != null) {
                    dialog.closeDialog();
                    commentEditView.setContent("");
                    commentEditView.setVisibility(View.GONE);
                    isReplying = false;
                    CommentsModel model = response.getModel();
                    String state = model.getState();
                    // State "0" shows a different toast and adds nothing locally. Any other state,
                    // or an empty one, inserts the comment using the server's id, name, icon and
                    // time together with the text as sent.
                    if (!TextUtils.isEmpty(state) && state.equals("0")) {
                        toast.showToast(R.string.detail_comment_verify, 800);
                    } else {
                        toast.showToast(R.string.detail_comment_success, 800);
                        insertComment(parentPos, model.getId(), model.getUser_name(),
                                model.getIcon(), content, model.getCreate_time());
                    }
                }
            }

            @Override
            public void OnError(BaseHttpError error) {
                // Error type 10007 closes the dialog and shows a fixed message, with no retry.
                if (error.getErrorType() == 10007) {
                    dialog.closeDialog();
                    toast.showToast("您的评论含有敏感词汇,无法显示", 800);
                } else {
                    dialog.showRetryDialog("评论失败", context.getString(R.string.net_error), new Runnable() {
                        @Override
                        public void run() {
                            postComment(parentPos, content);
                        }
                    });
                }
            }
        };
        // Position -1 sends a null parent id; any other position must still index commentAdapter's
        // items, since it was saved when the editor opened.
        String parentId = null;
        if (parentPos != -1) {
            final CommentsModel comment = (CommentsModel) commentAdapter.getItems().get(parentPos);
            parentId = comment.getId();
        }
        UserInfoModel userInfo = AppSettings.getUserInfo();
        String userId = null;
        String userName = null;
        String token = null;

        // With no logged-in user, the id, name and token are sent as null.
        if (userInfo != null) {
            userId = userInfo.getId();
            userName = userInfo.getName();
            token = userInfo.getSsoTK();
        }
        final String channel = "levr_201";
        ApiClient.submitComment(parentId, videoId, userId, userName,
                content, token, channel, NetworkUtil.getPhoneIp(), callback);
    }

    public void insertComment(int parentPos, String id, String name, String headPic, String content, String time) {
        // A top-level comment is added to the adapter, and the helper is given the full item list
        // with its current total page count. A reply is added to both the adapter and the
        // expanded-replies view at parentPos.
        if (parentPos == -1) {
            commentAdapter.addComment(id, content, name, headPic, time);
            loadHelper.loadingSuccess(commentAdapter.getItems(), loadHelper.getTotalPage());
        } else {
            commentAdapter.addReply(parentPos, content, name, headPic, time);
            moreSubView.addComment(parentPos, content, name, headPic, time);
        }
    }

    @Override
    protected void refreshIfNeeded() {

    }

    @Override
    protected void onPauseFragment() {

    }

    @Override
    protected void onResumeFragment() {

    }
}
