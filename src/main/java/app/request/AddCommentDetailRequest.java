/*
 * Sends a comment with its extended fields (type, ip, preLink) by encoding all eight inputs into
 * the query string of the v4 comment-add endpoint, with the result typed as AddCommentResponse for
 * the callback.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.AddCommentResponse;

import api.request.AddCommentExtendedParams;
import app.channel.ApiUrls;

/**
 * 添加视频评论
 */
public class AddCommentDetailRequest extends BaseRequest<AddCommentResponse> {


    private static String TAG = AddCommentDetailRequest.class.getSimpleName();

    public AddCommentDetailRequest(String linkId, String targetId, String userName, String userPic, String content, String type, String ip, String preLink, HttpCallback<AddCommentResponse> httpCallback) {
        // Every input goes only into the URL and none is kept as a field; there is no getCacheKey
        // override here.
        super(Method.GET, ApiUrls.COMMENT_V4_ADD_URL + new AddCommentExtendedParams(linkId, targetId, userName, userPic, content, type, ip, preLink).buildQuery(), httpCallback, false);
    }

}
