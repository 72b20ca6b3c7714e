/*
 * Loads recommended video content through FixedId34Params, which takes no caller inputs, from the
 * v3 page-item endpoint rather than the v4 one used by the other fixed-id requests.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;

import api.request.FixedId34Params;
import app.channel.ApiUrls;

/**
 * 视频内容
 */
public class DebrisRecommendListRequest extends BaseRequest<DebrisListResponse> {

    private static String TAG = DebrisRecommendListRequest.class.getSimpleName();

    public DebrisRecommendListRequest(HttpCallback<DebrisListResponse> httpCallback) {
        // Only the callback varies, so every instance targets the same URL.
        super(Method.GET, ApiUrls.PAGE_ITEM_V3_URL + new FixedId34Params().buildQuery(), httpCallback, false);
    }


    @Override
    public String getCacheKey() {
        // The key is rebuilt the same way as the request URL, on the v3 base.
        return ApiUrls.PAGE_ITEM_V3_URL + new FixedId34Params().buildQuery();
    }
}
