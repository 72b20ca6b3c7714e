/*
 * Runs Requests on a pool of two threads and posts callbacks to the main thread. fetchNetwork
 * checks connectivity, fetches through one of two CacheWrappers chosen by whether the request has
 * files, parses, records the raw body, code and message in the request's ResponseInfo, and caches
 * the body when the policy allows. deliverCache parses the disk copy and reports it with a
 * CacheState. start must run before add, because the executor is created there.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.letv.loginsdk.network.volley.exception.DataNoUpdateException;
import com.letv.loginsdk.network.volley.exception.VolleyException;

import callback.ResponseCallback;
import model.LoginResult;
import model.ResponseInfo;
import util.NetworkChecker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列：后台线程取网络（或缓存）结果并解析，回调在主线程。
 * CACHE_THEN_NETROWK 先给缓存结果再给网络结果，NETWORK_THEN_CACHE 先网络后缓存。
 */
public class RequestQueue {

	private final CacheWrapper cacheWrapper;
	/**
	 * Used instead of cacheWrapper for requests that carry at least one file.
	 */
	private final CacheWrapper socketStackWrapper;
	/**
	 * Bound to the main looper, so every callback runs on the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Created by start; with two threads, at most two fetches run at once.
	 */
	private ExecutorService executor;

	public RequestQueue(CacheWrapper cacheWrapper, CacheWrapper socketStackWrapper) {
		this.cacheWrapper = cacheWrapper;
		this.socketStackWrapper = socketStackWrapper;
	}

	public void start() {
		executor = Executors.newFixedThreadPool(2);
	}

	public <T extends LoginResult> void add(final Request<T> request) {
		final Runnable network = new Runnable() {
			@Override
			public void run() {
				// Fetch and parse run on the worker thread; only the callback is posted to the
				// main thread.
				final Response<T> response = fetchNetwork(request);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						ResponseCallback<T> callback = request.getCallback();
						if (callback != null) {
							callback.onNetworkResponse(request, response.result, response.responseInfo, response.state);
						}
					}
				});
				// The cache is read right after the network callback is posted, on the same
				// worker, so the cache callback is queued behind the network one.
				if (request.policy == Request.RequestPolicy.NETWORK_THEN_CACHE) {
					deliverCache(request, null);
				}
			}
		};
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// 先给缓存结果；缓存回调（可能改地址）跑完后再取网络
				if (request.policy == Request.RequestPolicy.CACHE_THEN_NETROWK) {
					// Passing network as then means it does not run here; deliverCache resubmits
					// it to the executor from the main thread.
					deliverCache(request, network);
				} else {
					network.run();
				}
			}
		});
	}

	public <T extends LoginResult> Response<T> execute(Request<T> request) {
		// Same fetch as add but on the caller's thread with no callback; the disk cache is still
		// written unless the policy is NETWORK_ONLY.
		return fetchNetwork(request);
	}

	private CacheWrapper wrapperFor(Request<?> request) {
		// For example a request with one FormFile goes through socketStackWrapper, while null or
		// empty files use cacheWrapper.
		return request.getFiles() != null && !request.getFiles().isEmpty() ? socketStackWrapper : cacheWrapper;
	}

	private <T extends LoginResult> Response<T> fetchNetwork(Request<T> request) {
		ResponseInfo info = request.responseInfo;
		// No connection returns NETWORK_NOT_AVAILABLE without touching ResponseInfo or the cache.
		if (!NetworkChecker.isNetworkAvailable()) {
			return new Response<T>(null, info, NetworkResult.NetworkState.NETWORK_NOT_AVAILABLE);
		}
		NetworkResult result;
		try {
			result = wrapperFor(request).fetch(request);
		} catch (VolleyException e) {
			info.detail = e.getMessage();
			return new Response<T>(null, info, NetworkResult.NetworkState.NETWORK_ERROR);
		}
		// The raw body is stored before parsing, so it is kept even when parsing fails.
		info.hull = result.content;
		try {
			request.parseResult(result, NetworkResult.Source.NETWORK);
		} catch (DataNoUpdateException e) {
			return new Response<T>(null, info, NetworkResult.NetworkState.RESULT_NOT_UPDATE);
		} catch (Exception e) {
			info.detail = String.valueOf(e);
			// The parser's code is copied only when non-zero; otherwise code and message stay as
			// they were.
			if (request.parser != null && request.parser.getErrorCode() != 0) {
				info.code = request.parser.getErrorCode();
				info.message = request.parser.getMessage();
			}
			return new Response<T>(null, info, NetworkResult.NetworkState.RESULT_ERROR);
		}
		// 服务器返回的错误（status 0）：错误码和提示放进 ResponseInfo，解析出的结果照样交给回调
		if (request.parser != null && request.parser.getErrorCode() != 0) {
			info.code = request.parser.getErrorCode();
			info.message = request.parser.getMessage();
			// Unlike a parse failure, the parsed result is still passed on, and the body is not
			// cached.
			return new Response<T>(request.networkResponse, info, NetworkResult.NetworkState.RESULT_ERROR);
		}
		if (request.policy != Request.RequestPolicy.NETWORK_ONLY) {
			// Only successful bodies are cached, so server errors and parse failures never
			// overwrite an older stored copy.
			wrapperFor(request).put(request, result.content);
		}
		return new Response<T>(request.networkResponse, info, NetworkResult.NetworkState.SUCCESS);
	}

	private <T extends LoginResult> void deliverCache(final Request<T> request, final Runnable then) {
		// A missing disk cache, a missing entry or a read error all come back as null and become
		// NO_CACHE.
		NetworkResult result = wrapperFor(request).get(request);
		final NetworkResult.CacheState state;
		if (result == null) {
			state = NetworkResult.CacheState.NO_CACHE;
		} else {
			NetworkResult.CacheState parsed;
			try {
				request.parseResult(result, NetworkResult.Source.CACHE);
				parsed = NetworkResult.CacheState.SUCCESS;
			} catch (Exception e) {
				parsed = NetworkResult.CacheState.RESULT_ERROR;
			}
			state = parsed;
		}
		// Only a successful parse hands cacheResponse to the callback; otherwise it receives null.
		final T cached = state == NetworkResult.CacheState.SUCCESS ? request.cacheResponse : null;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				ResponseCallback<T> callback = request.getCallback();
				if (callback != null) {
					callback.onCacheResponse(request, cached, request.responseInfo, state);
				}
				if (then != null) {
					// Submitting then here, after the callback, means the network fetch starts
					// only once onCacheResponse has returned.
					executor.execute(then);
				}
			}
		});
	}
}
