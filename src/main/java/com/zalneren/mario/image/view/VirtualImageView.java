/*
 * Holds one image request with no view attached: an instance takes a key and request type, asks
 * the shared ImageManager for the image, can scale and rotate the result off the main thread, and
 * hands the bitmap to an OnImageLoadedListener. Instances come from obtain and return to a free
 * list of up to MAX_POOL_SIZE through recycle, which onImageLoaded calls itself once a loaded
 * image is delivered. A load call stores the key, type and default resource, marks the status
 * PENDING and calls resumeLoading, which sets RUNNING and starts the loader for that type. Every
 * loader callback ends in handleResponse, which sets FINISHED; pauseLoading cancels the request
 * and goes back to PENDING so resumeLoading can restart it.
 */
package com.zalneren.mario.image.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.zalneren.mario.base.config.GlobalConfig;
import com.zalneren.mario.base.utils.SystemUtil;
import com.zalneren.mario.image.ImageManager;
import com.zalneren.mario.image.LoadImageCallback;

public class VirtualImageView {
    /**
     * 图片请求类型
     */
    private enum ImageRequestType {
        /**
         * 网络图片
         */
        NETWORK,
        /**
         * 本地应用icon
         */
        APP_ICON,

        /**
         * Loaded through getLocalImage with the required size; loadLocalImage is the only entry
         * that sets a nonzero rotation.
         */
        LOCAL_IMAGE,

        /**
         * Loaded through getVideoThumbnail, which gets no size; any scaling happens afterwards in
         * handleResponse.
         */
        VIDEO_THUMBNAIL,

        /**
         * Loaded through getApkIcon without a size, then scaled in handleResponse like the other
         * types.
         */
        APK_ICON,
    }

    /**
     * Called by setStatus only when the value really changes; originStatus is null on the first
     * load, and status is null when recycle clears it.
     */
    public interface OnStatusChangedListener {
        public void onStatusChanged(AsyncTask.Status originStatus, AsyncTask.Status status);
    }
    /**
     * Receives both the default resource bitmap and the loaded bitmap, each with the current
     * requestKey, which is still set because the listener runs before recycle clears it.
     */
    public interface OnImageLoadedListener {
        public void onLoaded(String path, Bitmap bitmap);
    }

    private final static int MAX_POOL_SIZE = 30;

    /**
     * Must be set before any load or setImageResource call, since each of them reads it without a
     * null check.
     */
    private static AsyncImageView.ImageManagerHolder imageManagerHolder;

    /**
     * Head of the free list; the rest of the list is chained through each instance's next field,
     * and all access is guarded by sPoolSync.
     */
    private static VirtualImageView sPool;
    private static final Object sPoolSync = new Object();
    private static int sPoolSize = 0;

    public static void setImageManagerHolder(AsyncImageView.ImageManagerHolder holder) {
        imageManagerHolder = holder;
    }

    /**
     * Null until the first load call and again after recycle; pauseLoading and resumeLoading use
     * it to decide whether there is anything to stop or restart.
     */
    private AsyncTask.Status status;
    private OnStatusChangedListener onStatusChangedListener;
    private OnImageLoadedListener onImageLoadedListener;

    /**
     * When true, the default resource is shown as soon as a different request replaces a running
     * one, and also when a failed response is flagged immediate.
     */
    private boolean defaultImmediately = true;

    /**
     * Rotation in degrees applied in handleResponse to whatever type is loaded; only
     * loadLocalImage sets it, and recycle resets it to 0.
     */
    private int rotate;

    /**
     * 请求图片的key
     */
    private String requestKey;
    /**
     * Resource shown when the key is empty or a load returns no bitmap; 0 means no default on
     * failure.
     */
    private int defaultRes;
    /**
     * 该View中需要加载的图片的宽度
     */
    private int requiredWidth = 0;
    /**
     * 该View中需要加载的图片的高度
     */
    private int requiredHeight = 0;
    private ImageRequestType requestType;

    /**
     * Handle of the request in flight, kept so it can be cancelled and so resumeLoading can
     * compare its key with the current one.
     */
    private ImageManager.ImageContainer imageContainer;
    VirtualImageView next;

    /**
     * Private so instances are made only through obtain, which reuses pooled ones first.
     */
    private VirtualImageView(int requiredWidth, int requiredHeight) {
        setRequireSize(requiredWidth, requiredHeight);
    }

    public int getWidth() {
        return requiredWidth;
    }

    public int getHeight() {
        return requiredHeight;
    }

    /**
     * Pops the head of the free list kept through next. A reused instance gets the new size and
     * has no image-loaded listener.
     */
    public static VirtualImageView obtain(int requiredWidth, int requiredHeight) {
        VirtualImageView imageView;
        synchronized (sPoolSync) {
            if (sPool != null) {
                imageView = sPool;
                sPool = sPool.next;
                imageView.next = null;
                sPoolSize--;

                imageView.setRequireSize(requiredWidth, requiredHeight);
                return imageView;
            }
        }
        return new VirtualImageView(requiredWidth, requiredHeight);
    }

    public static VirtualImageView obtain(int requiredWidth, int requiredHeight, OnImageLoadedListener onImageLoadedListener) {
        VirtualImageView imageView = obtain(requiredWidth, requiredHeight);
        imageView.setOnImageLoadedListener(onImageLoadedListener);
        return imageView;
    }

    /**
     * Clears the request state and onImageLoadedListener; keeps defaultRes, defaultImmediately and
     * the size. Status is set to null while the status listener is still attached, so it sees the
     * change before being removed. Once the pool holds MAX_POOL_SIZE entries, further instances
     * are dropped.
     */
    public void recycle() {
        requestKey = null;
        requestType = null;
        rotate = 0;
        onImageLoadedListener = null;
        if (imageContainer != null) {
            imageContainer.cancelRequest();
        }
        imageContainer = null;
        setStatus(null);
        onStatusChangedListener = null;
        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    /**
     * Does nothing before the first load or once a response has finished; otherwise the request is
     * dropped and the status goes back to PENDING so resumeLoading will start it again.
     */
    public void pauseLoading() {
        if (status == null || status == AsyncTask.Status.FINISHED) {
            return;
        }
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            imageContainer = null;
        }
        setStatus(AsyncTask.Status.PENDING);
    }

    public void resumeLoading() {

        if (status != AsyncTask.Status.PENDING) {
            return;
        }

        final int requiredWidth = getWidth();
        final int requiredHeight = getHeight();
        // The status stays PENDING here, so a later call after setRequireSize can still start the
        // load; when only one side is zero the load goes ahead.
        if (requiredWidth == 0 && requiredHeight == 0) {
            /**
             * 宽高都为零时不加载
             */
            return;
        }

        // An empty key or missing type shows the default resource and leaves the status PENDING
        // rather than RUNNING.
        if (TextUtils.isEmpty(requestKey) || requestType == null) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            setImageResource(defaultRes);
            return;
        }

        // Reached when a load call repeats the current key while its request is still held; the
        // status stays PENDING until that request's callback sets FINISHED.
        if (imageContainer != null && imageContainer.getRequestKey() != null) {
            if (imageContainer.getRequestKey().equals(requestKey)) {
                // requesting the same image, let it complete.
                return;
            } else {
                // cancel previous request
                imageContainer.cancelRequest();
                if (defaultImmediately) {
                    setImageResource(defaultRes);
                }
            }
        }

        // Set before the loader starts so the status is already RUNNING even if the image manager
        // answers inside the call.
        setStatus(AsyncTask.Status.RUNNING);

        switch (requestType) {
            case LOCAL_IMAGE:
                loadLocalImageAsync();
                break;
            case NETWORK:
                loadNetImageAsync();
                break;
            case APP_ICON:
                loadAppIconAsync();
                break;
            case VIDEO_THUMBNAIL:
                loadVideoThumbnailAsync();
                break;
            case APK_ICON:
                loadLocalApkIconAsync();
                break;
        }
    }

    public void setDefaultImmediately(boolean defaultImmediately) {
        this.defaultImmediately = defaultImmediately;
    }

    public void setRequireSize(int requiredWidth, int requiredHeight) {
        this.requiredWidth = requiredWidth;
        this.requiredHeight = requiredHeight;
    }

    public AsyncTask.Status getStatus() {
        return status;
    }

    /**
     * Compares by reference, so a repeated value triggers no callback; this makes the second
     * FINISHED set in each loader callback a no-op.
     */
    private void setStatus(AsyncTask.Status status) {
        if (this.status != status) {
            AsyncTask.Status prevStatus = this.status;
            this.status = status;
            if (onStatusChangedListener != null) {
                onStatusChangedListener.onStatusChanged(prevStatus, status);
            }
        }
    }

    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        this.onStatusChangedListener = onStatusChangedListener;
    }

    public void setOnImageLoadedListener(OnImageLoadedListener onLoadedListener) {
        if (this.onImageLoadedListener != null) {
            this.onImageLoadedListener = null;
        }
        this.onImageLoadedListener = onLoadedListener;
    }

    /**
     * Delivers the bitmap with needRecycle false, so showing a default keeps the instance active
     * for the real image.
     */
    public void setImageResource(int defaultRes) {
        Bitmap bitmap = imageManagerHolder.getImageManager().getResourceImageBitmap(GlobalConfig.getAppContext(), defaultRes);
        if (bitmap != null) {
            onImageLoaded(bitmap, false);
        }
    }

    public void loadNetworkImage(String requestKey) {
        loadNetworkImage(requestKey, 0);
    }

    public void loadLocalAppIcon(String packageName) {
        loadLocalAppIcon(packageName, 0);
    }

    public void loadLocalApkIcon(String apkFilePath) {
        loadLocalApkIcon(apkFilePath, 0);
    }

    public void loadVideoThumbnail(String videoFilePath) {
        loadVideoThumbnail(videoFilePath, 0);
    }

    public void loadLocalImage(String requestKey) {
        loadLocalImage(requestKey, 0, 0);
    }

    /**
     * Fields are set before the status becomes PENDING because resumeLoading reads them and acts
     * only on PENDING; moving to PENDING also lets a new load restart an instance that is running
     * or paused.
     */
    public void loadNetworkImage(String requestKey, int defaultRes) {
        this.defaultRes = defaultRes;
        this.requestKey = requestKey;
        this.requestType = ImageRequestType.NETWORK;
        setStatus(AsyncTask.Status.PENDING);
        resumeLoading();
    }

    public void loadLocalAppIcon(String packageName, int defaultRes) {
        this.defaultRes = defaultRes;
        this.requestKey = packageName;
        this.requestType = ImageRequestType.APP_ICON;
        setStatus(AsyncTask.Status.PENDING);
        resumeLoading();
    }

    public void loadLocalApkIcon(String apkFilePath, int defaultRes) {
        this.defaultRes = defaultRes;
        this.requestKey = apkFilePath;
        this.requestType = ImageRequestType.APK_ICON;
        setStatus(AsyncTask.Status.PENDING);
        resumeLoading();
    }

    public void loadVideoThumbnail(String videoFilePath, int defaultRes) {
        this.defaultRes = defaultRes;
        this.requestKey = videoFilePath;
        this.requestType = ImageRequestType.VIDEO_THUMBNAIL;
        setStatus(AsyncTask.Status.PENDING);
        resumeLoading();
    }

    public void loadLocalImage(String requestKey, int defaultRes) {
        loadLocalImage(requestKey, 0, defaultRes);
    }

    /**
     * rotate is stored for handleResponse; with a zero size on either side no scaling task runs,
     * so the rotation is then not applied.
     */
    public void loadLocalImage(String requestKey, int rotate, int defaultRes) {
        this.defaultRes = defaultRes;
        this.rotate = rotate;
        this.requestKey = requestKey;
        this.requestType = ImageRequestType.LOCAL_IMAGE;
        setStatus(AsyncTask.Status.PENDING);
        resumeLoading();
    }



    /**
     * 异步请求联网加载图片
     */
    protected void loadNetImageAsync() {

        final long startLoadingTimeMs = System.currentTimeMillis();
        final LoadImageCallback callback = new LoadImageCallback() {

            @Override
            public void onResponse(Bitmap bitmap, boolean isImmediate) {
                handleResponse(bitmap, isImmediate, startLoadingTimeMs);
            }
        };
        // A sized request is made only when both sides are nonzero; reached through resumeLoading,
        // the other branch means exactly one side is zero.
        if (requiredHeight != 0 && requiredWidth != 0) {
            imageContainer = imageManagerHolder.getImageManager().getNetworkImage(
                    requestKey, callback, requiredWidth, requiredHeight);
        } else {
            // On the lower API levels the call still passes the size, with one side zero; getWidth
            // and getHeight return the same fields as above.
            if (SystemUtil.aboveApiLevel(11)) {
                imageContainer = imageManagerHolder.getImageManager().getNetworkImage(
                        requestKey, callback);
            } else {
                imageContainer = imageManagerHolder.getImageManager().getNetworkImage(
                        requestKey, callback, getWidth(), getHeight());
            }
        }
    }

    /**
     * 异步加载本地应用icon
     */
    private void loadAppIconAsync() {
        final long startLoadingTimeMs = System.currentTimeMillis();
        // The container is stored so pauseLoading, recycle and a later load with a new key can
        // cancel this request.
        imageContainer = imageManagerHolder.getImageManager().getAppIcon(requestKey,
                new LoadImageCallback() {
                    @Override
                    public void onResponse(Bitmap bitmap, boolean isImmediate) {
                        setStatus(AsyncTask.Status.FINISHED);
                        handleResponse(bitmap, isImmediate, startLoadingTimeMs);
                    }

                });
    }

    /**
     * 异步加载视频缩略图
     */
    private void loadVideoThumbnailAsync() {
        final long startLoadingTimeMs = System.currentTimeMillis();
        imageContainer = imageManagerHolder.getImageManager().getVideoThumbnail(requestKey,
                new LoadImageCallback() {
                    @Override
                    public void onResponse(Bitmap bitmap, boolean isImmediate) {
                        setStatus(AsyncTask.Status.FINISHED);
                        handleResponse(bitmap, isImmediate, startLoadingTimeMs);
                    }

                });
    }

    /**
     * 异步加载本地图片
     */
    private void loadLocalImageAsync() {
        final long startLoadingTimeMs = System.currentTimeMillis();
        // Unlike the other loaders, the local image request carries the required size to the image
        // manager.
        imageContainer = imageManagerHolder.getImageManager().getLocalImage(requestKey,
                new LoadImageCallback() {
                    @Override
                    public void onResponse(Bitmap bitmap, boolean isImmediate) {
                        setStatus(AsyncTask.Status.FINISHED);
                        handleResponse(bitmap, isImmediate, startLoadingTimeMs);
                    }

                }, getWidth(), getHeight());
    }

    /**
     * 异步加载本地apk icon
     */
    private void loadLocalApkIconAsync() {
        final long startLoadingTimeMs = System.currentTimeMillis();
        imageContainer = imageManagerHolder.getImageManager().getApkIcon(requestKey,
                new LoadImageCallback() {
                    @Override
                    public void onResponse(Bitmap bitmap, boolean isImmediate) {
                        setStatus(AsyncTask.Status.FINISHED);
                        handleResponse(bitmap, isImmediate, startLoadingTimeMs);
                    }

                });
    }

    /**
     * With needRecycle true the instance goes back to the pool right after the listener runs, so
     * the caller must not use it afterwards without calling obtain again.
     */
    protected void onImageLoaded(Bitmap bitmap, boolean needRecycle) {
        if (onImageLoadedListener != null) {
            onImageLoadedListener.onLoaded(requestKey, bitmap);
        }

        if (needRecycle) {
            recycle();
        }
    }

    private void handleResponse(final Bitmap bitmap, final boolean isImmediate,
                                final long startLoadingTimeMs) {
        // Setting FINISHED first means a pauseLoading made during the background scaling returns
        // early and cannot cancel the delivery.
        setStatus(AsyncTask.Status.FINISHED);
        if (bitmap != null) {
            if (requiredWidth != 0 && requiredHeight != 0) {
                // scale to at most requiredWidth x requiredHeight
                final int degrees = rotate;
                AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {

                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        // The matrix scales the whole bitmap, then applies the stored rotation.
                        Matrix matrix = new Matrix();
                        matrix.postRotate(degrees);

                        // Each side is the smaller of the required and actual size. A 200x100
                        // bitmap with a required 120x120 is scaled to 120x100.
                        int dstWidth = requiredWidth < bitmap.getWidth() ? requiredWidth : bitmap.getWidth();
                        int dstHeight = requiredHeight < bitmap.getHeight() ? requiredHeight : bitmap.getHeight();
                        matrix.preScale((float) dstWidth / bitmap.getWidth(), (float) dstHeight / bitmap.getHeight());

                        // For a bitmap smaller than the required size, both ratios are 1; for
                        // example 80x60 with 120x120 required gets only the rotation.
                        Bitmap dstBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        return dstBitmap;
                    }

                    @Override
                    protected void onPostExecute(Bitmap image) {
                        // Runs on the main thread once the background scaling is done, then
                        // delivers the result and recycles the instance.
                        onImageLoaded(image, true);
                    }

                };
                // From API 11, execute() runs tasks one at a time, so the thread pool is named
                // explicitly to let scalings run in parallel.
                if (Build.VERSION.SDK_INT >= 11) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    task.execute();
                }
            } else {

                // With either required side zero the bitmap is delivered as returned, without
                // scaling or rotation.
                onImageLoaded(bitmap, true);
            }
        } else if (defaultRes != 0) {
            // A null bitmap that is flagged immediate shows the default only when
            // defaultImmediately is true; a later null response always shows it.
            if (!isImmediate || defaultImmediately) {
                setImageResource(defaultRes);
            }
        }
    }
}
