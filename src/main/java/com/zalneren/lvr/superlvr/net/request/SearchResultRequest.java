/*
 * Runs a paged search for a word on the search endpoint. SearchResultParameter supplies the URL
 * query, the cache string and the params map entries, and the cache time is 2000.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.net.parameter.SearchResultParameter;
import com.zalneren.lvr.superlvr.net.response.SearchResultResponse;

import java.util.Map;

public class SearchResultRequest extends BaseHttpRequest<SearchResultResponse> {

    private static String TAG = SearchResultRequest.class.getSimpleName();

    public SearchResultRequest(String word, int page, int limit,
                               OnResponseCallback<SearchResultResponse> rsp) {
        super(0, "http://api.vr-video.example/v3/search" + (new SearchResultParameter(word, page, limit)
                        .getParam()), rsp,
                false);
        // Assigned after super() because Java allows no field access in its arguments. It is built
        // from the same word, page and limit as the URL's instance.
        parameter = new SearchResultParameter(word, page, limit);
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // Unlike the empty overrides in ChannelListRequest and SearchAutoRequest, this one lets
        // the parameter fill the params map in addition to the URL query.
        parameter.fillParams(params);

    }

    @Override
    public String getCacheKey() {
        return "http://api.vr-video.example/v3/search" + parameter.getCacheParam();
    }

    @Override
    protected long getCacheTime() {
        return 2000;
    }
}
