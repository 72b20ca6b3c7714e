package com.letv.loginsdk;

import android.content.Context;

import com.letv.loginsdk.activity.SinaTokenStore;

import app.prefs.AppPrefs;
import app.prefs.WeixinTokenStore;
import util.LoginInfoStore;
import util.Logger;

public class LoginSdkLogout implements LogoutInterface {

	@Override
	public void logout(Context mContext) {
		AppPrefs instance = AppPrefs.getInstance();

		// Read before clearing, because the delete below is keyed on this token.
		final String ssoToken = instance.getToken();// 先获取ssoToken

		// 退出时清除第三方登录的token
		// 新浪
		SinaTokenStore.clear(mContext);
		// 微信
		WeixinTokenStore.clear(mContext);

		// 删除用该 token 登录的已存账号
		LoginInfoStore.getInstance().removeAccount(mContext, ssoToken);

		// 退出之后需要把本地缓存的ssoToken清空
		instance.setToken("");
		Logger.log("退出时的 ssoToken 删除== " + instance.getToken());
	}

}
