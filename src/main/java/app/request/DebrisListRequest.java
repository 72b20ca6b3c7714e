/*
 * Loads video content from the v4 page-item endpoint using FixedId37Params, which takes no caller
 * inputs.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;

import api.request.FixedId37Params;
import app.channel.ApiUrls;

/**
 * 视频内容
 */
public class DebrisListRequest extends BaseRequest<DebrisListResponse> {

    private static String TAG = DebrisListRequest.class.getSimpleName();

    public DebrisListRequest(HttpCallback<DebrisListResponse> httpCallback) {
        // Same endpoint as the home list but a different fixed params class.
        super(Method.GET, ApiUrls.PAGE_ITEM_V4_URL + new FixedId37Params().buildQuery(), httpCallback, false);
    }


    @Override
    public String getCacheKey() {
        // The key is rebuilt the same way as the URL passed to super, from a new FixedId37Params.
        return ApiUrls.PAGE_ITEM_V4_URL + new FixedId37Params().buildQuery();
    }
}
