/*
 * Login contract: starts from an Activity and delivers the result to the given callback.
 */
package com.letv.loginsdk;

import android.app.Activity;

import com.letv.loginsdk.callback.LoginSuccessCallBack;

/**
 * 登录入口
 */
public interface LoginSdkInterfece {

	void login(Activity activity, LoginSuccessCallBack callBack);
}
