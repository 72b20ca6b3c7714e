/*
 * Carries no message or cause; its type alone tells the failure apart.
 */
package com.letv.loginsdk.network.volley.exception;

/**
 * 解析失败的一种原因，由解析器抛出，请求据此给出结果状态。
 */
public class DataIsNullException extends VolleyException {

	public DataIsNullException() {
		super();
	}
}
