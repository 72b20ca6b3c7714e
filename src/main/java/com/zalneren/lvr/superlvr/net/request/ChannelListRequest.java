/*
 * Fetches the channel list from the channel/list endpoint, with the query string taken from a
 * ChannelParameter. It also supplies the base class with a cache key built from that parameter and
 * a cache time of 2000.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.net.parameter.ChannelParameter;
import com.zalneren.lvr.superlvr.net.response.ChannelListResponse;
import com.zalneren.lvr.superlvr.net.response.SearchResultResponse;

import java.util.Map;

public class ChannelListRequest extends BaseHttpRequest<ChannelListResponse> {

    private static String TAG = ChannelListRequest.class.getSimpleName();

    public ChannelListRequest(OnResponseCallback<ChannelListResponse> rsp) {
        // Java requires super() to come first, so the URL builds its own ChannelParameter. The
        // second instance, stored in parameter, serves getCacheKey.
        super(0, "http://api.vr-video.example/v3/channel/list" + new ChannelParameter().getParam(), rsp, false);
        parameter = new ChannelParameter();
    }

    /**
     * Adds nothing to params, because the query is already in the URL.
     */
    @Override
    protected void fillParams(Map<String, String> params) {

    }

    @Override
    public String getCacheKey() {
        return "http://api.vr-video.example/v3/channel/list" + parameter.getCacheParam();
    }

    @Override
    protected long getCacheTime() {
        return 2000;
    }
}
