/*
 * Reports whether the active network is connected, using the SDK-wide context. No connectivity
 * service, or no active network, counts as unavailable.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.letv.loginsdk.Config;

/**
 * 网络是否可用（用SDK的全局Context）
 */
public class NetworkChecker {

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) Config.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
