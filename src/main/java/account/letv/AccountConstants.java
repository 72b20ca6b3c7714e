/*
 * Shared constants for the account helper: the account and token types it looks up in
 * AccountManager, the three broadcast actions its receiver listens for, integer login-state codes,
 * and the keys used to read account user data.
 */
package account.letv;

public class AccountConstants {
    public static final String accountType = "com.letv";
    public static final String tokenType = "tokenTypeLetv";

    public static final String actionLogin = "com.letv.android.account.ACTION_LOGIN";
    public static final String actionLogout = "com.letv.android.account.ACTION_LOGOUT";
    public static final String actionLogoutSave = "com.letv.android.account.ACTION_LOGOUT_SAVE";
    @Deprecated
    public static final String actionTokenUpdate = "com.letv.android.account.ACTION_TOKEN_UPDATE";

    public static final int stateNone = 0x0;

    /**
     * stateDefault and stateNone share the value 0, so a state of 0 matches either name.
     */
    public static final int stateDefault = 0x0;
    public static final int stateLogin = 0x1;
    public static final int stateLogout = 0x2;

    public static final String uidKey = "UID";
    public static final String nicknameKey = "Nickname";
}
