/*
 * Static settings shared across the login SDK. The third-party ids and keys start empty, and
 * ClientID and context start null until the host assigns them.
 */
package com.letv.loginsdk;

import android.content.Context;
import android.widget.Toast;

import com.zalneren.lvr.superlvr.SuperLvrApplication;

/**
 * 登录SDK的全局配置：平台号、第三方登录的key、退出登录入口、提示时长与全局Context。
 */
public class Config {

	/** 是否显示第三方登录图标 */
	public static boolean isShowThirdLogin = false;
	public static String qqAppId = "";
	public static String weixinAppId = "";
	public static String sinaAppKey = "";
	public static String sinaRedirectUrl = "";
	/** 平台号 */
	public static String platform = "levr_201";
	public static String ClientID;
	/** 个人信息页是否显示退出登录 */
	public static boolean showLogout = true;
	/** 提示显示时长 */
	public static int toastDuration = Toast.LENGTH_SHORT;

	/**
	 * Optional override; getContext prefers it over the application's context.
	 */
	public static Context context;

	/**
	 * 未设置时取应用的Context
	 */
	public static Context getContext() {
		return context != null ? context : SuperLvrApplication.getAppContext();
	}
}
