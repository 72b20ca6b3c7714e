/*
 * One callback method; the Type value separates a normal login from a shared-account one.
 */
package com.letv.loginsdk.callback;

import model.LoginResult;

/**
 * 登录结果回调：登录成功或共享账号登录成功时，把结果交给SDK的调用方。
 */
public interface LoginSuccessCallBack {

	enum Type {
		LOGINSUCCESS, SHARELOGINSUCCESSS
	}

	void loginSuccessCallBack(Type type, LoginResult result);
}
