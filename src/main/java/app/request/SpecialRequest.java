/*
 * Fetches the topic list from an endpoint that takes no inputs, caching under the base URL plus an
 * EmptyParams cache key.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.SearchResultResponse;
import com.zalneren.lvr.superlvr.net.response.SpaaaaResponse;

import java.util.Map;

import api.request.EmptyParams;
import app.channel.ApiUrls;

public class SpecialRequest extends BaseRequest<SearchResultResponse> {

    private static String TAG = SpecialRequest.class.getSimpleName();

    public SpecialRequest(HttpCallback<SpaaaaResponse> httpCallback) {
        super(Method.GET, ApiUrls.TOPIC_LIST_URL + new EmptyParams().buildQuery(), httpCallback, false);
        // getCacheKey dereferences this field, so it is set right after super.
        params = new EmptyParams();
    }

    @Override
    protected void addHeaders(Map<String, String> headers) {
    }

    @Override
    public String getCacheKey() {
        // Nothing varies per call, so every instance builds the same key inputs.
        return ApiUrls.TOPIC_LIST_URL + params.cacheKey();
    }

    @Override
    protected long getTimeout() {
        // Fixed 2000 shared with the other requests that override getTimeout.
        return 2000L;
    }

}
