/*
 * Fetches the course channel list from an endpoint that takes no inputs, logging the URL it
 * requests, and caches under the base URL plus an EmptyParams cache key.
 */
package app.request;

import android.util.Log;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.CourseChannelListResponse;
import com.zalneren.lvr.superlvr.net.response.SearchResultResponse;

import java.util.Map;

import api.request.EmptyParams;
import app.channel.ApiUrls;

public class CourseChannelListRequest extends BaseRequest<SearchResultResponse> {

    private static String TAG = CourseChannelListRequest.class.getSimpleName();

    public CourseChannelListRequest(HttpCallback<CourseChannelListResponse> httpCallback) {
        super(Method.GET, ApiUrls.COURSE_LIST_URL + new EmptyParams().buildQuery(), httpCallback, false);
        // Logs the full request URL at info level under the tag "tracer ", building another
        // EmptyParams just for the message.
        Log.i("tracer ", ApiUrls.COURSE_LIST_URL + new EmptyParams().buildQuery());
        params = new EmptyParams();
    }

    @Override
    protected void addHeaders(Map<String, String> headers) {
    }

    @Override
    public String getCacheKey() {
        // This runs on every getCacheKey call, so each cache lookup writes a log line; the logged
        // text is the full query, while the returned key uses cacheKey().
        Log.i("tracer hh", ApiUrls.COURSE_LIST_URL + new EmptyParams().buildQuery());
        // params was set in the constructor and has to be non-null here.
        return ApiUrls.COURSE_LIST_URL + params.cacheKey();
    }

    @Override
    protected long getTimeout() {
        return 2000L;
    }

}
