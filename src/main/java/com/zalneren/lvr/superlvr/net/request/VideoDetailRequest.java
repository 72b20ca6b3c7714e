/*
 * Fetches details for one id from video/info. The id is kept so getCacheKey can rebuild
 * VideoDetailParameter's query and key the cache on text equal to the request URL.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.net.parameter.VideoDetailParameter;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;
import com.zalneren.lvr.superlvr.net.response.VideoDetailResponse;

public class VideoDetailRequest extends BaseHttpRequest<VideoDetailResponse> {

    private static String TAG = VideoDetailRequest.class.getSimpleName();
    private String id;


    public VideoDetailRequest(String id,
                              OnResponseCallback<VideoDetailResponse> rsp) {
        super(0, "http://api.vr-video.example/v3/video/info" + (new VideoDetailParameter(id).getParam()),
                rsp,
                false);
        // Only the id is stored. The VideoDetailParameter made for super() is used just for its
        // query string, so getCacheKey builds a new one from this field.
        this.id = id;
    }

    @Override
    public String getCacheKey() {
        return "http://api.vr-video.example/v3/video/info" + (new VideoDetailParameter(id).getParam());
    }
}
