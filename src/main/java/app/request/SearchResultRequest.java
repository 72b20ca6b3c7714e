/*
 * Runs a paged search for a key through SearchPageParams, which supplies the query string, the
 * cache key and, unlike every other request in this package, the request headers.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.SearchResultResponse;

import java.util.Map;

import api.request.SearchPageParams;
import app.channel.ApiUrls;

public class SearchResultRequest extends BaseRequest<SearchResultResponse> {

    private static String TAG = SearchResultRequest.class.getSimpleName();

    public SearchResultRequest(String key, int page, int limit,
                               HttpCallback<SearchResultResponse> httpCallback) {
        super(Method.GET, ApiUrls.SEARCH_URL + new SearchPageParams(key, page, limit).buildQuery(), httpCallback, false);
        // This stored params object feeds both addHeaders and getCacheKey, so it must be set
        // before either runs.
        params = new SearchPageParams(key, page, limit);
    }

    @Override
    protected void addHeaders(Map<String, String> headers) {
        // The only addHeaders here that does anything: SearchPageParams writes its own entries
        // into the header map.
        params.fill(headers);
    }

    @Override
    public String getCacheKey() {
        // The key depends on the key, page and limit only through cacheKey(), e.g. the same key
        // with limit 10 and limit 20 builds different params.
        return ApiUrls.SEARCH_URL + params.cacheKey();
    }

    @Override
    protected long getTimeout() {
        return 2000L;
    }

}
