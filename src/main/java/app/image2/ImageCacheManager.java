/*
 * Front object pairing an in-memory bitmap cache keyed by caller strings with the URL-keyed
 * DiscImageCache. Memory methods touch only the memory cache and URL methods only delegate to the
 * disc cache, so copying a bitmap from disk into memory is left to the caller.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class ImageCacheManager {

	public static enum MemoryCacheType {
		SOFT, LRU
	}

	private final ImageCache memoryCache;
	private final DiscImageCache discCache;

	public ImageCacheManager(Context ctx) {
		memoryCache = new LruMemoryCache();
		discCache = new DiscImageCache(ctx);
	}

	public void put(String key, Bitmap bm) {
		// Empty keys and null bitmaps are dropped without notice.
		if (!TextUtils.isEmpty(key) && bm != null && memoryCache != null) {
			memoryCache.put(key, bm);
		}
	}

	public Bitmap get(String key) {
		if (memoryCache != null) {
			return memoryCache.get(key);
		}

		return null;
	}

	public void remove(String key) {
		if (!TextUtils.isEmpty(key) && memoryCache != null) {
			memoryCache.remove(key);
		}
	}

	public void clear() {
		if (memoryCache != null) {
			memoryCache.clear();
		}
	}

	/*
	 * get url path thumbnail
	 */
	public Bitmap getThumbnail(String url, ImageLoader.Options options) {
		// An empty or null URL returns null without touching disk or network.
		if (discCache != null && !TextUtils.isEmpty(url)) {
			return discCache.getThumbnail(url, options);
		}
		return null;
	}

	public Bitmap readFromDiskCache(String url, ImageLoader.Options options) {
		if (discCache != null && !TextUtils.isEmpty(url)) {
			return discCache.readFromDiskCache(url, options);
		}
		return null;
	}

	public Bitmap getBitmap(String url, ImageLoader.Options options) {
		if (discCache != null && !TextUtils.isEmpty(url)) {
			return discCache.getBitmap(url, options);
		}
		return null;
	}

	public DiscImageCache getDiscCache() {
		return discCache;
	}
}
