/*
 * Checked exception base, constructed either bare or with a detail message.
 */
package com.letv.loginsdk.network.volley.exception;

/**
 * 网络请求与解析异常的基类。
 */
public class VolleyException extends Exception {

	public VolleyException() {
		super();
	}

	public VolleyException(String message) {
		super(message);
	}
}
