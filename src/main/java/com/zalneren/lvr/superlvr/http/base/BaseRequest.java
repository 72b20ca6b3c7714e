/*
 * Volley request base that fetches the body as UTF-8 text and hands it to the response object held
 * by the HttpCallback. deliverResponse runs that object's parser, then calls OnSuccess when the
 * parser returns 0 and OnError otherwise. Transport failures reach OnError through deliverError.
 * Subclasses supply headers through addHeaders and the timeout through getTimeout.
 */
package com.zalneren.lvr.superlvr.http.base;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley 请求基类：取回 JSON 文本，交给回调的响应对象解析，再分发给 OnSuccess / OnError。
 */
public abstract class BaseRequest<T> extends Request<String> {

    protected BaseParams params;

    private final HttpCallback callback;

    public BaseRequest(int method, String url, HttpCallback<?> callback, boolean shouldCache) {
        // No Volley error listener is passed because deliverError is overridden below.
        super(method, url, null);
        this.callback = callback;
        setShouldCache(shouldCache);
        // getTimeout runs inside the constructor, so an override sees none of its subclass's
        // fields set yet. Zero retries means a single attempt.
        setRetryPolicy(new DefaultRetryPolicy((int) getTimeout(), 0, 1f));
    }

    protected void addHeaders(Map<String, String> headers) {
    }

    protected long getTimeout() {
        return DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        addHeaders(headers);
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The parsed cache headers are what Volley stores when shouldCache is true.
            return Response.success(new String(response.data, "UTF-8"), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void deliverResponse(String json) {
        BaseHttpResponse response = (BaseHttpResponse) callback.getResponse();
        int result;
        try {
            result = response.parser(json);
        } catch (RuntimeException e) {
            callback.OnError(new BaseHttpError(-1, e.toString()));
            return;
        }
        if (result == 0) {
            callback.OnSuccess(response);
        } else {
            // A non-zero errno written by the parser wins over the return value. For example,
            // errno 401 with result -1 gives type 401, while errno 0 gives -1. The raw JSON
            // becomes the message.
            callback.OnError(new BaseHttpError(response.errno != 0 ? response.errno : result, json));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // The HTTP status is used when the server answered, for example 404. Timeouts and lost
        // connections have no response and give TYPE_NETWORK.
        int type = error.networkResponse != null ? error.networkResponse.statusCode : BaseHttpError.TYPE_NETWORK;
        callback.OnError(new BaseHttpError(type, String.valueOf(error)));
    }
}
