/*
 * Fetches bitmaps from several sources and delivers each through a LoadImageCallback, always with
 * isImmediate false. Network URLs go to universal-image-loader, which calls back itself. Local
 * files, video thumbnails and app or APK icons are wrapped as a BitmapSource and run by
 * loadInBackground on a shared two-thread pool, with the result posted to the main thread. Each of
 * these requests returns an ImageContainer whose cancel flag is read just before the callback, so
 * cancelling stops delivery but not the loading work. A null bitmap means the source gave nothing.
 */
package com.zalneren.mario.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalneren.mario.base.config.GlobalConfig;
import com.zalneren.mario.base.utils.MainThreadPostUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 取 Bitmap 的图片管理：网络图片交给 universal-image-loader，本地图片、视频缩略图、应用图标、apk 图标在后台线程取出。
 * 结果在主线程回调；取消后的请求不再回调。
 */
public class ImageManager {

    /**
     * Static, so at most two background loads run at once across all ImageManager instances, and
     * further loads wait in the pool's queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    /**
     * 一次请求：取消后不再回调。
     */
    public static class ImageContainer {
        /**
         * The url, path or package name the request was made for.
         */
        private final String requestKey;
        /**
         * Volatile, so a cancel made on any thread is seen where the flag is read before delivery.
         */
        private volatile boolean cancelled;

        ImageContainer(String requestKey) {
            this.requestKey = requestKey;
        }

        public String getRequestKey() {
            return requestKey;
        }

        public void cancelRequest() {
            // Only marks the request, so a load already running still finishes and its bitmap is
            // just not delivered.
            cancelled = true;
        }
    }

    /**
     * One blocking fetch, run on a pool thread, that returns null when there is nothing to show.
     */
    private interface BitmapSource {
        Bitmap load();
    }

    public Bitmap getResourceImageBitmap(Context context, int resId) {
        // Decodes on the calling thread and returns directly, with no container or callback.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public ImageContainer getNetworkImage(String url, LoadImageCallback callback) {
        return getNetworkImage(url, callback, 0, 0);
    }

    public ImageContainer getNetworkImage(String url, final LoadImageCallback callback, int width, int height) {
        final ImageContainer container = new ImageContainer(url);
        // Unless both dimensions are positive, no target size is passed and the size is left to
        // the loader.
        ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
        ImageLoader.getInstance().loadImage(url, size, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (!container.cancelled) {
                    // The bitmap from the loader is handed over as it is.
                    callback.onResponse(loadedImage, false);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (!container.cancelled) {
                    // A failure is reported as a null bitmap, the same as from the background
                    // sources.
                    callback.onResponse(null, false);
                }
            }
        });
        return container;
    }

    public ImageContainer getLocalImage(final String path, LoadImageCallback callback, final int width, final int height) {
        return loadInBackground(path, callback, new BitmapSource() {
            @Override
            public Bitmap load() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Subsamples only when a target size is given, and otherwise decodes the full
                // image.
                if (width > 0 && height > 0) {
                    // The first pass reads only the dimensions.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    int sample = 1;
                    // Doubles the sample while one more halving still covers the target on both
                    // sides. A 4000x3000 image for 500x500 goes 1, 2, 4 and stops because 8 would
                    // give 375 rows, so it decodes at 1000x750. An unreadable file reports -1
                    // sizes and stays at 1.
                    while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                        sample *= 2;
                    }
                    options.inSampleSize = sample;
                    // The second pass decodes the pixels, and decodeFile returns null if the file
                    // is missing or not an image.
                    options.inJustDecodeBounds = false;
                }
                return BitmapFactory.decodeFile(path, options);
            }
        });
    }

    public ImageContainer getVideoThumbnail(final String path, LoadImageCallback callback) {
        return loadInBackground(path, callback, new BitmapSource() {
            @Override
            public Bitmap load() {
                // Null when no frame can be taken from the file.
                return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            }
        });
    }

    public ImageContainer getAppIcon(final String packageName, LoadImageCallback callback) {
        return loadInBackground(packageName, callback, new BitmapSource() {
            @Override
            public Bitmap load() {
                try {
                    return toBitmap(GlobalConfig.getAppContext().getPackageManager().getApplicationIcon(packageName));
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that is not installed gives a null bitmap.
                    return null;
                }
            }
        });
    }

    public ImageContainer getApkIcon(final String apkPath, LoadImageCallback callback) {
        return loadInBackground(apkPath, callback, new BitmapSource() {
            @Override
            public Bitmap load() {
                PackageManager pm = GlobalConfig.getAppContext().getPackageManager();
                // Reads package info out of the APK file itself, and the result is null when the
                // file is not a readable package.
                PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
                if (info == null || info.applicationInfo == null) {
                    return null;
                }
                ApplicationInfo appInfo = info.applicationInfo;
                // Points both resource paths at the APK so that loadIcon reads the icon from that
                // file.
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;
                return toBitmap(appInfo.loadIcon(pm));
            }
        });
    }

    private ImageContainer loadInBackground(String key, final LoadImageCallback callback, final BitmapSource source) {
        final ImageContainer container = new ImageContainer(key);
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, and an exception thrown here ends the task with no
                // callback.
                final Bitmap bitmap = source.load();
                MainThreadPostUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read on the main thread just before delivery, so a cancel made on the
                        // main thread before this message runs stops delivery.
                        if (!container.cancelled) {
                            callback.onResponse(bitmap, false);
                        }
                    }
                });
            }
        });
        return container;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // A bitmap drawable hands back its own bitmap, shared with the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, and clamping to 1 keeps createBitmap from
        // rejecting the size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
