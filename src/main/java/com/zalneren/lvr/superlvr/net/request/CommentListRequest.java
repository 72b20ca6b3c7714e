/*
 * Loads one page of comments for an id from comment/list. The id, page and limit are kept in
 * fields so getCacheKey can rebuild the same CommentListParameter query, making the key the same
 * text as the request URL.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.net.parameter.CommentListParameter;
import com.zalneren.lvr.superlvr.net.response.CommentListResponse;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;

public class CommentListRequest extends BaseHttpRequest<CommentListResponse> {

    private static String TAG = CommentListRequest.class.getSimpleName();
    private String id;
    private int page;
    private int limit;

    public CommentListRequest(String id, int page, int limit,
                              OnResponseCallback<CommentListResponse> rsp) {
        super(0, "http://api.vr-video.example/v3/comment/list" + (new CommentListParameter(id, page, limit)
                        .getParam()), rsp,
                false);
        // Saved because getCacheKey runs later, and the parameter built for the super() call is
        // not kept.
        this.id = id;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public String getCacheKey() {
        return "http://api.vr-video.example/v3/comment/list" + (new CommentListParameter(id, page, limit).getParam());
    }
}
