/*
 * Builds a praise call for one video and user by appending AddPraiseParameter's query string to
 * the praise/dopraise endpoint, then passes it with the callback to BaseHttpRequest.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.net.parameter.AddPraiseParameter;
import com.zalneren.lvr.superlvr.net.response.AddPraiseResponse;

public class AddPraiseRequest extends BaseHttpRequest<AddPraiseResponse> {
    private static String TAG = AddPraiseRequest.class.getSimpleName();

    /**
     * Nothing is stored, so the URL alone carries vid and user_id.
     */
    public AddPraiseRequest(String vid, String user_id, OnResponseCallback<AddPraiseResponse> rsp) {
        super(0, "http://api.vr-video.example/v3/praise/dopraise" + (new AddPraiseParameter
                (vid, user_id).getParam()), rsp, false);
    }
}
