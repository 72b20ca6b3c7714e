/*
 * Fetches details for one video by id from the video-info endpoint, storing the id so the cache
 * key can rebuild the same IdParams query.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;
import com.zalneren.lvr.superlvr.net.response.VideoDetailResponse;

import api.request.IdParams;
import app.channel.ApiUrls;

/**
 * 视频详情
 */
public class VideoDetailRequest extends BaseRequest<DebrisListResponse> {

    private static String TAG = VideoDetailRequest.class.getSimpleName();
    /**
     * Read only by getCacheKey.
     */
    private String videoId;

    public VideoDetailRequest(String videoId, HttpCallback<VideoDetailResponse> httpCallback) {
        super(Method.GET, ApiUrls.VIDEO_INFO_URL + new IdParams(videoId).buildQuery(), httpCallback, false);
        this.videoId = videoId;
    }

    @Override
    public String getCacheKey() {
        // The key is the full URL with its query, so each video id gets its own key.
        return ApiUrls.VIDEO_INFO_URL + new IdParams(videoId).buildQuery();
    }
}
