/*
 * Loads home video content from the v4 page-item endpoint using FixedId31Params, which takes no
 * caller inputs.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;

import api.request.FixedId31Params;
import app.channel.ApiUrls;

/**
 * 视频内容
 */
public class DebrisHomeListRequest extends BaseRequest<DebrisListResponse> {

    private static String TAG = DebrisHomeListRequest.class.getSimpleName();

    public DebrisHomeListRequest(HttpCallback<DebrisListResponse> httpCallback) {
        // The only varying input is the callback, so every instance requests the same URL.
        super(Method.GET, ApiUrls.PAGE_ITEM_V4_URL + new FixedId31Params().buildQuery(), httpCallback, false);
    }


    @Override
    public String getCacheKey() {
        // The key is rebuilt the same way as the URL passed to super, from a new FixedId31Params.
        return ApiUrls.PAGE_ITEM_V4_URL + new FixedId31Params().buildQuery();
    }
}
