/*
 * Sends a comment by encoding five values into the query string of the comment-add endpoint, with
 * the reply typed as AddCommentResponse.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.AddCommentResponse;

import api.request.AddCommentParams;
import app.channel.ApiUrls;

public class AddCommentRequest extends BaseRequest<AddCommentResponse> {


    private static String TAG = AddCommentRequest.class.getSimpleName();

    public AddCommentRequest(String linkId, String targetId, String userName, String userPic, String content,
                             HttpCallback<AddCommentResponse> httpCallback) {
        // The detail variant also sends type, ip and preLink to a different URL; this one builds
        // its query from AddCommentParams with only these five values.
        super(Method.GET, ApiUrls.COMMENT_ADD_URL + new AddCommentParams(linkId, targetId, userName, userPic, content).buildQuery(), httpCallback, false);
    }

}
