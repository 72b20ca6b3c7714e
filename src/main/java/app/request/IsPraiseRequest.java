/*
 * Asks the praise endpoint whether a target is praised, sending the target and link ids through
 * VideoUserAltParams.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.IsPraiseResponse;

import api.request.VideoUserAltParams;
import app.channel.ApiUrls;

public class IsPraiseRequest extends BaseRequest<IsPraiseResponse> {


    private static String TAG = IsPraiseRequest.class.getSimpleName();

    public IsPraiseRequest(String targetId, String linkId,
                           HttpCallback<IsPraiseResponse> httpCallback) {
        // Here targetId comes before linkId, the reverse of AddPraiseRequest's argument order.
        super(Method.GET, ApiUrls.PRAISE_IS_URL + new VideoUserAltParams(targetId, linkId).buildQuery(), httpCallback, false);
    }

}
