/*
 * Shows short toasts from a string resource or text. The showResToast and showToast variants
 * delegate to show or showMessage, while the timed variants pass their duration straight to Toast.
 */
package util;

import android.content.Context;
import android.widget.Toast;

/**
 * 登录SDK的提示
 */
public class ToastUtil {

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showResToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String message) {
		showMessage(context, message);
	}

	/**
	 * duration goes to Toast.makeText unchanged, so callers pass Toast.LENGTH_SHORT or
	 * Toast.LENGTH_LONG.
	 */
	public static void showTimed(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static void showToast(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}
}
