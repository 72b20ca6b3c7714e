/*
 * Callback that owns the response object. BaseRequest fetches it through getResponse, fills it
 * through its parser, and hands that same instance to OnSuccess.
 */
package com.zalneren.lvr.superlvr.http.base;

/**
 * 请求回调，在主线程执行。构造时传入的响应对象负责解析，成功后交给 OnSuccess。
 */
public abstract class HttpCallback<T> {

    private final T response;

    public HttpCallback(T response) {
        this.response = response;
    }

    public T getResponse() {
        return response;
    }

    public abstract void OnSuccess(T response);

    public abstract void OnError(BaseHttpError error);
}
