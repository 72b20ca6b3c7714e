/*
 * Checks card binding against the check-bind-card endpoint, which needs no inputs, and caches
 * under a key built from an EmptyParams.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.BindPwdResponse;
import com.zalneren.lvr.superlvr.net.response.CheckPwdResponse;

import java.util.Map;

import api.request.EmptyParams;
import app.channel.ApiUrls;

public class CheckPwdRequest extends BaseRequest<BindPwdResponse> {

    private static String TAG = IsPraiseRequest.class.getSimpleName();

    public CheckPwdRequest(HttpCallback<CheckPwdResponse> httpCallback) {
        super(Method.GET, ApiUrls.CHECK_BIND_CARD_URL + new EmptyParams().buildQuery(), httpCallback, false);
        // getCacheKey dereferences params, so it is set here right after super.
        params = new EmptyParams();
    }

    @Override
    protected void addHeaders(Map<String, String> headers) {
    }

    @Override
    public String getCacheKey() {
        // The key is the base URL plus EmptyParams' cacheKey(), with no per-call values in it.
        return ApiUrls.CHECK_BIND_CARD_URL + params.cacheKey();
    }

    @Override
    protected long getTimeout() {
        return 2000L;
    }

}
