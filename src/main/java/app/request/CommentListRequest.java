/*
 * Loads one page of comments for a target from the v4 comment-list endpoint, storing the target
 * and paging values so the cache key can rebuild the same query.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.CommentListResponse;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;

import api.request.VideoPageParams;
import app.channel.ApiUrls;

/**
 * 评论列表
 */
public class CommentListRequest extends BaseRequest<DebrisListResponse> {


    private static String TAG = CommentListRequest.class.getSimpleName();

    /**
     * The three fields are kept only so getCacheKey can rebuild the query; the URL itself is fixed
     * once super has returned.
     */
    private String targetId;
    private int pageIndex;
    private int pageSize;

    public CommentListRequest(String targetId, int pageIndex, int pageSize, HttpCallback<CommentListResponse> httpCallback) {
        super(Method.GET, ApiUrls.COMMENT_V4_LIST_URL + new VideoPageParams(targetId, pageIndex, pageSize).buildQuery(), httpCallback, false);
        this.targetId = targetId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String getCacheKey() {
        // Unlike the parameter-object requests, the key here is the full built query string, e.g.
        // target, page index and page size together, so each page of each target gets its own key.
        return ApiUrls.COMMENT_V4_LIST_URL + new VideoPageParams(targetId, pageIndex, pageSize).buildQuery();
    }
}
