/*
 * Records a praise for a target by putting the link and target ids into the query string of the
 * praise endpoint.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.AddPraiseResponse;

import api.request.VideoUserParams;
import app.channel.ApiUrls;

public class AddPraiseRequest extends BaseRequest<AddPraiseResponse> {


    private static String TAG = AddPraiseRequest.class.getSimpleName();

    public AddPraiseRequest(String linkId, String targetId,
                            HttpCallback<AddPraiseResponse> httpCallback) {
        // The ids go in linkId-then-targetId order, while IsPraiseRequest passes targetId first to
        // a different params class.
        super(Method.GET, ApiUrls.PRAISE_DO_URL + new VideoUserParams(linkId, targetId).buildQuery(), httpCallback, false);
    }

}
