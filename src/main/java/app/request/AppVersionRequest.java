/*
 * Asks the upgrade-check endpoint about the app version for a name and group id, caching under a
 * key derived from a stored VersionChannelParams.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.GetAppVersionResponse;

import java.util.Map;

import api.request.VersionChannelParams;
import app.channel.ApiUrls;

public class AppVersionRequest extends BaseRequest<GetAppVersionResponse> {


    private static String TAG = AppVersionRequest.class.getSimpleName();

    public AppVersionRequest(HttpCallback<GetAppVersionResponse> httpCallback, String name, String groupId) {
        super(Method.GET, ApiUrls.UPGRADE_CHECK_URL + new VersionChannelParams(name, groupId).buildQuery(), httpCallback, false);
        // params is inherited and can only be set once super has returned; getCacheKey
        // dereferences it, so this assignment has to stay in the constructor.
        params = new VersionChannelParams(name, groupId);
    }

    /**
     * The empty body never calls the base version, so this request adds no headers of its own.
     */
    @Override
    protected void addHeaders(Map<String, String> headers) {
    }

    @Override
    public String getCacheKey() {
        // The key joins the base URL with params.cacheKey() instead of the full URL given to
        // super, so it holds whatever cacheKey() derives from the name and group id.
        return ApiUrls.UPGRADE_CHECK_URL + params.cacheKey();
    }

    @Override
    protected long getTimeout() {
        // The same fixed 2000 is returned by every other request in this package that overrides
        // getTimeout.
        return 2000L;
    }

}
