/*
 * Reads config for one key from the config endpoint. The key is stored so getCacheKey can rebuild
 * the HelpParameter query.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.net.parameter.HelpParameter;
import com.zalneren.lvr.superlvr.net.response.HelpResponse;

public class HelpRequest extends BaseHttpRequest<HelpResponse> {

    private String key;

    public HelpRequest(String key,
                       OnResponseCallback<HelpResponse> rsp) {
        // The URL adds &signcheck=off after the parameter query, but the cache key leaves that
        // suffix out, so the URL and the key differ by it.
        super(0, "http://api.vr-video.example/v3/config" + (new HelpParameter(key).getParam())
                + "&signcheck=off", rsp, false);
        this.key = key;
    }

    @Override
    public String getCacheKey() {
        return "http://api.vr-video.example/v3/config" + (new HelpParameter(key).getParam());
    }
}
