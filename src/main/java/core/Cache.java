/*
 * Contract for getting a request's result either freshly from the network, where failure throws,
 * or from a stored copy.
 */
package core;

import com.letv.loginsdk.network.volley.exception.VolleyException;

import network.NetworkResult;
import network.Request;

/**
 * 取得请求的结果：网络结果，或按URL缓存的上次结果
 */
public interface Cache {

	NetworkResult fetch(Request<?> request) throws VolleyException;

	NetworkResult get(Request<?> request);
}
