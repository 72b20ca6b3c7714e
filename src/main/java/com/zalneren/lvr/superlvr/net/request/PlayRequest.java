/*
 * Sends the values PlayParameter takes from a PlayModel to vod/getVod as a URL query, and turns
 * caching off for this request.
 */
package com.zalneren.lvr.superlvr.net.request;

import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.model.PlayModel;
import com.zalneren.lvr.superlvr.net.parameter.PlayParameter;
import com.zalneren.lvr.superlvr.net.response.PlayResponse;

public class PlayRequest extends BaseHttpRequest<PlayResponse> {

    private static String TAG = PlayRequest.class.getSimpleName();

    public PlayRequest(PlayModel playModel,
                       OnResponseCallback<PlayResponse> rsp) {
        super(0, "http://api.vr-video.example/v3/vod/getVod" + (new PlayParameter
                (playModel).getParam()), rsp, false);
        parameter = new PlayParameter(playModel);
        // Because caching is off, no getCacheKey or getCacheTime override is given here, unlike
        // the list requests.
        setShouldCache(false);
    }
}
