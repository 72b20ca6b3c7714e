/*
 * Writes a video id under vid together with page and limit, with the two ints turned into decimal
 * strings by concatenation.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class VideoPageParams extends BaseParams {

    String videoId;
    int page;
    int limit;


    public VideoPageParams(String videoId, int page, int limit) {
        this.videoId = videoId;
        this.page = page;
        this.limit = limit;
    }


    @Override
    public void fillParams(Map<String, String> params) {
        params.put("vid", videoId);
        params.put("page", "" + page);
        params.put("limit", "" + limit);
    }
}
