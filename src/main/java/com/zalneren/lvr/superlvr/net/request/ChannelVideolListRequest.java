/*
 * Requests one page of a channel's items from page/item, putting channel id, page, limit and sort
 * into the URL through ChannelVideoListParameter. Cached replies are keyed on that parameter's
 * cache string, with a cache time of 2000.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.net.parameter.ChannelVideoListParameter;
import com.zalneren.lvr.superlvr.net.response.ChannelVideoListResponse;
import com.zalneren.lvr.superlvr.net.response.SearchResultResponse;

import java.util.Map;

public class ChannelVideolListRequest extends BaseHttpRequest<ChannelVideoListResponse> {

    private static String TAG = ChannelVideolListRequest.class.getSimpleName();

    public ChannelVideolListRequest(String channelID, int page, int limit, String sort,
                                    OnResponseCallback<ChannelVideoListResponse> rsp) {
        // The URL's parameter object is built before parameter can be assigned, since super() must
        // come first. Both objects are made from the same four arguments.
        super(0, "http://api.vr-video.example/v3/page/item" + (new ChannelVideoListParameter(channelID,
                page, limit,sort).getParam()), rsp, false);
        parameter = new ChannelVideoListParameter(channelID, page, limit,sort);
    }

    @Override
    protected void fillParams(Map<String, String> params) {

    }

    @Override
    public String getCacheKey() {
        // The Debris requests use the same page/item base URL, so this key is told apart from
        // theirs only by what getCacheParam returns.
        return "http://api.vr-video.example/v3/page/item" + parameter.getCacheParam();
    }

    @Override
    protected long getCacheTime() {
        return 2000;
    }
}
