/*
 * Gathers device facts for login requests, such as the Android ID, model, first IPv4 address and
 * Wi-Fi MAC. It also offers local checks on URLs, installed packages and passwords. Most lookups
 * fall back to an empty string when the platform returns nothing.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.prefs.AppPrefs;

import com.letv.loginsdk.Config;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * 登录请求用到的设备信息与本地校验
 */
public class LoginUtils {

	/** 密码：6到16位，不含空白 */
	private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

	public static String getDevId() {
		return getDeviceId(Config.getContext());
	}

	public static String getDeviceType() {
		return Build.MODEL;
	}

	public static String getEquipId(Context context) {
		return getDeviceId(context);
	}

	public static String getDeviceId(Context context) {
		// getDevId, getEquipId and getImei all return this ANDROID_ID value.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getImei() {
		// 不读取 IMEI（需要电话权限），用设备ID代替
		return getDeviceId(Config.getContext());
	}

	public static String getIp() {
		try {
			// Returns the first non-loopback IPv4 address in interface enumeration order and skips
			// IPv6. No match, or any failure, gives an empty string.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Logger.log("getIp " + e);
		}
		return "";
	}

	public static String getMac() {
		WifiManager wifi = (WifiManager) Config.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		// Gives an empty string when the Wi-Fi service, the connection info or the MAC is
		// unavailable.
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}

	public static boolean isValidUrl(String url) {
		return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isPasswordValid(String password) {
		// Requires six to sixteen non-whitespace characters: abc123 passes, while abc12, a
		// password with a space, or null fails.
		return password != null && PASSWORD.matcher(password).matches();
	}

	public static String getUserAgent() {
		return AppPrefs.getInstance().getUserAgent();
	}
}
