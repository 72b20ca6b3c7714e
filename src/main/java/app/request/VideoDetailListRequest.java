/*
 * Fetches the related-video list for a video and source id, logging the URL it builds and keeping
 * both ids so the cache key can rebuild the same IdLimitSignParams query.
 */
package app.request;

import android.util.Log;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;
import com.zalneren.lvr.superlvr.net.response.VideoDetailListResponse;

import api.request.IdLimitSignParams;
import app.channel.ApiUrls;

/**
 * 视频详情
 */
public class VideoDetailListRequest extends BaseRequest<DebrisListResponse> {

    /**
     * Both ids are stored only for getCacheKey.
     */
    private String videoId;
    private String sourceId;

    public VideoDetailListRequest(String videoId, String sourceId, HttpCallback<VideoDetailListResponse> httpCallback) {
        super(Method.GET, ApiUrls.VIDEO_REL_URL + new IdLimitSignParams(videoId, sourceId).buildQuery(), httpCallback, false);
        this.videoId = videoId;
        this.sourceId = sourceId;
        // Logs the full URL at error level under the tag "tag" each time a request is constructed,
        // building a third IdLimitSignParams just for the message.
        Log.e("tag", ApiUrls.VIDEO_REL_URL + new IdLimitSignParams(videoId, sourceId).buildQuery());
    }


    @Override
    public String getCacheKey() {
        // The key is the full URL with its query, built the same way as the one passed to super.
        return ApiUrls.VIDEO_REL_URL + new IdLimitSignParams(videoId, sourceId).buildQuery();
    }
}
