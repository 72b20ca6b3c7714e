/*
 * Runs one network request through its whole life: skip checks, fetching through the Cache,
 * timing, parsing into a numeric status code, and delivery. process decides whether the network is
 * needed and available, and fetchFromNetwork fetches and times the call. parseResponse maps parse
 * outcomes to a code in responseInfo, and deliverParsed acts on that code. With returnResult true
 * each outcome comes back as a Result; with it false, outcomes go to retry, notifyFailure or the
 * listener, and process returns null.
 */
package network;

import com.letv.loginsdk.network.volley.exception.DataIsErrException;
import com.letv.loginsdk.network.volley.exception.DataIsNullException;
import com.letv.loginsdk.network.volley.exception.DataNoUpdateException;
import com.letv.loginsdk.network.volley.exception.JsonCanNotParseException;
import com.letv.loginsdk.network.volley.exception.ParseException;
import com.letv.loginsdk.network.volley.exception.TokenLoseException;
import com.letv.loginsdk.network.volley.exception.VolleyException;

import bean.LoginResult;
import bean.ResponseInfo;
import config.CacheConfig;
import utils.ErrorReporter;
import utils.NetworkChecker;
import utils.TextUtilsHelper;
import core.Cache;
import core.ResponseDelivery;
import core.ResponseListener;
import callback.NamedTaskTag;
import callback.ResultCallback;
import network.NetworkResult.NetworkState;
import network.NetworkResult.Source;
import network.Processor.Result;

public class RequestProcessor<T extends LoginResult> extends ProcessorBase<T> {

    private final Cache cache;
    private final boolean returnResult;

	public RequestProcessor(ResponseDelivery delivery, Cache targetCache,boolean returnResult) {
		super(Source.NETWORK, delivery);
		this.cache = targetCache;
        this.returnResult = returnResult;
	}

    public Result process(Request<T> request) {

        // A cache hit ends processing; in callback mode nothing more happens and null is returned.
        if (isCacheHit(request)) {
            Result result = null;
            if (returnResult) {
                result = new Result(null, request.responseInfo, NetworkState.IGNORE);
            }
            return result;
        }

        // Check if request should go to the network.
        if (!needsNetwork(request)) {
            Result result = null;
            if (returnResult) {
                result = new Result(null, request.responseInfo, NetworkState.PRE_FAIL);
            }
            return result;
        }

        // for no network
        NetworkResult networkResult;
        NetworkState networkState;

        // When offline no fetch is made; an empty NetworkResult is checked instead, and
        // NETWORK_NOT_AVAILABLE is the state reported if it is judged invalid.
        if (!NetworkChecker.isNetworkAvailable()) {
            networkResult = new NetworkResult(Source.NETWORK);
            networkState = NetworkState.NETWORK_NOT_AVAILABLE;
        } else {
            networkResult = fetchFromNetwork(request);
            // This state is used only if the fetched result proves invalid; a valid one goes on to
            // parsing.
            networkState = NetworkState.NETWORK_ERROR;
        }

        if (!isResultValid(request, networkResult)) {
            if (returnResult) {
                Result result = new Result(null, request.responseInfo, networkState, (request.hasErrorMessage() ? request.getErrorMessage() : ""));
                return result;
            } else {
                // Callback mode retries while the request is not cancelled and retries remain, and
                // reports failure only after that.
                if (!request.isCancelled() && request.canRetry()) {
                    request.retry();
                } else {
                    notifyFailure(request, networkState);
                }
                return null;
            }
        }

        // Parse the result
        return parseResponse(request, networkResult);

    }

    private NetworkResult fetchFromNetwork(Request<T> request) {
        NetworkResult networkResult;
        if (request == null) {
            networkResult = new NetworkResult(Source.NETWORK);
        } else {
            long startTime = 0;
            long endTime = 0;
            try {
                startTime = System.currentTimeMillis();
                // endTime stays 0 if fetch throws, which makes the duration slot empty below.
                networkResult = cache.fetch(request);
                endTime = System.currentTimeMillis();
            } catch (VolleyException e) {
                e.printStackTrace();
                networkResult = new NetworkResult(Source.NETWORK);
                request.invalidateCache();
                // A failed fetch drops the cached copy and records code 258.
                recordError(request, 258, e);
            }
            // timing slot 0: request url, slot 2: request duration
            request.responseInfo.setTiming(0, request.getUrl());
            if (startTime != 0 && endTime != 0) {
                request.responseInfo.setTiming(2, endTime - startTime + "");
            } else {
                request.responseInfo.setTiming(2, "");
            }
            // Runs after the duration is stored, because invalidateIfStale reads timing slot 2.
            invalidateIfStale(request);
        }
        return networkResult;
    }

    private Result<T> parseResponse(Request<T> request, NetworkResult networkResult) {
        ResponseInfo responseInfo = request.responseInfo;
        try {
            request.parseNetworkResult(networkResult, Source.NETWORK);
            responseInfo.data = networkResult.data;
            // A parse that yields no result is turned into DataIsErrException, so it ends as code
            // 264 like other bad data.
            if (request.getResult() != null) {
                responseInfo.code = 259;
            } else {
                throw new DataIsErrException();
            }
        }catch (ParseException e) {
            e.printStackTrace();
            recordError(request, 257, e);
        } catch (DataIsNullException e) {
            e.printStackTrace();
            recordError(request, 256, e);
        } catch (JsonCanNotParseException e) {
            e.printStackTrace();
            responseInfo.serverTime = request.getServerTime();
            recordError(request, 263, e);
        } catch (DataIsErrException e) {
            e.printStackTrace();
            // 说明数据有错误,可提示失败原因
            recordError(request, 264, e);
        } catch (DataNoUpdateException e) {
            e.printStackTrace();
            recordError(request, 265, e);
        }catch (TokenLoseException e) {
            e.printStackTrace();
            responseInfo.code = 272;
        }
        // Copied on every path, success or failure, before delivery.
        responseInfo.requestId = request.getRequestId();
        responseInfo.requestTag = request.getRequestTag();
        return deliverParsed(request, networkResult);

    }

    private Result<T> deliverParsed(Request<T> request, NetworkResult networkResult) {
		// 259 is success. 257, 263 and 264 drop the cache, then retry or fail as RESULT_ERROR. 265
		// reports not-updated without retrying. Any other code, such as 256 or 272, is treated as
		// a network error and retried.
		switch (request.responseInfo.code) {
		case 259:
			notifyListener(request, networkResult);
            if (returnResult) {
                Result result = new Result(request.getResult(), request.responseInfo, NetworkState.SUCCESS);
                return result;
            } else {
                // A successful result is written to the cache only in callback mode.
                cacheResult(request);
            }
			break;
		case 257:
		case 263:
        case 264:
			request.invalidateCache();
                if (returnResult) {
                    Result result = new Result(null, request.responseInfo, NetworkState.RESULT_ERROR, request.getErrorMessage());
                    return result;
                } else {
                    if (!request.isCancelled() && request.canRetry()) {
                        request.retry();
                    } else {
                        notifyFailure(request, NetworkState.RESULT_ERROR);
                    }
                }
			break;
		case 265:
            if (returnResult) {
                Result result = new Result(null, request.responseInfo, NetworkState.RESULT_NOT_UPDATE);
                return result;
            } else {
                notifyFailure(request, NetworkState.RESULT_NOT_UPDATE);
            }
			break;
		default:
                if (returnResult) {
                    Result result = new Result(null, request.responseInfo, NetworkState.NETWORK_ERROR);
                    return result;
                } else {
                    // 其它情况的请求失败再重试
                    if (!request.isCancelled() && request.canRetry()) {
                        request.retry();
                    } else {
                        notifyFailure(request, NetworkState.NETWORK_ERROR);
                    }
                }
			break;
		}
        if (returnResult) {
            Result result = new Result(null, request.responseInfo, NetworkState.UNKONW);
            return result;
        }
        return null;
	}

    private void notifyListener(Request<T> request, NetworkResult networkResult) {
        if (request != null && networkResult != null) {
            ResponseListener<?> responseListener = request.getListener();
            // NamedTaskTag listeners receive the raw network data and ResultCallback listeners the
            // parsed result; any other listener type gets no call.
            if (responseListener instanceof NamedTaskTag) {
                ((NamedTaskTag<? super T>) responseListener).onTaggedResult(request, networkResult.data);
            } else if (responseListener instanceof ResultCallback) {
                ((ResultCallback<? super T>) responseListener).onResult(request, request.getResult());
            }
		}
	}

	private void recordError(Request<T> request, int errorCode, Exception e) {
		// Nothing is set or reported if request or exception is null; otherwise the code is stored
		// and reported with the URL and the request's current raw data.
		if (request != null && e != null) {
			request.responseInfo.code = errorCode;
			ErrorReporter.report(errorCode, e.getMessage(),
					request.getUrl(), request.responseInfo.data);
		}
	}

	/**
	 *检测缓存是否有效
	 * 
	 * @param request
	 */
	private void invalidateIfStale(Request<T> request) {
		// 取服务器请求时间
		int networtTiming = TextUtilsHelper.toInt(request.responseInfo
				.getTimings()[2]);
		// Timing is in milliseconds and staleSeconds in seconds; with staleSeconds 2.0 the limit
		// is 2000, so a 2500 ms fetch invalidates the cache.
		if (networtTiming > (int) (CacheConfig.staleSeconds * 1000.0))
			request.invalidateCache();
	}
}
