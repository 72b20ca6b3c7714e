/*
 * Fetches the channel list from an endpoint that takes no inputs, still using EmptyParams so both
 * the query suffix and the cache-key part come from a params object.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.ChannelListResponse;
import com.zalneren.lvr.superlvr.net.response.SearchResultResponse;

import java.util.Map;

import api.request.EmptyParams;
import app.channel.ApiUrls;

public class ChannelListRequest extends BaseRequest<SearchResultResponse> {

    private static String TAG = ChannelListRequest.class.getSimpleName();

    public ChannelListRequest(HttpCallback<ChannelListResponse> httpCallback) {
        // Even with no inputs, EmptyParams().buildQuery() is still appended, so the URL carries
        // whatever query that class produces.
        super(Method.GET, ApiUrls.CHANNEL_LIST_URL + new EmptyParams().buildQuery(), httpCallback, false);
        params = new EmptyParams();
    }

    @Override
    protected void addHeaders(Map<String, String> headers) {
    }

    @Override
    public String getCacheKey() {
        // The cache key reads the EmptyParams stored in the constructor, not a freshly built one.
        return ApiUrls.CHANNEL_LIST_URL + params.cacheKey();
    }

    @Override
    protected long getTimeout() {
        return 2000L;
    }

}
