/*
 * Pairs a video id with a user id and writes them under vid and user_id, the same keys and output
 * as VideoUserParams.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class VideoUserAltParams extends BaseParams {

    String videoId;
    String userId;

    public VideoUserAltParams(String videoId, String userId) {
        this.videoId = videoId;
        this.userId = userId;
    }

    @Override
    public void fillParams(Map<String, String> params) {
        params.put("vid", videoId);
        params.put("user_id", userId);
    }
}
