/*
 * Queries the resource-info endpoint with no caller inputs, keeping an EmptyParams so getCacheKey
 * can build the key from the base URL.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.CheckSkinAlterResponse;

import java.util.Map;

import api.request.EmptyParams;
import app.channel.ApiUrls;

public class CheckSkinAlterRequest extends BaseRequest<CheckSkinAlterResponse> {


    private static String TAG = CheckSkinAlterRequest.class.getSimpleName();

    public CheckSkinAlterRequest(HttpCallback<CheckSkinAlterResponse> httpCallback) {
        super(Method.GET, ApiUrls.RESOURCE_INFO_URL + new EmptyParams().buildQuery(), httpCallback, false);
        // Stored for getCacheKey; the URL above was built from a separate EmptyParams instance.
        params = new EmptyParams();
    }

    @Override
    protected void addHeaders(Map<String, String> headers) {
    }

    @Override
    public String getCacheKey() {
        // No value varies per call here, so every instance builds its key from the same base URL
        // and EmptyParams.
        return ApiUrls.RESOURCE_INFO_URL + params.cacheKey();
    }

    @Override
    protected long getTimeout() {
        return 2000L;
    }

}
