/*
 * Loads one page of replies under a comment from the v4 comment-sublist endpoint, storing the
 * comment id and paging values so getCacheKey can rebuild a key from them.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.SubCommentListResponse;

import api.request.PagedProgramParams;
import api.request.VideoPageParams;
import app.channel.ApiUrls;

/**
 * 评论列表
 */
public class SubCommentListRequest extends BaseRequest<SubCommentListResponse> {
    private static String TAG = SubCommentListRequest.class.getSimpleName();
    /**
     * The three fields exist only for getCacheKey; the request URL is fixed once super has
     * returned.
     */
    private String subCommentId;
    private int pageIndex;
    private int pageSize;

    public SubCommentListRequest(String subCommentId, int pageIndex, int pageSize, HttpCallback<SubCommentListResponse> httpCallback) {
        // The URL query comes from PagedProgramParams built with the comment id and paging values.
        super(Method.GET, ApiUrls.COMMENT_V4_SUBLIST_URL + new PagedProgramParams(subCommentId, pageIndex, pageSize).buildQuery(), httpCallback, false);
        this.subCommentId = subCommentId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String getCacheKey() {
        // Rebuilt from the stored fields on every call, so the key follows the values given to the
        // constructor, e.g. page index 2 with page size 10 for one comment id.
        return ApiUrls.COMMENT_V4_SUBLIST_URL + new VideoPageParams(subCommentId, pageIndex, pageSize).buildQuery();
    }
}
