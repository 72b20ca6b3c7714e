/*
 * Reads and writes single values in named private SharedPreferences files, and wipes a fixed set
 * of three files at once. The runtime class of the default or the value picks the typed getter or
 * putter. Writes use commit, so each put or clear has reached storage before it returns.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按值的类型读写 SharedPreferences
 */
public class SharedPrefsUtils {

	private static final String[] FILES = { "personal_center", "settings", "bd_location" };

	/**
	 * The default's class selects the getter, so it must match the type the key was stored with; a
	 * null or String default reads a string.
	 */
	public static Object get(Context context, String file, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		return sp.getString(key, (String) defaultValue);
	}

	public static void put(Context context, String file, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Any other type, such as Double, is stored as its String.valueOf text.
			editor.putString(key, value == null ? null : String.valueOf(value));
		}
		editor.commit();
	}

	/** 清空登录SDK的全部偏好文件 */
	public static void clear(Context context) {
		// Each of the three files is cleared and committed on its own.
		for (String file : FILES) {
			context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
		}
	}
}
