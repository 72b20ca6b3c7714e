/*
 * Stores a video id and a user id, and when fillParams runs writes them into the map as vid and
 * user_id.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class VideoUserParams extends BaseParams {
    String videoId;
    String userId;

    public VideoUserParams(String videoId, String userId) {
        this.videoId = videoId;
        this.userId = userId;
    }


    @Override
    public void fillParams(Map<String, String> params) {
        params.put("vid", videoId);
        params.put("user_id", userId);
    }
}
