/*
 * Base callback whose handlers all do nothing by default. The network and cache entry points each
 * forward to the onResponse overload for their own state type, so a subclass can override either
 * the entry points or just the onResponse it needs.
 */
package callback;

import model.LoginResult;
import model.ResponseInfo;
import network.NetworkResult;
import network.Request;

/**
 * 请求结果回调（在主线程）。网络结果与缓存结果默认都转给对应的 onResponse。
 */
public class ResponseCallback<T extends LoginResult> {

	public void onNetworkResponse(Request<T> request, T result, ResponseInfo info, NetworkResult.NetworkState state) {
		onResponse(request, result, info, state);
	}

	public void onCacheResponse(Request<T> request, T result, ResponseInfo info, NetworkResult.CacheState state) {
		onResponse(request, result, info, state);
	}

	public void onResponse(Request<T> request, T result, ResponseInfo info, NetworkResult.NetworkState state) {
	}

	public void onResponse(Request<T> request, T result, ResponseInfo info, NetworkResult.CacheState state) {
	}
}
