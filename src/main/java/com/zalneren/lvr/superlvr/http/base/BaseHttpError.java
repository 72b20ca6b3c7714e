/*
 * Immutable value for a failed request that pairs a numeric error type with a message. toString
 * prints both.
 */
package com.zalneren.lvr.superlvr.http.base;

/**
 * 请求失败：errorType 为服务器的错误号，网络错误时为 HTTP 状态码，无响应时为 TYPE_NETWORK。
 */
public class BaseHttpError {

    /**
     * Negative, so it cannot be mistaken for an HTTP status code.
     */
    public static final int TYPE_NETWORK = -100;

    private final int errorType;
    private final String message;

    public BaseHttpError(int errorType, String message) {
        this.errorType = errorType;
        this.message = message;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BaseHttpError{" + errorType + ", " + message + "}";
    }
}
