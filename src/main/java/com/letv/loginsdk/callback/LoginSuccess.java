/*
 * Process-wide singleton that holds the caller's login callback and the current login Activity.
 * Login code registers both, and callBack first notifies the caller and then finishes that
 * Activity. releaseActivity drops the Activity reference so a finished screen is not held.
 */
package com.letv.loginsdk.callback;

import android.app.Activity;

import model.LoginResult;

/**
 * 保存调用方的登录回调与当前登录页面；登录成功后回调 LOGINSUCCESS 并关闭登录页面。
 */
public class LoginSuccess {

	private static LoginSuccess instance;

	private LoginSuccessCallBack mLoginSuccessCallBack;
	private Activity mActivity;

	private LoginSuccess() {
	}

	/**
	 * synchronized so two threads cannot each create their own instance.
	 */
	public static synchronized LoginSuccess getInstance() {
		if (instance == null) {
			instance = new LoginSuccess();
		}
		return instance;
	}

	public void setmLoginSuccessCallBack(LoginSuccessCallBack callBack) {
		this.mLoginSuccessCallBack = callBack;
	}

	public LoginSuccessCallBack getmLoginSuccessCallBack() {
		return mLoginSuccessCallBack;
	}

	public void initContext(Activity activity) {
		this.mActivity = activity;
	}

	public void releaseActivity() {
		this.mActivity = null;
	}

	/**
	 * 登录成功：通知调用方，然后关闭登录页面
	 */
	public void callBack(LoginResult result) {
		if (mLoginSuccessCallBack != null) {
			mLoginSuccessCallBack.loginSuccessCallBack(LoginSuccessCallBack.Type.LOGINSUCCESS, result);
		}
		if (mActivity != null) {
			mActivity.finish();
		}
	}
}
