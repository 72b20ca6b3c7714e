/*
 * Requests a playback address for a PlayModel from the VOD endpoint and turns caching off for it.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.PlayModel;
import com.zalneren.lvr.superlvr.net.response.PlayResponse;

import api.request.PlayParams;
import app.channel.ApiUrls;

/**
 * 播放地址
 */
public class PlayRequest extends BaseRequest<PlayResponse> {

    private static String TAG = PlayRequest.class.getSimpleName();

    public PlayRequest(PlayModel playModel, HttpCallback<PlayResponse> httpCallback) {
        super(Method.GET, ApiUrls.VOD_GET_URL + new PlayParams(playModel).buildQuery(), httpCallback, false);
        // params is stored even though this class has no getCacheKey override.
        params = new PlayParams(playModel);
        // Caching is switched off for playback lookups, so each call asks the server again.
        setShouldCache(false);
    }
}
