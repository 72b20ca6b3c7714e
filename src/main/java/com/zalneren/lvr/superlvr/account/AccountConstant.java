/*
 * Shared keys and values for the account code: the account type and user-data keys read through
 * Android's AccountManager, the auth-token type, the broadcast actions that AccountManagerHelper's
 * receiver filters on, the numeric VIP tiers and a free-watch state.
 */
package com.zalneren.lvr.superlvr.account;

public class AccountConstant {
    // 乐视账号类型
    public final static String LETV_ACCOUNT_TYPE = "com.letv";

    // 乐视UID的key
    public final static String LETV_ACCOUNT_UID = "UID";

    // 乐視登錄和登出的廣播action
    public final static String LETV_ACOUNT_LOGIN = "com.letv.android.account.ACTION_LOGIN";

    public final static String LETV_ACOUNT_LOGINOUT = "com.letv.android.account.ACTION_LOGOUT";

    /**
     * The receiver listens for this action and for both actions above. With an authenticator
     * installed, each of the three makes it query AccountManager again for the login state.
     */
    public final static String LETV_ACOUNT_LOGINOUT_SAVE = "com.letv.android.account.ACTION_LOGOUT_SAVE";

    // 不再使用
    @Deprecated
    public final static String LETV_ACOUNT_TOKEN_UPDATE = "com.letv.android.account.ACTION_TOKEN_UPDATE";

    //乐视账号token类型
	public static final String AUTH_TOKEN_TYPE_LETV = "tokenTypeLetv";

    //乐视账号昵称Key
	public static final String KEY_USER_NICKNAME = "Nickname";

    /**
     * 免费状态
     */
    public static final int KEY_USER_VIP_TYPE_NONE = 0;
    /**
     * 普通vip
     */
    public static final int KEY_USER_VIP_TYPE_NORMAL = 1;
    /**
     * 高级vip
     */
    public static final int KEY_USER_VIP_TYPE_SENIOR = 2;

	// 免费观看未过期
	public final static int LVR_FREE_WATCH_NOT_EXPIRED = 0;
}
