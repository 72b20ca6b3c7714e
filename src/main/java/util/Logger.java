/*
 * Thin wrappers over android.util.Log, logging at debug level except printI, which logs at info.
 * String.valueOf makes a null message print as the text null.
 */
package util;

import android.util.Log;

/**
 * 登录SDK的日志
 */
public class Logger {

	private static final String TAG = "LoginSdk";

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void logWithTag(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void printI(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
