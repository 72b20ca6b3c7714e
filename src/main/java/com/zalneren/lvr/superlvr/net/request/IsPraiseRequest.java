/*
 * Sends vid and user_id to the praise/ispraise endpoint through IsPraiseParameter's query string,
 * and results go to the given callback as an IsPraiseResponse.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.net.parameter.IsPraiseParameter;
import com.zalneren.lvr.superlvr.net.response.IsPraiseResponse;

public class IsPraiseRequest extends BaseHttpRequest<IsPraiseResponse> {
    private static String TAG = IsPraiseRequest.class.getSimpleName();

    /**
     * Takes the same arguments and builds the URL the same way as AddPraiseRequest, differing only
     * in endpoint path and response type.
     */
    public IsPraiseRequest(String vid, String user_id, OnResponseCallback<IsPraiseResponse> rsp) {
        super(0, "http://api.vr-video.example/v3/praise/ispraise" + (new IsPraiseParameter
                (vid, user_id).getParam()), rsp, false);
    }
}
