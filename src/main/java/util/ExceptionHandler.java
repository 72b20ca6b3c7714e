/*
 * Logs a caught throwable at error level with its stack trace under a fixed tag.
 */
package util;

import android.util.Log;

/**
 * 捕获到的异常统一记日志
 */
public class ExceptionHandler {

	public static void handle(Throwable e) {
		Log.e("ExceptionHandler", String.valueOf(e), e);
	}
}
