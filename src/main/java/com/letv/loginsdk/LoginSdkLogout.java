/*
 * Logs out locally: it clears the Sina and WeChat token stores and deletes the matching userinfo
 * row. Then it empties the stored SSO token.
 */
package com.letv.loginsdk;

import android.content.Context;

import com.letv.loginsdk.activity.SinaTokenStore;
import com.letv.loginsdk.utils.MySQLiteDatabaseHelper;

import app.prefs.AppPrefs;
import app.prefs.WeixinTokenStore;
import util.Logger;

public class LoginSdkLogout implements LogoutInterface {

	@Override
	public void logout(Context mContext) {
		AppPrefs instance = AppPrefs.getInstance();

		// The token is read before it is cleared, because the delete needs it.
		final String ssoToken = instance.getToken();// 先获取ssoToken

		// 退出时清除第三方登录的token
		// 新浪
		SinaTokenStore.clear(mContext);
		// 微信
		WeixinTokenStore.clear(mContext);

		// 单引号转义后再拼入SQL
		String sql = "delete from userinfo where ssotk " + "='"
				+ String.valueOf(ssoToken).replace("'", "''")
				+ "'" + " and clientid=\'"
				+ String.valueOf(Config.ClientID).replace("'", "''") + "\'";
		// Single quotes are doubled, so a token a'b becomes 'a''b' inside the literal. The token
		// is cleared whether or not the delete succeeds.
		boolean execData = new MySQLiteDatabaseHelper().execData(sql, null);
		if (execData) {
			Logger.log("YDD==", "logout成功删除");
		}

		// 退出之后需要把本地缓存的ssoToken清空
		instance.setToken("");
		Logger.log("退出时的 ssoToken 删除== " + instance.getToken());
	}

}
