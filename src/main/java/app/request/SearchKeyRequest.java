/*
 * Reads a config entry by key from the alternate config endpoint, sending "&signcheck=off" with
 * the request but leaving it out of the cache key, as HelpRequest does.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.HelpResponse;
import com.zalneren.lvr.superlvr.net.response.SearchKeyResponse;

import api.request.KeyParams;
import app.channel.ApiUrls;

public class SearchKeyRequest extends BaseRequest<HelpResponse> {

    private String searchKey;

    public SearchKeyRequest(String key, HttpCallback<SearchKeyResponse> httpCallback) {
        super(Method.GET, ApiUrls.CONFIG_URL_ALT + new KeyParams(key).buildQuery() + "&signcheck=off", httpCallback, false);
        // Kept only so getCacheKey can rebuild the key query.
        this.searchKey = key;
    }


    @Override
    public String getCacheKey() {
        // The key omits "&signcheck=off" and holds only the alternate base URL plus the key query.
        return ApiUrls.CONFIG_URL_ALT + new KeyParams(searchKey).buildQuery();
    }
}
