/*
 * Static helpers that save and read three string values, an access token, a refresh token and an
 * expiry, in one preferences file with one key per value. Each setter writes a single key and
 * commits synchronously, so a caller storing a full token set makes three separate writes. Getters
 * return "" for a key never written.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class WeixinTokenStore {
	
	private static final String	weixinPrefsName	= "weixin_info_keeper";
	private static final String	accessTokenKey	= "access_token_wx";
	private static final String	refreshTokenKey	= "refresh_token_wx";
	private static final String	expiresInKey	= "expires_in_wx";
	
	public static void setAccessToken(Context context, String token) {
		SharedPreferences sharedPrefs = context.getSharedPreferences(weixinPrefsName, Context.MODE_APPEND);
		SharedPreferences.Editor weixinInfoEditor = sharedPrefs.edit();
		weixinInfoEditor.putString(accessTokenKey, token);
		weixinInfoEditor.commit();
	}
	
	public static void setExpiresIn(Context context, String expiresIn) {
		SharedPreferences sharedPrefs = context.getSharedPreferences(weixinPrefsName, Context.MODE_APPEND);
		SharedPreferences.Editor weixinInfoEditor = sharedPrefs.edit();
		weixinInfoEditor.putString(expiresInKey, expiresIn);
		weixinInfoEditor.commit();
	}
	
	public static void setRefreshToken(Context context, String token) {
		SharedPreferences sharedPrefs = context.getSharedPreferences(weixinPrefsName, Context.MODE_APPEND);
		SharedPreferences.Editor weixinInfoEditor = sharedPrefs.edit();
		weixinInfoEditor.putString(refreshTokenKey, token);
		weixinInfoEditor.commit();
	}
	
	public static String getAccessToken(Context context) {
		// Only this getter and clear accept a null context; this one then returns null rather than
		// "", so callers must handle both.
		if (context == null) {
			return null;
		}
		
		SharedPreferences sharedPrefs = context.getSharedPreferences(weixinPrefsName, Context.MODE_APPEND);
		return sharedPrefs.getString(accessTokenKey, "");
	}
	
	public static String getExpiresIn(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences(weixinPrefsName, Context.MODE_APPEND);
		// The expiry is stored and returned as the caller's string, unparsed.
		return sharedPrefs.getString(expiresInKey, "");
	}
	
	public static String getRefreshToken(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences(weixinPrefsName, Context.MODE_APPEND);
		return sharedPrefs.getString(refreshTokenKey, "");
	}
	
	public static void clear(Context context) {
		if (context == null) {
			return;
		}
		
		SharedPreferences sharedPrefs = context.getSharedPreferences(weixinPrefsName, Context.MODE_APPEND);
		SharedPreferences.Editor weixinInfoEditor = sharedPrefs.edit();
		// Clears every key in this one file; other preferences files are untouched.
		weixinInfoEditor.clear();
		weixinInfoEditor.commit();
	}
}
