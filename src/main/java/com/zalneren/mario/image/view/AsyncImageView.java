package com.zalneren.mario.image.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalneren.mario.base.utils.MainThreadPostUtils;
import com.zalneren.mario.image.ImageManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片的 ImageView：网络图片交给 universal-image-loader，视频缩略图、应用图标、apk 图标在后台线程
 * 取出。加载中和加载失败时显示默认图；View 被复用时只显示最后一次请求的结果。
 */
public class AsyncImageView extends ImageView {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    /**
     * 提供 ImageManager 的对象 (Application)，VirtualImageView 由它取图。
     */
    public interface ImageManagerHolder {
        ImageManager getImageManager();
    }

    /** 当前请求的 key (url / 路径 / 包名)，后台结果只在 key 未变时显示 */
    private String requestKey;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadNetworkImage(String url, int defaultRes) {
        requestKey = url;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, this, options);
    }

    /** 本地视频文件的缩略图 */
    public void loadVideoThumbnail(final String path, int defaultRes) {
        loadInBackground(path, defaultRes, new DrawableSource() {
            @Override
            public Drawable load() {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                return bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
            }
        });
    }

    /** 已安装应用的图标，packageName 为包名 */
    public void loadAppIcon(final String packageName, int defaultRes) {
        loadInBackground(packageName, defaultRes, new DrawableSource() {
            @Override
            public Drawable load() {
                try {
                    return getContext().getPackageManager().getApplicationIcon(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        });
    }

    /** apk 文件里的应用图标，apkPath 为文件路径 */
    public void loadApkIcon(final String apkPath, int defaultRes) {
        loadInBackground(apkPath, defaultRes, new DrawableSource() {
            @Override
            public Drawable load() {
                PackageManager pm = getContext().getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
                if (info == null || info.applicationInfo == null) {
                    return null;
                }
                ApplicationInfo appInfo = info.applicationInfo;
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;
                return appInfo.loadIcon(pm);
            }
        });
    }

    public void setStaticImageResource(int resId) {
        cancelRequest(null);
        setImageResource(resId);
    }

    private interface DrawableSource {
        Drawable load();
    }

    private void loadInBackground(final String key, final int defaultRes, final DrawableSource source) {
        cancelRequest(key);
        setImageResource(defaultRes);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = source.load();
                MainThreadPostUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (drawable != null && TextUtils.equals(key, requestKey)) {
                            setImageDrawable(drawable);
                        }
                    }
                });
            }
        });
    }

    /** 换成新的请求：取消这个 View 上还没完成的网络图片 */
    private void cancelRequest(String newKey) {
        requestKey = newKey;
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().cancelDisplayTask(this);
        }
    }
}
