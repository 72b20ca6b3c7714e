/*
 * Fetches the bought-course list from an endpoint that takes no inputs and caches under the base
 * URL plus an EmptyParams cache key.
 */
package app.request;

import android.util.Log;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.CourseListResponse;

import java.util.Map;

import api.request.EmptyParams;
import app.channel.ApiUrls;

public class CourseListRequest extends BaseRequest<CourseListResponse> {

    public CourseListRequest(HttpCallback<CourseListResponse> httpCallback) {
        super(Method.GET, ApiUrls.BOUGHT_COURSE_URL + new EmptyParams().buildQuery(), httpCallback, false);
        // getCacheKey reads this field, so it is assigned right after super; this class declares
        // no TAG.
        params = new EmptyParams();
    }

    @Override
    protected void addHeaders(Map<String, String> headers) {
    }

    @Override
    public String getCacheKey() {
        // Logs the full URL at info level on every key lookup, while the key itself uses
        // cacheKey() rather than the logged query.
        Log.i("tracer hh", ApiUrls.BOUGHT_COURSE_URL + new EmptyParams().buildQuery());
        return ApiUrls.BOUGHT_COURSE_URL + params.cacheKey();
    }

    @Override
    protected long getTimeout() {
        return 2000L;
    }

}
