/*
 * Static entry point for network calls: each method wraps its arguments in a request object and
 * puts it on one shared Volley queue, and the callback later receives the parsed response or an
 * error. init must run before any other method, since add uses the queue without a null check.
 * checkToken is the one method with logic of its own, chaining the stored user from AppSettings
 * into a user-info request. Several methods are plain aliases that forward to another method here.
 */
package com.zalneren.lvr.superlvr;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.UserInfoModel;
import com.zalneren.lvr.superlvr.model.PlayModel;
import com.zalneren.lvr.superlvr.net.response.AddCommentResponse;
import com.zalneren.lvr.superlvr.net.response.AddPraiseResponse;
import com.zalneren.lvr.superlvr.net.response.BindPwdResponse;
import com.zalneren.lvr.superlvr.net.response.ChannelListResponse;
import com.zalneren.lvr.superlvr.net.response.ChannelVideoListResponse;
import com.zalneren.lvr.superlvr.net.response.CheckPwdResponse;
import com.zalneren.lvr.superlvr.net.response.CheckSkinAlterResponse;
import com.zalneren.lvr.superlvr.net.response.CommentListResponse;
import com.zalneren.lvr.superlvr.net.response.CourseChannelListResponse;
import com.zalneren.lvr.superlvr.net.response.CourseListResponse;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;
import com.zalneren.lvr.superlvr.net.response.PlayResponse;
import com.zalneren.lvr.superlvr.net.response.GetAppVersionResponse;
import com.zalneren.lvr.superlvr.net.response.HelpResponse;
import com.zalneren.lvr.superlvr.net.response.IsPraiseResponse;
import com.zalneren.lvr.superlvr.net.response.SearchAutoResponse;
import com.zalneren.lvr.superlvr.net.response.SearchKeyResponse;
import com.zalneren.lvr.superlvr.net.response.SearchResultResponse;
import com.zalneren.lvr.superlvr.net.response.SpaaaaResponse;
import com.zalneren.lvr.superlvr.net.response.SubCommentListResponse;
import com.zalneren.lvr.superlvr.net.response.UserFeedbackResponse;
import com.zalneren.lvr.superlvr.net.response.UserInfoResponse;
import com.zalneren.lvr.superlvr.net.response.VideoDetailListResponse;
import com.zalneren.lvr.superlvr.net.response.VideoDetailResponse;
import com.zalneren.lvr.superlvr.net.response.ZhuantiChannelResponse;

import app.request.AddCommentDetailRequest;
import app.request.AddPraiseRequest;
import app.request.AppVersionRequest;
import app.request.BindPwdRequest;
import app.request.ChannelListRequest;
import app.request.ChannelVideoListRequest;
import app.request.CheckPwdRequest;
import app.request.CheckSkinAlterRequest;
import app.request.CommentListRequest;
import app.request.CourseChannelListRequest;
import app.request.CourseListRequest;
import app.request.DebrisHomeListRequest;
import app.request.DebrisListRequest;
import app.request.PlayRequest;
import app.request.HelpRequest;
import app.request.IsPraiseRequest;
import app.request.SearchAutoRequest;
import app.request.SearchKeyRequest;
import app.request.SearchResultRequest;
import app.request.SpecialRequest;
import app.request.SubCommentListRequest;
import app.request.UserFeedbackRequest;
import app.request.UserInfoRequest;
import app.request.VideoDetailListRequest;
import app.request.VideoDetailRequest;

/**
 * 接口入口：每个方法构造对应的请求并加入 Application 创建的请求队列，结果在主线程回调。
 */
public class ApiClient {

    /**
     * Shared by every request; stays null until init and then lives for the process.
     */
    private static RequestQueue requestQueue;

    public static void init(Context context) {
        // Later calls keep the first queue and ignore the new context.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
    }

    private static Request add(Request request) {
        // Throws NullPointerException when init has not run yet; returns the request Volley
        // queued.
        return requestQueue.add(request);
    }

    /**
     * token 校验结果；调用方实现其中任一个方法。
     */
    public static abstract class TokenCheckCallback {
        /**
         * checkToken calls this; by default it forwards to onTokenChecked, so subclasses override
         * one or the other, and overriding onResult without super cuts off onTokenChecked.
         */
        public void onResult(boolean successful) {
            onTokenChecked(successful);
        }

        /**
         * Empty default, so a callback that overrides neither method just ignores the result.
         */
        public void onTokenChecked(boolean successful) {
        }
    }

    /**
     * 用已保存用户的 SSO token 向服务器校验；没有用户时直接回调失败。
     */
    public static void checkToken(final TokenCheckCallback callback) {
        UserInfoModel user = AppSettings.getUserInfo();
        // With no saved or readable user, it fails synchronously on the caller's thread without
        // touching the network.
        if (user == null) {
            callback.onResult(false);
            return;
        }
        // Validity is inferred from the user-info call: any success means true and any error,
        // network or server, means false; the response content is not examined.
        updateUserInfo(user, new HttpCallback<UserInfoResponse>(new UserInfoResponse()) {
            @Override
            public void OnSuccess(UserInfoResponse response) {
                callback.onResult(true);
            }

            @Override
            public void OnError(BaseHttpError error) {
                callback.onResult(false);
            }
        });
    }

    public static void updateUserInfo(UserInfoModel user, HttpCallback<UserInfoResponse> callback) {
        // Also used by checkToken, so a change here changes token checking too.
        add(new UserInfoRequest(user, callback));
    }

    public static void requestChannelList(HttpCallback<ChannelListResponse> callback) {
        add(new ChannelListRequest(callback));
    }

    public static void getChannels(HttpCallback<ChannelListResponse> callback) {
        // Alias of requestChannelList; both send the same ChannelListRequest.
        requestChannelList(callback);
    }

    public static void getCourseChannelList(HttpCallback<CourseChannelListResponse> callback) {
        add(new CourseChannelListRequest(callback));
    }

    public static void getCourseChannels(HttpCallback<CourseChannelListResponse> callback) {
        // Alias of getCourseChannelList.
        getCourseChannelList(callback);
    }

    public static void getCourseList(HttpCallback<CourseListResponse> callback) {
        add(new CourseListRequest(callback));
    }

    public static void bindCardPassword(String cardKey, String courseId, HttpCallback<BindPwdResponse> callback) {
        // Argument order follows BindPwdRequest's constructor: card key first, then course id.
        add(new BindPwdRequest(cardKey, courseId, callback));
    }

    public static void checkCardPwd(HttpCallback<CheckPwdResponse> callback) {
        add(new CheckPwdRequest(callback));
    }

    public static void getAppVersion(HttpCallback<GetAppVersionResponse> callback, String versionCode, String channel) {
        // The callback comes first here, unlike most methods, and version code and channel are
        // passed as strings.
        add(new AppVersionRequest(callback, versionCode, channel));
    }

    public static void checkSkinAlter(HttpCallback<CheckSkinAlterResponse> callback) {
        add(new CheckSkinAlterRequest(callback));
    }

    public static void getRecommendList(HttpCallback<DebrisListResponse> callback) {
        // Same response type as getLandMainDebrisList, but built by DebrisHomeListRequest rather
        // than DebrisListRequest.
        add(new DebrisHomeListRequest(callback));
    }

    /** VR 首页（落地页）的区块 */
    public static void getLandMainDebrisList(HttpCallback<DebrisListResponse> callback) {
        add(new DebrisListRequest(callback));
    }

    public static void getSpecialList(HttpCallback<SpaaaaResponse> callback) {
        add(new SpecialRequest(callback));
    }

    /**
     * 频道的视频，按 sort (create_at / vv / comments) 排序，第 page 页 (从 1 起)。
     */
    public static void getChannelVideoList(String channelId, int page, int size, String sort,
                                           HttpCallback<ChannelVideoListResponse> callback) {
        // Page and size go to the request unchanged; nothing here checks page >= 1 or size > 0.
        add(new ChannelVideoListRequest(channelId, page, size, sort, callback));
    }

    /**
     * 专题的视频：与频道视频同一个分页接口 (id 为专题 id，按 create_at)，条目解析为 ZhuantiModel。
     */
    @SuppressWarnings("unchecked")
    public static void getZhuantiVideoList(String zhuantiId, int page, int size,
                                           HttpCallback<ZhuantiChannelResponse> callback) {
        // The raw cast lets a ZhuantiChannelResponse callback pass where the constructor expects a
        // channel-video callback; generics are erased, so no check happens at run time either.
        add(new ChannelVideoListRequest(zhuantiId, page, size, "create_at", (HttpCallback) callback));
    }

    public static void getVideoDetail(String videoId, HttpCallback<VideoDetailResponse> callback) {
        add(new VideoDetailRequest(videoId, callback));
    }

    public static void playRequest(PlayModel model, HttpCallback<PlayResponse> callback) {
        // The whole PlayModel is handed to PlayRequest, which decides what is sent.
        add(new PlayRequest(model, callback));
    }

    public static void getVideoDetailList(String videoId, String limit, HttpCallback<VideoDetailListResponse> callback) {
        // limit is a String here, while other list methods take int sizes.
        add(new VideoDetailListRequest(videoId, limit, callback));
    }

    public static void fetchComments(String videoId, int page, int size, HttpCallback<CommentListResponse> callback) {
        add(new CommentListRequest(videoId, page, size, callback));
    }

    public static void getSubCommentList(String commentId, int page, int size, HttpCallback<SubCommentListResponse> callback) {
        // Paged by the parent comment's id rather than by a video id.
        add(new SubCommentListRequest(commentId, page, size, callback));
    }

    public static void submitComment(String parentId, String videoId, String userId, String userName, String content,
                                     String token, String plat, String ip, HttpCallback<AddCommentResponse> callback) {
        // Eight strings are passed by position, so swapped arguments still compile; the order must
        // match AddCommentDetailRequest's constructor.
        add(new AddCommentDetailRequest(parentId, videoId, userId, userName, content, token, plat, ip, callback));
    }

    public static void addPraise(String videoId, String userId, HttpCallback<AddPraiseResponse> callback) {
        // Same videoId and userId pair that getPraiseState queries.
        add(new AddPraiseRequest(videoId, userId, callback));
    }

    public static void getPraiseState(String videoId, String userId, HttpCallback<IsPraiseResponse> callback) {
        add(new IsPraiseRequest(videoId, userId, callback));
    }

    public static void sendFeedback(String contact, String content, HttpCallback<UserFeedbackResponse> callback) {
        add(new UserFeedbackRequest(contact, content, callback));
    }

    public static void getHelpData(String key, HttpCallback<HelpResponse> callback) {
        add(new HelpRequest(key, callback));
    }

    public static void requestKeyData(String key, HttpCallback<SearchKeyResponse> callback) {
        add(new SearchKeyRequest(key, callback));
    }

    public static void searchVideos(String keyword, int page, int limit, HttpCallback<SearchResultResponse> callback) {
        // page and limit are passed unchanged to SearchResultRequest.
        add(new SearchResultRequest(keyword, page, limit, callback));
    }

    public static void searchAutoComplete(String keyword, HttpCallback<SearchAutoResponse> callback) {
        // Sends a request for every call; earlier ones are not cancelled here.
        add(new SearchAutoRequest(keyword, callback));
    }
}
