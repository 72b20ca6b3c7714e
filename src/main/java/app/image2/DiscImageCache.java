/*
 * Two-level image store keyed by URL: a DiskLruCache entry under CacheKeys.hash(url), backed by
 * the byte copies in ImageFileStore that readFromDiskCache falls back to when no entry exists.
 * getThumbnail reads first and only on a miss downloads, tries a video frame, and re-encodes the
 * result into the disk entry. getBitmap instead streams fetched bytes unchanged into the entry and
 * then reads it back. All decoding goes through BitmapDecoder, at full size when options is null
 * and otherwise sampled toward options.width and options.height.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;

import utils.BitmapUtils;
import utils.CacheKeys;
import utils.Logger;
import utils.StorageUtils;

import com.media.NativeThumbnail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DiscImageCache {
	private final DiskLruCache discCache;
	/**
	 * Upper bound on the cache directory: 50 * 1024 * 1024 = 52,428,800 bytes.
	 */
	private static final int MAX_DISC_CACHE_SIZE = 50 * 1024 * 1024;
	private Context context;

	public DiscImageCache(Context ctx) {
		this.context = ctx;
		String image_cache_dir = StorageUtils.getImageCacheDir(this.context);
		File cacheDir = new File(image_cache_dir);
		Logger.log("tester", "pic cache:" + cacheDir.getAbsolutePath());
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		DiskLruCache cache = null;
		try {
			// Version 1 and one value per entry, so every read and write below uses value index 0.
			// If opening throws, discCache stays null, and only flush and close2 check for that.
			cache = DiskLruCache.open(cacheDir, 1, 1, MAX_DISC_CACHE_SIZE);
		} catch (IOException e) {
			e.printStackTrace();
		}
		discCache = cache;
	}
		
	/*
	 * get url path thumbnail
	 */
	public Bitmap getThumbnail(String url, ImageLoader.Options options) {
		//first read disk cache
		Bitmap bitmap = readFromDiskCache(url,options);

		Logger.log("DiscCache", "getThumbnailBitmap local bitmap : " + bitmap);
		if (bitmap != null) {
			return bitmap;
		}

		try {
			//try to load picture
			bitmap = BitmapUtils.downloadBitmap(url);
			Logger.log("DiscCache", "getThumbnailBitmap bitmap : " + bitmap);

			//if no picture try to get video thumbnail
			if (bitmap == null) {
				NativeThumbnail thumbnail = new NativeThumbnail(url);
				bitmap = thumbnail.getVideoThumbnail(96, 96, 10);
			}
			//save picture to disk cache
			if (bitmap != null) {
				// The key is the same hash readFromDiskCache looks up, so the next call for this
				// URL is served from disk.
				DiskLruCache.Editor editor = discCache.edit(CacheKeys.hash(url));
				if (editor != null) {
					OutputStream outputStream = editor.newOutputStream(0);
					try {
						try {
							// Re-encoded as PNG, so the stored bytes differ from the downloaded
							// ones; Bitmap.compress ignores the quality value for lossless PNG.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
						} finally {
							outputStream.close();
						}
					} catch (Exception e) {
						// Abort discards the partial entry; the rethrow reaches the outer catch,
						// which only logs, so the bitmap is still returned.
						editor.abort();
						throw e;
					}
					editor.commit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public Bitmap getBitmap(String url, ImageLoader.Options options) {
		try {
			DiskLruCache.Editor editor = discCache.edit(CacheKeys.hash(url));
			if (editor != null) {
				OutputStream outputStream = editor.newOutputStream(0);
				// The entry is committed only when fetchToStream reports success.
				boolean ok = ImageFetcher.fetchToStream(url, outputStream);
				if (ok) {
					editor.commit();
				} else {
					editor.abort();
				}
				// Reading back applies the same sampling as every other read, and falls back to
				// the local store when no entry is found.
				return readFromDiskCache(url,options);
			} else {
				// Without an editor the image is decoded from memory and its bytes kept in
				// ImageFileStore instead of the disk cache.
				return downloadBitmap(url, options);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Bitmap downloadBitmap(String url, ImageLoader.Options options) {
		byte[] bytes = ImageFetcher.fetchBytes(url);
		// Null or empty downloads return null and save nothing.
		if (bytes != null && bytes.length > 0) {
			ImageFileStore.save(context, url, bytes);

			if (options == null) {
				return BitmapDecoder.decodeByteArray(bytes, 0, bytes.length);
			} else {
				// Example: an 800x600 image with options 100x100 gets inSampleSize round(600/100)
				// = 6; 480000/36 = 13333 pixels is under the 20000 cap, so 6 stands.
				return BitmapDecoder.decodeSampledByteArray(bytes, 0, bytes.length, options.width, options.height);
			}
		}
		return null;
	}

	public Bitmap readFromDiskCache(String url, ImageLoader.Options options) {
		DiskLruCache.Snapshot snapshot = null;
		try {
			snapshot = discCache.get(CacheKeys.hash(url));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A miss and a failed lookup both fall back to the bytes ImageFileStore saved for this
		// URL.
		if (snapshot == null) {
			return readFromLocalStore(url, options);
		} else {
			FileInputStream inputstream = null;
			ByteArrayOutputStream outputStream = null;
			try {
				inputstream = (FileInputStream) snapshot.getInputStream(0);
				if (inputstream == null) {
					return readFromLocalStore(url, options);
				}
				outputStream = new ByteArrayOutputStream();
				// The whole entry is copied into memory in 1 KB chunks, because BitmapDecoder
				// decodes from a byte array twice, first bounds and then pixels.
				byte[] bytes = new byte[1024];
				int readBytes = -1;
				while ((readBytes = inputstream.read(bytes)) != -1) {
					outputStream.write(bytes, 0, readBytes);
				}
				byte[] array = outputStream.toByteArray();
				if (array != null) {
					if (options == null) {
						return BitmapDecoder.decodeByteArray(array, 0, array.length);
					} else {
						return BitmapDecoder.decodeSampledByteArray(array, 0, array.length, options.width, options.height);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Both streams are closed on every path, including the early returns of decoded
				// bitmaps.
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (inputstream != null) {
					try {
						inputstream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	public Bitmap readFromLocalStore(String url, ImageLoader.Options options) {
		byte[] bytes = ImageFileStore.load(this.context, url);
		// No stored bytes means no image, and the caller gets null.
		if (bytes == null) {
			return null;
		}
		if (options == null) {
			return BitmapDecoder.decodeByteArray(bytes, 0, bytes.length);
		} else {
			return BitmapDecoder.decodeSampledByteArray(bytes, 0, bytes.length, options.width, options.height);
		}
	}

	public void flush() {
		if (discCache != null) {
			try {
				discCache.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void close2() {
		if (discCache != null) {
			try {
				discCache.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
