/*
 * Loads video content for a pair of ids from the v4 page-item endpoint, keeping the ids so the
 * cache key can rebuild the same VerifySignParams query.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;

import api.request.VerifySignParams;
import app.channel.ApiUrls;

/**
 * 视频内容
 */
public class DebrisListByKeyRequest extends BaseRequest<DebrisListResponse> {


    /**
     * These copies of the snake_case constructor arguments are read only by getCacheKey.
     */
    private String primaryId;
    private String secondaryId;

    public DebrisListByKeyRequest(String primary_id, String secondary_id, HttpCallback<DebrisListResponse> httpCallback) {
        super(Method.GET, ApiUrls.PAGE_ITEM_V4_URL + new VerifySignParams(primary_id, secondary_id).buildQuery(), httpCallback, false);
        this.primaryId = primary_id;
        this.secondaryId = secondary_id;
    }


    @Override
    public String getCacheKey() {
        // Built the same way as the URL passed to super, so the key carries the same query as the
        // request.
        return ApiUrls.PAGE_ITEM_V4_URL + new VerifySignParams(primaryId, secondaryId).buildQuery();
    }
}
