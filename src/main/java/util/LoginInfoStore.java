/*
 * Keeps accounts in AccountManager under one account type, storing login name, UID and token as
 * user data and counting logins. Accounts are listed by type and removed by matching token.
 */
package util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

/**
 * 登录过的账号存在系统账户里（类型 com.letv）：用户名、UID、SsoToken、登录次数
 */
public class LoginInfoStore {

	public static final String ACCOUNT_TYPE = "com.letv";

	/**
	 * A lazily created singleton; getInstance is synchronized so that concurrent first calls
	 * create only one instance.
	 */
	private static LoginInfoStore instance;

	public static synchronized LoginInfoStore getInstance() {
		if (instance == null) {
			instance = new LoginInfoStore();
		}
		return instance;
	}

	public void saveLoginInfo(Context context, String name, String uid, String ssoTK) {
		AccountManager manager = AccountManager.get(context);
		Account account = new Account(name, ACCOUNT_TYPE);
		Bundle data = new Bundle();
		data.putString("LoginName", name);
		data.putString("UID", uid);
		data.putString("SsoToken", ssoTK);
		// addAccountExplicitly returns false when the account cannot be added, for example because
		// it already exists. In that case the account's UID and token are overwritten instead.
		if (!manager.addAccountExplicitly(account, null, data)) {
			manager.setUserData(account, "UID", uid);
			manager.setUserData(account, "SsoToken", ssoTK);
		}
		String num = manager.getUserData(account, "Login_num");
		// A first login has no count yet, so it starts at 0 and is stored as 1; a stored 3 becomes
		// 4.
		int count = num == null ? 0 : Integer.parseInt(num);
		manager.setUserData(account, "Login_num", String.valueOf(count + 1));
	}

	public Account[] getAccounts(Context context) {
		return AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
	}

	/**
	 * 删除使用该 ssoToken 的账号
	 */
	public void removeAccount(Context context, String ssoToken) {
		AccountManager manager = AccountManager.get(context);
		for (Account account : getAccounts(context)) {
			if (ssoToken != null && ssoToken.equals(manager.getUserData(account, "SsoToken"))) {
				manager.removeAccountExplicitly(account);
			}
		}
	}
}
