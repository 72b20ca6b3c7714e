/*
 * Adapts an HttpStack to the Cache contract: fetch runs the request and turns a 2xx response into
 * a network result whose body is read as UTF-8, while get and put read and write that body in the
 * disk cache under a key hashed from the request URL. The disk cache is looked up from
 * RequestManager on every call, so when it is absent get returns null and put does nothing.
 * RequestQueue decides when put is called.
 */
package network;

import com.jakewharton.disklrucache.DiskLruCache;
import com.letv.loginsdk.network.volley.exception.VolleyException;

import core.Cache;
import core.HttpStack;
import utils.CacheKeys;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * 用 HttpStack 取网络结果，并把成功的结果按URL存进磁盘缓存，供缓存策略读取
 */
public class CacheWrapper implements Cache {

	private final HttpStack httpStack;

	public CacheWrapper(HttpStack httpStack) {
		this.httpStack = httpStack;
	}

	@Override
	public NetworkResult fetch(Request<?> request) throws VolleyException {
		HttpResponse response = httpStack.performRequest(request);
		// A null response or a status outside 200..299 becomes a VolleyException, e.g. 304 or 404
		// throws; RequestQueue reports that as NETWORK_ERROR.
		if (response == null) {
			throw new VolleyException("no response: " + request.getUrl());
		}
		NetworkResult result = new NetworkResult(NetworkResult.Source.NETWORK);
		result.statusCode = response.getStatusLine().getStatusCode();
		if (result.statusCode < 200 || result.statusCode >= 300) {
			throw new VolleyException("HTTP " + result.statusCode + ": " + request.getUrl());
		}
		try {
			HttpEntity entity = response.getEntity();
			// A missing entity leaves content null instead of failing.
			result.content = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
		} catch (IOException e) {
			throw new VolleyException(e.getMessage());
		}
		return result;
	}

	@Override
	public NetworkResult get(Request<?> request) {
		DiskLruCache diskCache = RequestManager.getInstance().getDiskCache();
		if (diskCache == null) {
			return null;
		}
		try {
			// Only slot 0 of each entry is used; it holds the raw body text.
			DiskLruCache.Snapshot snapshot = diskCache.get(CacheKeys.hash(request.getUrl()));
			if (snapshot == null) {
				return null;
			}
			NetworkResult result = new NetworkResult(NetworkResult.Source.CACHE);
			try {
				result.content = snapshot.getString(0);
			} finally {
				snapshot.close();
			}
			return result;
		} catch (IOException e) {
			// Read failures count as a cache miss, the same as no entry.
			return null;
		}
	}

	public void put(Request<?> request, String content) {
		DiskLruCache diskCache = RequestManager.getInstance().getDiskCache();
		// Null content is never written, so a stored entry always has a body.
		if (diskCache == null || content == null) {
			return;
		}
		try {
			DiskLruCache.Editor editor = diskCache.edit(CacheKeys.hash(request.getUrl()));
			if (editor != null) {
				editor.set(0, content);
				// commit publishes the entry; a null editor means the entry is already being
				// edited, and the write is skipped.
				editor.commit();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
