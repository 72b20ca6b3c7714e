/*
 * Submits user feedback by putting the user name and text into the query string of the
 * feedback-add endpoint, keeping both so the cache key can rebuild the same query.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.UserFeedbackResponse;

import api.request.FeedbackParams;
import app.channel.ApiUrls;

/**
 * 用户反馈
 */
public class UserFeedbackRequest extends BaseRequest<UserFeedbackResponse> {
    /**
     * Public and mutable, and getCacheKey reads it, so changing it after construction changes the
     * key but not the URL already sent to super.
     */
    public String userName;
    private String feedbackText;

    public UserFeedbackRequest(String userName, String feedbackText, HttpCallback<UserFeedbackResponse> httpCallback) {
        super(Method.GET, ApiUrls.FEEDBACK_ADD_URL + new FeedbackParams(userName, feedbackText).buildQuery(), httpCallback, false);
        this.userName = userName;
        this.feedbackText = feedbackText;
    }


    @Override
    public String getCacheKey() {
        // Built the same way as the URL passed to super, from the two stored values.
        return ApiUrls.FEEDBACK_ADD_URL + new FeedbackParams(userName, feedbackText).buildQuery();
    }
}
