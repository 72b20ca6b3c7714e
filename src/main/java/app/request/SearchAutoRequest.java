/*
 * Fetches search suggestions for a typed key from the suggest endpoint, with the cache key taken
 * from a WParams built from the same key.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.SearchAutoResponse;

import java.util.Map;

import api.request.WParams;
import app.channel.ApiUrls;

/**
 * search auto list
 */
public class SearchAutoRequest extends BaseRequest<SearchAutoResponse> {

    private static String TAG = SearchAutoRequest.class.getSimpleName();

    public SearchAutoRequest(String key,
                             HttpCallback<SearchAutoResponse> httpCallback) {
        super(Method.GET, ApiUrls.SUGGEST_URL + new WParams(key).buildQuery(), httpCallback, false);
        // Built from the same key as the URL; getCacheKey reads this copy.
        params = new WParams(key);
    }

    @Override
    protected void addHeaders(Map<String, String> headers) {
    }

    @Override
    public String getCacheKey() {
        // The key varies only by what WParams' cacheKey() derives from the search key, e.g. each
        // distinct prefix the user types.
        return ApiUrls.SUGGEST_URL + params.cacheKey();
    }

    @Override
    protected long getTimeout() {
        return 2000L;
    }

}
