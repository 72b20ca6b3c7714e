/*
 * Android application entry point that keeps a static reference to itself. In onCreate it sets up
 * the HTTP client, the tracking SDK, the global config, the image loader, and the ImageManager
 * holder that VirtualImageView reads. getInstance and getAppContext both return that reference, so
 * they return null until onCreate has run.
 */
package com.zalneren.lvr.superlvr;

import android.app.Application;
import android.content.Context;

import app.tracker.AgnesTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalneren.mario.base.config.GlobalConfig;
import com.zalneren.mario.image.ImageManager;
import com.zalneren.mario.image.view.AsyncImageView;
import com.zalneren.mario.image.view.VirtualImageView;

/**
 * 应用入口：保存全局实例，初始化各模块。
 */
public class SuperLvrApplication extends Application implements AsyncImageView.ImageManagerHolder {

	private static SuperLvrApplication instance;

	private final ImageManager imageManager = new ImageManager();

	/**
	 * Process-wide public flags that any class can write. Nothing here sets them, so they start
	 * false each time the process starts.
	 */
	public static boolean isLoggedIn;
	public static boolean keyBound;
	public static boolean hasBindCardKey;

	public static SuperLvrApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any module is initialised, so getInstance and getAppContext already
		// return this object for whatever the calls below reach.
		instance = this;
		ApiClient.init(this);
		// 统计：给上报 SDK 设置 Context（缓存目录、设备环境）
		AgnesTracker.getInstance().setContext(this);
		GlobalConfig.setAppContext(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// VR 场景里的图片 (VirtualImageView) 由这里的 ImageManager 取
		VirtualImageView.setImageManagerHolder(this);
	}

	@Override
	public ImageManager getImageManager() {
		return imageManager;
	}
}
