package com.zalneren.mario.image.view;

import com.zalneren.mario.base.config.GlobalConfig;
import com.zalneren.mario.base.utils.SystemUtil;

import com.zalneren.mario.image.ImageManager;
import com.zalneren.mario.image.LoadImageCallback;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.text.TextUtils;

/**
 * A class describing a request to load an image asynchronously.
 *
 * <p>
 * Requests are configured through the load methods, which start loading via {@link ImageRequest#load()}.
 * </p>
 */
public class ImageRequest {

  /**
   * Shared by every request. setLoader must be called before any load, because loadResource and
   * every start method dereference it.
   */
  private static AsyncImageView.ImageManagerHolder sLoader;

  /**
   * General interface to receive notifications about the result of an image request
   */
  public static interface ImageLoadListener {
    /**
     * Notification of a loaded image.
     * 
     * @param url
     *          URL that was requested
     * @param image
     *          image as loaded
     */
    void onImageLoaded(String url, Bitmap image);
  }

  /**
   * Receive updates on status changes
   */
  public static interface StatusListener {
    /**
     * Notification of status changes
     * 
     * @param oldStatus
     *          old status
     * @param newStatus
     *          new status
     */
    void onStatusChanged(Status oldStatus, Status newStatus);
  }

  /**
   * Places we can load from
   */
  private enum ImageSource {
    NETWORK,
    APP_ICON,
    LOCAL_IMAGE,
    VIDEO_THUMBNAIL,
    APK_ICON
  }

  private ImageLoadListener mListener;
  private StatusListener mStatusListener;
  /**
   * Whether the default image may be shown when a running load is replaced or a cached load fails
   */
  private boolean mAllowDefault = true;

  private ImageSource mSource;
  private String mUrl;
  private ImageManager.ImageContainer mLoadTask;
  private int mDefaultResId;
  /**
   * This is null for a new or recycled request. cancel() and load() act only once a load method
   * has set it to PENDING.
   */
  private Status mStatus;
  private int mWidth = 0, mHeight = 0;
  // index for local image loads
  private int mIndex;

  /**
   * Sets the static {@link AsyncImageView.ImageManagerHolder} that will provide the default loader for all requests
   * 
   * @param loader
   */
  public static void setLoader(AsyncImageView.ImageManagerHolder loader) {
    sLoader = loader;
  }

  public int getWidth() {
    return mWidth;
  }

  public int getHeight() {
    return mHeight;
  }

  private ImageRequest(int width, int height) {
    setSize(width, height);
  }

  /* pooling logic for requests */
  private static final int MAX_POOL_SIZE = 30;
  private static ImageRequest sPoolHead;
  private static final Object sPoolLock = new Object();
  private static int sPoolSize = 0;
  /**
   * Links to the next free request in the pool. It is only read or written while holding
   * sPoolLock.
   */
  ImageRequest nextInPool;

  /**
   * Gets a pooled instance or creates a new ImageRequest
   * 
   * @param width max display width
   * @param height max display height
   * 
   * @return ImageRequest instance
   */
  public static ImageRequest obtain(int width, int height) {
    // Pops the pool head under the lock, so two callers never receive the same instance.
    synchronized (sPoolLock) {
      if (sPoolHead != null) {
        ImageRequest ret = sPoolHead;
        sPoolHead = sPoolHead.nextInPool;
        ret.nextInPool = null;
        sPoolSize--;
        ret.setSize(width, height);
        return ret;
      }
    }
    // When the pool is empty a new instance is created. Instances enter the pool only through
    // recycle().
    return new ImageRequest(width, height);
  }

  /**
   * Gets a pooled instance or creates a new ImageRequest
   * 
   * @param width max display width
   * @param height max display height
   * @param listener ImageLoadListener to be notified
   * 
   * @return ImageRequest instance
   */
  public static ImageRequest obtain(int width, int height, ImageLoadListener listener) {
    ImageRequest ret = obtain(width, height);
    ret.setListener(listener);
    return ret;
  }

  /**
   * Recycles and cleans up current request for reuse
   */
  public void recycle() {
    // The size survives recycling and obtain() resets it. The listener is dropped, so only the
    // three-argument obtain sets one.
    mListener = null;
    mUrl = null;
    mSource = null;
    mIndex = 0;
    if (mLoadTask != null) {
      mLoadTask.cancelRequest();
    }
    mLoadTask = null;
    // Status is cleared before the status listener is dropped, so that listener still hears the
    // change to null.
    setStatus(null);
    mStatusListener = null;

    synchronized (sPoolLock) {
      // At most 30 requests are kept. Extra ones are left to the garbage collector.
      if (sPoolSize < MAX_POOL_SIZE) {
        nextInPool = sPoolHead;
        sPoolHead = this;
        sPoolSize++;
      }
    }
  }

  /**
   * Cancels the request
   */
  public void cancel() {
    // Only a pending or running request is cancelled. It goes back to PENDING so a later load()
    // can start it again.
    if (mStatus != null && mStatus != Status.FINISHED) {
      if (mLoadTask != null) {
        mLoadTask.cancelRequest();
        mLoadTask = null;
      }
      setStatus(Status.PENDING);
    }
  }

  /**
   * Makes a normal asynchronous load request.
   * 
   * <p>
   * Only pending requests with a non-zero width or height are started. Without a URL or source only the default
   * resource is shown.
   * </p>
   */
  public void load() {
    if (mStatus == Status.PENDING) {
      int width = getWidth(), height = getHeight();
      // If both sizes are 0, nothing starts and the status stays PENDING.
      if (width != 0 || height != 0) {
        // Load only if an URL is provided
        if (TextUtils.isEmpty(mUrl) || mSource == null) {
          if (mLoadTask != null) {
            mLoadTask.cancelRequest();
            mLoadTask = null;
          }
          // Only shows local resource for default
          loadResource(mDefaultResId);
          return;
        }

        // A task already fetching the same URL is left running. A task for another URL is
        // cancelled, and the switch below replaces it.
        if (mLoadTask != null && mLoadTask.getRequestKey() != null) {
          // Checks the current instance if not necessary to reload
          if (mLoadTask.getRequestKey().equals(mUrl)) {
            return;
          }
          // Terminates invalid load operation
          mLoadTask.cancelRequest();
          // The placeholder is shown only when defaults are allowed, so an image already in the
          // view is not overwritten.
          if (mAllowDefault) {
            loadResource(mDefaultResId);
          }
        }
        setStatus(Status.RUNNING);
        switch (mSource) {
          case NETWORK:
            startNetworkLoad();
            break;
          case APP_ICON:
            startAppIconLoad();
            break;
          case LOCAL_IMAGE:
            startLocalImageLoad();
            break;
          case VIDEO_THUMBNAIL:
            startVideoThumbnailLoad();
            break;
          case APK_ICON:
            startApkIconLoad();
            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Changes whether or not to allow default images. Pass false if your view already has loaded something and you don't
   * want defaults to override. Setting is true by default.
   * 
   * @param allow whether to allow default images
   */
  public void setAllowDefault(boolean allow) {
    mAllowDefault = allow;
  }

  /**
   * Explicitly sets the size for resize if known prior to set on ImageView. Be aware that if size is reset to 0 then
   * full size will be used.
   * 
   * <p>
   * Sets image size for resize, removes resize if either width or height is 0
   * </p>
   * 
   * @param width
   * @param height
   */
  public void setSize(int width, int height) {
    mWidth = width;
    mHeight = height;
  }

  public AsyncTask.Status getStatus() {
    return mStatus;
  }

  private void setStatus(AsyncTask.Status status) {
    if (mStatus != status) {
      Status old = mStatus;
      mStatus = status;
      if (mStatusListener != null) {
        mStatusListener.onStatusChanged(old, mStatus);
      }
    }
  }

  /**
   * Set status listener
   * 
   * @param listener status listener
   */
  public void setStatusListener(StatusListener listener) {
    mStatusListener = listener;
  }

  /**
   * Set listener for load notifications
   * 
   * @param listener - imageLoader listener
   */
  public void setListener(ImageLoadListener listener) {
    if (mListener != null) {
      mListener = null;
    }
    mListener = listener;
  }

  /**
   * Loads a resource bitmap and delivers it without recycling the request.
   * 
   * @param resId resource id
   */
  public void loadResource(int resId) {
    // Delivered without recycling, so the request stays usable for the real result that may
    // follow.
    Bitmap bmp = sLoader.getImageManager().getResourceImageBitmap(GlobalConfig.getAppContext(), resId);
    if (bmp != null) {
      deliver(bmp, false);
    }
  }

  // ////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Available Loaders
  // ////////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Issue a network load request with no default action.
   * 
   * @param url image url to load
   */
  public void loadNetworkDefault(String url) {
    loadNetwork(url, 0);
  }

  /**
   * Issue a APP load request with no default action.
   * 
   * @param url image url to load
   */
  public void loadAppIconDefault(String url) {
    loadAppIcon(url, 0);
  }

  /**
   * Issue a APK load request with no default action.
   * 
   * @param url image url to load
   */
  public void loadApkIconDefault(String url) {
    loadApkIcon(url, 0);
  }

  /**
   * Issue a video thumbnail load request with no default action.
   * 
   * @param url image url to load
   */
  public void loadVideoDefault(String url) {
    loadVideoThumbnail(url, 0);
  }

  /**
   * Issue a local request with no default
   * 
   * @param path local image file path
   */
  public void loadLocalDefault(String path) {
    loadLocalImage(path, 0, 0);
  }

  /**
   * Configure a Image request load with a network load request
   * 
   * <p>
   * @param url image url to load
   * @param defaultResId resource to load if an error occurs
   */
  public void loadNetwork(String url, int defaultResId) {
    // Every load method resets the source, sets PENDING and calls load(), so reconfiguring a
    // request restarts it.
    mDefaultResId = defaultResId;
    mUrl = url;
    mSource = ImageSource.NETWORK;
    setStatus(Status.PENDING);
    load();
  }

  /**
   * Configure a APP icon request
   * 
   * <p>
   * @param url image url
   * @param defaultResId resource to load if an error occurs
   */
  public void loadAppIcon(String url, int defaultResId) {
    mDefaultResId = defaultResId;
    mUrl = url;
    mSource = ImageSource.APP_ICON;
    setStatus(Status.PENDING);
    load();
  }

  /**
   * Configure a APK icon request
   * 
   * <p>
   * @param path file path
   * @param defaultResId resource to load if an error occurs
   */
  public void loadApkIcon(String path, int defaultResId) {
    mDefaultResId = defaultResId;
    mUrl = path;
    mSource = ImageSource.APK_ICON;
    setStatus(Status.PENDING);
    load();
  }


  /**
   * Configure a video thumbnail request
   * 
   * @param url image url to load
   * @param defaultResId resource to load if an error occurs
   */
  public void loadVideoThumbnail(String url, int defaultResId) {
    mDefaultResId = defaultResId;
    mUrl = url;
    mSource = ImageSource.VIDEO_THUMBNAIL;
    setStatus(Status.PENDING);
    load();
  }

  /**
   * Configure a local request
   * 
   * <p>
   * Loads an image from local file URL with default handler with a placeholder image
   * </p>
   * 
   * @param url image url to load
   * 
   * @param defaultResIdid Resource to load if an error occurs
   */
  public void loadLocalImageDefault(String url, int defaultResIdid) {
    loadLocalImage(url, 0, defaultResIdid);
  }

  /**
   * Configure a local request
   * 
   * <p>
   * Loads an image from local file URL with image index
   * </p>
   * 
   * @param url image url to load
   * 
   * @param index image index
   * 
   * @param defaultResIdid Resource to load if an error occurs
   */
  public void loadLocalImage(String url, int index, int defaultResIdid) {
    mDefaultResId = defaultResIdid;
    mIndex = index;
    mUrl = url;
    mSource = ImageSource.LOCAL_IMAGE;
    setStatus(Status.PENDING);
    load();
  }



  // //////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Starting Load Methods
  // //////////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Starts the network loader, sized when both width and height are known
   */
  protected void startNetworkLoad() {
    final long start = System.currentTimeMillis();
    LoadImageCallback listener = new LoadImageCallback() {
      @Override
      public void onResponse(Bitmap response, boolean isCached) {
        onResult(response, isCached, start);
      }
    };
    // A sized fetch needs both dimensions. Otherwise, Honeycomb and later fetch at full size,
    // while earlier versions pass the sizes as they are.
    if (mHeight != 0 && mWidth != 0) {
      mLoadTask = sLoader.getImageManager().getNetworkImage(mUrl, listener, mWidth, mHeight);
    } else {
      if (SystemUtil.aboveApiLevel(Build.VERSION_CODES.HONEYCOMB)) {
        mLoadTask = sLoader.getImageManager().getNetworkImage(mUrl, listener);
      } else {
        mLoadTask = sLoader.getImageManager().getNetworkImage(mUrl, listener, getWidth(), getHeight());
      }
    }
  }

  private void startAppIconLoad() {
    final long start = System.currentTimeMillis();
    mLoadTask = sLoader.getImageManager().getAppIcon(mUrl, new LoadImageCallback() {
      @Override
      public void onResponse(Bitmap response, boolean isCached) {
        // onResult sets FINISHED again. setStatus ignores the repeat, so the status listener is
        // told only once.
        ImageRequest.this.setStatus(Status.FINISHED);
        onResult(response, isCached, start);
      }
    });
  }
  
  private void startVideoThumbnailLoad() {
    final long start = System.currentTimeMillis();
    mLoadTask = sLoader.getImageManager().getVideoThumbnail(mUrl, new LoadImageCallback() {
      @Override
      public void onResponse(Bitmap response, boolean isCached) {
        ImageRequest.this.setStatus(Status.FINISHED);
        onResult(response, isCached, start);
      }
    });
  }

  private void startLocalImageLoad() {
    final long start = System.currentTimeMillis();
    mLoadTask = sLoader.getImageManager().getLocalImage(mUrl, new LoadImageCallback() {
      @Override
      public void onResponse(Bitmap response, boolean isCached) {
        ImageRequest.this.setStatus(Status.FINISHED);
        onResult(response, isCached, start);
      }
    }, getWidth(), getHeight());
  }
  
  private void startApkIconLoad() {
    final long start = System.currentTimeMillis();
    mLoadTask = sLoader.getImageManager().getApkIcon(mUrl, new LoadImageCallback() {
      @Override
      public void onResponse(Bitmap response, boolean isCached) {
        ImageRequest.this.setStatus(Status.FINISHED);
        onResult(response, isCached, start);
      }
    });
  }
  // //////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Delivery methods
  // //////////////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Delivers a bitmap to the listener.
   * 
   * @param bmp bitmap to be delivered to listener
   * @param shouldRecycle true if the request is finished and should be recycled into the pool
   */
  protected void deliver(final Bitmap bmp, final boolean shouldRecycle) {
    // The listener runs before recycle(), so it still sees mUrl.
    if (mListener != null) {
      mListener.onImageLoaded(mUrl, bmp);
    }
    if (shouldRecycle) {
      recycle();
    }
  }

  /**
   * Handles the result once a loader has provided one. Either an image or null is accepted here.
   * 
   * @param bmp the loaded bitmap
   * @param isCached whether the data was pre-cached or not
   * @param start time the load was started
   */
  private void onResult(final Bitmap bmp, final boolean isCached, long start) {
    setStatus(Status.FINISHED);
    // We only process the image if it exists
    if (bmp != null) {
      // The whole bitmap is scaled down to at most the requested size. For example, an 800x600
      // bitmap with a 200x150 request becomes 200x150. A 100x100 bitmap stays 100x100.
      if (mWidth != 0 && mHeight != 0) {
        // The scaling runs off the main thread. Delivery and recycling happen in onPostExecute.
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
          @Override
          protected Bitmap doInBackground(Void... params) {
            Matrix matrix = new Matrix();
            int width = mWidth < bmp.getWidth() ? mWidth : bmp.getWidth();
            int height = mHeight < bmp.getHeight() ? mHeight : bmp.getHeight();
            matrix.postScale((float) width / bmp.getWidth(), (float) height / bmp.getHeight());
            return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
          }

          @Override
          protected void onPostExecute(final Bitmap resource) {
            deliverScaled(resource);
          }

          protected void deliverScaled(Bitmap bmp) {
            deliver(bmp, true);
          }
        };
        // From API 11, plain execute() runs tasks one at a time, so the thread pool executor is
        // named to let scalings run in parallel.
        if (Build.VERSION.SDK_INT >= 11) {
          task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
          task.execute(new Void[0]);
        }
      } else {
        deliver(bmp, true);
      }
    } else {
      // Loads default image because the intended one is not available
      if (mDefaultResId != 0 && (!isCached || mAllowDefault)) {
        loadResource(mDefaultResId);
      }
    }
  }

}
