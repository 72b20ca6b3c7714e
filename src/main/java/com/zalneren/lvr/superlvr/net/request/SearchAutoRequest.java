/*
 * Sends a word to the suggest endpoint through SearchAutoParameter's query string. Cached replies
 * are keyed on that parameter's cache string, with a cache time of 2000.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.net.parameter.SearchAutoParameter;
import com.zalneren.lvr.superlvr.net.response.SearchAutoResponse;

import java.util.Map;

public class SearchAutoRequest extends BaseHttpRequest<SearchAutoResponse> {

    private static String TAG = SearchAutoRequest.class.getSimpleName();

    public SearchAutoRequest(String word,
                             OnResponseCallback<SearchAutoResponse> rsp) {
        super(0, "http://api.vr-video.example/v3/suggest" + new SearchAutoParameter(word)
                .getParam
                        (), rsp, false);
        // A second SearchAutoParameter is kept for getCacheKey. The one in the URL has to be built
        // first, because super() must lead the constructor.
        parameter = new SearchAutoParameter(word);
    }

    /**
     * Left empty because the word already travels in the URL.
     */
    @Override
    protected void fillParams(Map<String, String> params) {

    }

    @Override
    public String getCacheKey() {
        return "http://api.vr-video.example/v3/suggest" + parameter.getCacheParam();
    }

    @Override
    protected long getCacheTime() {
        return 2000;
    }
}
