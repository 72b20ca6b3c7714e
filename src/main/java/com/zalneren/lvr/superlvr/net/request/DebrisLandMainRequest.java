/*
 * Requests page/item with the query from a no-argument DebrisLandMainParameter. Since the caller
 * passes no input, neither the URL nor the cache key depends on anything outside this class.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.net.parameter.DebrisLandMainParameter;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;

public class DebrisLandMainRequest extends BaseHttpRequest<DebrisListResponse> {

    private static String TAG = DebrisLandMainRequest.class.getSimpleName();

    public DebrisLandMainRequest(OnResponseCallback<DebrisListResponse> rsp) {
        super(0, "http://api.vr-video.example/v3/page/item" + new DebrisLandMainParameter().getParam(),
                rsp, false);
    }

    @Override
    public String getCacheKey() {
        // Rebuilt with getParam, so the key has the same form as the request URL. It differs from
        // other page/item keys only through this parameter class's query.
        return "http://api.vr-video.example/v3/page/item" + new DebrisLandMainParameter().getParam();
    }
}
