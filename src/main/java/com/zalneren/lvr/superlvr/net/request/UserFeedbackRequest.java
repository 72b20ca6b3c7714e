/*
 * Submits a contact and a message to feedback/add, with UserFeedbackParameter building the query
 * in the URL. Both strings are kept so getCacheKey can rebuild that query.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.net.parameter.UserFeedbackParameter;
import com.zalneren.lvr.superlvr.net.response.UserFeedbackResponse;

public class UserFeedbackRequest extends BaseHttpRequest<UserFeedbackResponse> {

    public String contact;
    private String content;

    public UserFeedbackRequest(String contact, String content,
                               OnResponseCallback<UserFeedbackResponse> rsp) {
        super(0, "http://api.vr-video.example/v3/feedback/add" + (new UserFeedbackParameter(contact, content).getParam()), rsp, false);
        this.contact = contact;
        this.content = content;
    }

    @Override
    public String getCacheKey() {
        // Built the same way as the URL from the stored contact and content, so two requests with
        // equal text get the same key.
        return "http://api.vr-video.example/v3/feedback/add" + (new UserFeedbackParameter(contact, content).getParam());
    }
}
