/*
 * Holds process-wide singletons: a RequestQueue built on the first getRequestQueue call, and a
 * RequestManager owning a 20 MB DiskLruCache in the app's files directory. The queue pairs an HTTP
 * stack, chosen by platform level, with a socket stack, each wrapped in a CacheWrapper. The queue
 * is started before it is first returned.
 */
package network;

import android.os.Build;

import com.jakewharton.disklrucache.DiskLruCache;
import http.SslHelper;
import core.HttpStack;
import com.letv.loginsdk.Config;

import java.io.File;
import java.io.IOException;

import org.apache.http.client.HttpClient;

/**
 * 全局生命周期的请求管理类
 *
 */
public class RequestManager {

	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 20;
	private static RequestQueue requestQueue = null;
	private static RequestManager instance = null;

	private DiskLruCache diskCache;

	private RequestManager() {
		File diskCacheDir = Config.getContext().getFilesDir();
		if (diskCacheDir != null) {
			if (!diskCacheDir.exists()) {
				diskCacheDir.mkdirs();
			}
			try {
				// Opened with cache version 1 and one value per entry; if opening fails, diskCache
				// stays null, so getDiskCache callers must handle null.
				diskCache = DiskLruCache.open(diskCacheDir, 1, 1, DISK_CACHE_SIZE);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = createRequestQueue();
		}
		return requestQueue;
	}

	public static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	public DiskLruCache getDiskCache() {
		return diskCache;
	}

	public void closeDiskCache() {
		if (diskCache != null) {
			try {
				diskCache.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static RequestQueue createRequestQueue() {
		SocketStack socketStack = new SocketStack();
        HttpStack httpStack;
		// Gingerbread and later use HttpURLConnection; older levels fall back to an HttpClient
		// built by SslHelper.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			httpStack = new HttpUrlConnectionStack();
		} else {
			String url = "";
			HttpClient httpClient = SslHelper.createHttpClient(url);
			httpStack = new HttpClientStack(httpClient);
		}

        CacheWrapper cacheWrapper = new CacheWrapper(httpStack);
        CacheWrapper socketStackWrapper = new CacheWrapper(socketStack);

        RequestQueue requestQueue = new RequestQueue(cacheWrapper, socketStackWrapper);

        // Started here so the queue is already running when any caller receives it.
        requestQueue.start();
		return requestQueue;
	}
}
