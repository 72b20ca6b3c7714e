/*
 * Fetches a list from page/item using the query of a no-argument DebrisSearchParameter, and the
 * caller's callback receives a DebrisListResponse.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.net.parameter.DebrisSearchParameter;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;

public class DebrisSearchRequest extends BaseHttpRequest<DebrisListResponse> {

    private static String TAG = DebrisSearchRequest.class.getSimpleName();

    public DebrisSearchRequest(OnResponseCallback<DebrisListResponse> rsp) {
        super(0, "http://api.vr-video.example/v3/page/item" + new DebrisSearchParameter().getParam(), rsp,
                false);
    }

    @Override
    public String getCacheKey() {
        // A fresh parameter is built on each call because nothing from the constructor is kept.
        // The key has the same form as the URL.
        return "http://api.vr-video.example/v3/page/item" + new DebrisSearchParameter().getParam();
    }
}
