/*
 * Binds a card by sending its number and password in the query string of the bind-card endpoint,
 * with a second CardCourseParams built from the same two values behind the cache key.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.BindPwdResponse;

import java.util.Map;

import api.request.CardCourseParams;
import app.channel.ApiUrls;

public class BindPwdRequest extends BaseRequest<BindPwdResponse> {

    private static String TAG = IsPraiseRequest.class.getSimpleName();

    public BindPwdRequest(String cardNo, String cardPwd,
                          HttpCallback<BindPwdResponse> httpCallback) {
        super(Method.GET, ApiUrls.BIND_CARD_URL + new CardCourseParams(cardNo, cardPwd).buildQuery(), httpCallback, false);
        // This stored copy is what getCacheKey reads, so the key and the URL both come from the
        // same cardNo and cardPwd.
        params = new CardCourseParams(cardNo, cardPwd);
    }

    @Override
    protected void addHeaders(Map<String, String> headers) {
    }

    @Override
    public String getCacheKey() {
        // For example, two binds with the same card number and password rebuild equal
        // CardCourseParams inputs and reach this key through the same cacheKey() call.
        return ApiUrls.BIND_CARD_URL + params.cacheKey();
    }

    @Override
    protected long getTimeout() {
        return 2000L;
    }

}
