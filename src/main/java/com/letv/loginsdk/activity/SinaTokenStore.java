/*
 * Persists the four fields of an Oauth2AccessToken in a private SharedPreferences file and
 * rebuilds a token from them; clear wipes the whole file. Writes use commit, so they finish before
 * the method returns.
 */
package com.letv.loginsdk.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存微博登录的 token（uid、access_token、refresh_token、过期时间）
 */
public class SinaTokenStore {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// A null context or token writes nothing, so any previously saved token stays in place.
		if (context == null || token == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putString("refresh_token", token.getRefreshToken());
		// Stored under expires_in but taken from getExpiresTime; readAccessToken restores it
		// through setExpiresTime, so the two sides match.
		editor.putLong("expires_in", token.getExpiresTime());
		editor.commit();
	}

	/**
	 * 没有保存过时返回一个空的（无效的）token
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		token.setUid(pref.getString("uid", ""));
		token.setToken(pref.getString("access_token", ""));
		token.setRefreshToken(pref.getString("refresh_token", ""));
		token.setExpiresTime(pref.getLong("expires_in", 0));
		return token;
	}

	public static void clear(Context context) {
		// Removes every key in the file, not only the four token keys.
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
