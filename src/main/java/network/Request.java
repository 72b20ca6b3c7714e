/*
 * Base class for one login SDK call: chained setters collect the URL, form parameters, files,
 * headers, parser, cache policy and callback, each returning the same instance. enqueue, also
 * reached through execute and add, hands the request to RequestManager's queue, which works off
 * the caller's thread and reports through the callback, while executeSync fetches on the caller's
 * thread and returns a Response. Subclasses implement parseResult to fill networkResponse or
 * cacheResponse, which getResult and getCacheResult return.
 */
package network;

import android.text.TextUtils;

import bean.FormFile;
import callback.NamedTaskTag;
import callback.ResponseCallback;
import model.LoginResult;
import model.ResponseInfo;
import parser.DefaultParser;

import com.letv.loginsdk.network.volley.exception.DataIsErrException;
import com.letv.loginsdk.network.volley.exception.DataIsNullException;
import com.letv.loginsdk.network.volley.exception.DataNoUpdateException;
import com.letv.loginsdk.network.volley.exception.JsonCanNotParseException;
import com.letv.loginsdk.network.volley.exception.ParseException;
import com.letv.loginsdk.network.volley.exception.TokenLoseException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录SDK的一个请求：地址、参数、解析器、缓存策略与回调；由 RequestQueue 在后台执行，结果回到主线程。
 */
public abstract class Request<T extends LoginResult> {

	public enum RequestPolicy {
		NETWORK_ONLY, CACHE_THEN_NETROWK, NETWORK_THEN_CACHE
	}

	public enum Method {
		GET, POST
	}

	protected DefaultParser<T> parser;
	/**
	 * Filled by the subclass's parseResult for network content; cacheResponse is the counterpart
	 * for disk content.
	 */
	protected T networkResponse;
	protected T cacheResponse;
	/**
	 * One instance per request, shared by every delivery; RequestQueue writes hull, detail, code
	 * and message into it.
	 */
	public final ResponseInfo responseInfo = new ResponseInfo();
	public Map<String, String> headers;
	public int timeout = 15000;
	public Method method = Method.GET;
	/**
	 * With NETWORK_ONLY, RequestQueue never writes the result to the disk cache.
	 */
	public RequestPolicy policy = RequestPolicy.NETWORK_ONLY;

	private String url;
	private ResponseCallback<T> callback;
	private NamedTaskTag tag;
	private HashMap<String, String> params;
	private List<FormFile> files;

	public Request<T> setPolicy(RequestPolicy policy) {
		this.policy = policy;
		return this;
	}

	/**
	 * Alias of setPolicy.
	 */
	public Request<T> setRequestType(RequestPolicy policy) {
		return setPolicy(policy);
	}

	public Request<T> setUrl(String url) {
		this.url = url;
		return this;
	}

	public Request<T> setParser(DefaultParser<T> parser) {
		this.parser = parser;
		return this;
	}

	public Request<T> setCallback(ResponseCallback<T> callback) {
		this.callback = callback;
		return this;
	}

	public Request<T> setTag(NamedTaskTag tag) {
		this.tag = tag;
		return this;
	}

	public Request<T> setHeaders(Map<String, String> headers) {
		this.headers = headers;
		return this;
	}

	/**
	 * 有参数的请求以 POST 表单发送
	 */
	public Request<T> setParams(HashMap<String, String> params) {
		this.params = params;
		// Setting params switches to POST even for an empty map, and no setter switches back to
		// GET.
		this.method = Method.POST;
		return this;
	}

	public Request<T> setFiles(List<FormFile> files) {
		this.files = files;
		// Files also force POST, and a non-empty file list makes RequestQueue use its second
		// CacheWrapper.
		this.method = Method.POST;
		return this;
	}

	public String getUrl() {
		return url;
	}

	public ResponseCallback<T> getCallback() {
		return callback;
	}

	public NamedTaskTag getTag() {
		return tag;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public List<FormFile> getFiles() {
		return files;
	}

	public T getResult() {
		return networkResponse;
	}

	public T getCacheResult() {
		return cacheResponse;
	}

	public DefaultParser<T> getParser() {
		return parser;
	}

	/**
	 * 表单正文（UTF-8 编码的 name=value&...），无参数时为 null
	 */
	public byte[] getBody() {
		if (params == null || params.isEmpty()) {
			return null;
		}
		StringBuilder body = new StringBuilder();
		try {
			// Entries follow HashMap iteration order, so parameter order in the body is not fixed.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
				// Null or empty values still emit the key, e.g. a="" and b="x y" give a=&b=x+y, in
				// either order.
				if (!TextUtils.isEmpty(entry.getValue())) {
					body.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			}
			return body.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this path is not reached in practice.
			throw new IllegalStateException(e);
		}
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	/** 异步执行 */
	public void execute() {
		// Same as enqueue but drops the returned request.
		enqueue();
	}

	/** 异步执行 */
	public Request<T> add() {
		return enqueue();
	}

	public Request<T> enqueue() {
		// Returns at once; results arrive later on the main thread through the callback.
		RequestManager.getRequestQueue().add(this);
		return this;
	}

	public Response<T> executeSync() {
		// Blocks the calling thread for the fetch and parse; no callback runs and the disk cache
		// is never read.
		return RequestManager.getRequestQueue().execute(this);
	}

	/**
	 * 把取回的内容解析进 networkResponse（网络）或 cacheResponse（缓存）
	 */
	protected abstract void parseResult(NetworkResult result, NetworkResult.Source resultType) throws JsonCanNotParseException, ParseException, DataIsNullException, DataIsErrException, DataNoUpdateException, TokenLoseException;
}
