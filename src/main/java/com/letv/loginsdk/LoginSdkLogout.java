package com.letv.loginsdk;

import android.content.Context;

import com.letv.loginsdk.activity.AccessTokenKeeper;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.db.WXShareprefrenceKeeper;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.MySQLiteDatabaseHelper;

public class LoginSdkLogout implements LogoutInterface {

	@Override
	public void logout(Context mContext) {
		PreferencesManager instance = PreferencesManager.getInstance();

		// Read before clearing, because the delete below is keyed on this token.
		final String ssoToken = instance.getSso_tk();// 先获取ssoToken

		// 退出时清除第三方登录的token
		// 新浪
		AccessTokenKeeper.clear(mContext);
		// 微信
		WXShareprefrenceKeeper.clear(mContext);

		// 单引号转义后再拼入SQL
		String sql = "delete from userinfo where ssotk " + "='"
				+ String.valueOf(ssoToken).replace("'", "''")
				+ "'" + " and clientid=\'"
				+ String.valueOf(LetvLoginSdkManager.ClientID).replace("'", "''") + "\'";
		// String.valueOf turns a null token or ClientID into the text null. A failed delete is not
		// logged, and the token is still cleared.
		boolean execData = new MySQLiteDatabaseHelper().execData(sql, null);
		if (execData) {
			LogInfo.log("YDD==", "logout成功删除");
		}

		// 退出之后需要把本地缓存的ssoToken清空
		instance.setSso_tk("");
		LogInfo.log("退出时的 ssoToken 删除== " + instance.getSso_tk());
	}

}
