/*
 * Builds a comment-posting call by appending the query string from AddCommentParameter to the
 * comment/add endpoint and passes it, with the caller's callback, to BaseHttpRequest.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.net.parameter.AddCommentParameter;
import com.zalneren.lvr.superlvr.net.response.AddCommentResponse;

public class AddCommentRequest extends BaseHttpRequest<AddCommentResponse> {

    private static String TAG = AddCommentRequest.class.getSimpleName();

    /**
     * All five values go only into the URL. None is stored, and no cache key or fillParams
     * override is defined here.
     */
    public AddCommentRequest(String pid, String vid, String user_id, String user_name,
                             String content, OnResponseCallback<AddCommentResponse> rsp) {
        super(0,
                "http://api.vr-video.example/v3/comment/add" + (new AddCommentParameter(pid, vid, user_id, user_name,
                        content).getParam()), rsp, false);

    }
}
