/*
 * Loads one page of sub-comments for a pid from comment/getsublist. The pid, page and limit are
 * kept in fields so getCacheKey can build a query string later.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.net.parameter.CommentListParameter;
import com.zalneren.lvr.superlvr.net.parameter.SubCommentListParameter;
import com.zalneren.lvr.superlvr.net.response.SubCommentListResponse;

public class SubCommentListRequest extends BaseHttpRequest<SubCommentListResponse> {

    private static String TAG = SubCommentListRequest.class.getSimpleName();
    private String pid;
    private int page;
    private int limit;

    public SubCommentListRequest(String pid, int page, int limit,
                                 OnResponseCallback<SubCommentListResponse> rsp) {
        super(0, "http://api.vr-video.example/v3/comment/getsublist" +
                (new SubCommentListParameter(pid, page, limit).getParam()), rsp,
                false);
        // Stored because the parameter built inside the super() call is not kept, yet getCacheKey
        // needs these three values.
        this.pid = pid;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public String getCacheKey() {
        // The key is the getsublist base URL plus a query built from the stored pid, page and
        // limit.
        return "http://api.vr-video.example/v3/comment/getsublist" + (new CommentListParameter(pid, page, limit).getParam());
    }
}
