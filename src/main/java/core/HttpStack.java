/*
 * Contract for running one HTTP request and returning the raw Apache response.
 */
package core;

import network.Request;

import org.apache.http.HttpResponse;

/**
 * 执行一次HTTP请求
 */
public interface HttpStack {

	HttpResponse performRequest(Request<?> request);
}
