/*
 * Pages through a program's items by sending programId, page, pageSize and sort to the alternate
 * page-item endpoint, with the cache key derived from a PagedSortParams built from the same four
 * values.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.ChannelVideoListResponse;
import com.zalneren.lvr.superlvr.net.response.SearchResultResponse;

import java.util.Map;

import api.request.PagedSortParams;
import app.channel.ApiUrls;

public class ChannelVideoListRequest extends BaseRequest<SearchResultResponse> {


    private static String TAG = ChannelVideoListRequest.class.getSimpleName();

    public ChannelVideoListRequest(String programId, int page, int pageSize, String sort,
                                   HttpCallback<ChannelVideoListResponse> httpCallback) {
        super(Method.GET, ApiUrls.PAGE_ITEM_ALT_URL + new PagedSortParams(programId, page, pageSize, sort).buildQuery(), httpCallback, false);
        // The URL and the stored params are built separately but from identical arguments, so
        // getCacheKey sees exactly the values sent.
        params = new PagedSortParams(programId, page, pageSize, sort);
    }

    @Override
    protected void addHeaders(Map<String, String> headers) {
    }

    @Override
    public String getCacheKey() {
        // For example, asking for page 1 and then page 2 builds two PagedSortParams that differ
        // only in page, and whether they share a cache entry depends solely on what cacheKey()
        // derives from them.
        return ApiUrls.PAGE_ITEM_ALT_URL + params.cacheKey();
    }

    @Override
    protected long getTimeout() {
        return 2000L;
    }

}
