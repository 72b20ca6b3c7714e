/*
 * Reads a config entry by key from the config endpoint, sending "&signcheck=off" with the request
 * but leaving it out of the cache key.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.HelpResponse;

import api.request.KeyParams;
import app.channel.ApiUrls;

public class HelpRequest extends BaseRequest<HelpResponse> {

    private String helpKey;

    public HelpRequest(String key, HttpCallback<HelpResponse> httpCallback) {
        // The extra flag is appended after buildQuery's output, so it is always the last query
        // parameter.
        super(Method.GET, ApiUrls.CONFIG_URL + new KeyParams(key).buildQuery() + "&signcheck=off", httpCallback, false);
        this.helpKey = key;
    }


    @Override
    public String getCacheKey() {
        // Built without "&signcheck=off", so the key covers only the base URL and the key query.
        return ApiUrls.CONFIG_URL + new KeyParams(helpKey).buildQuery();
    }
}
