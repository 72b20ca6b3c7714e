/*
 * Bundles the parsed value, the request's shared ResponseInfo and the outcome state; the fields
 * are final, but ResponseInfo itself stays mutable.
 */
package network;

import model.ResponseInfo;

/**
 * 同步请求（executeSync）的结果
 */
public class Response<T> {

	public final T result;
	public final ResponseInfo responseInfo;
	public final NetworkResult.NetworkState state;

	public Response(T result, ResponseInfo responseInfo, NetworkResult.NetworkState state) {
		this.result = result;
		this.responseInfo = responseInfo;
		this.state = state;
	}
}
