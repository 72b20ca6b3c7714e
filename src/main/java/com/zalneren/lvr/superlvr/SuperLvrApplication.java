package com.zalneren.lvr.superlvr;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalneren.mario.base.config.GlobalConfig;

/**
 * 应用入口：保存全局实例，初始化各模块。
 */
public class SuperLvrApplication extends Application {

	private static SuperLvrApplication instance;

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
		instance = this;
		ApiClient.init(this);
		GlobalConfig.setAppContext(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
