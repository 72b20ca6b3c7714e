/*
 * Process-wide accessor for saved user values: a sign-on token and two time values in one
 * preferences file, location data in another, and a user agent in a third. Most values pass
 * through SharedPrefsUtils, whose getters return Object, so each getter passes a default of the
 * type it casts to ("" for String, false for Boolean, 0L for Long). A value stored under the same
 * key with another type would make that cast fail.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import util.Logger;
import utils.SharedPrefsUtils;

import com.letv.loginsdk.Config;

public class AppPrefs {
	private static AppPrefs instance;
	/**
	 * Static and set by the constructor, so every instance reads the same context.
	 */
	private static Context context;

	private static final String personalCenterPrefs = "personal_center";
	private static final String settingsPrefs = "settings";
	private static final String bdLocationPrefs = "bd_location";

	private AppPrefs(Context context) {
		AppPrefs.context = context;
	}

	public static AppPrefs getInstance() {
		// Checks context rather than instance: the first call builds the instance from
		// Config.getContext() and later calls reuse it. If that context is null, each call builds
		// a new instance.
		if (context == null) {
			instance = new AppPrefs(Config.getContext());
		}
		return instance;
	}

	public String getToken() {
		String token = (String) SharedPrefsUtils.get(context, personalCenterPrefs, "sso_tk", "");
		return token;
	}

	public void setToken(String token) {
		Logger.log("token updated");
		SharedPrefsUtils.put(context, personalCenterPrefs, "sso_tk", token);
	}

	public void clear()
	{
		SharedPrefsUtils.clear(context);
	}
	
	public String getUserAgent() {
		// Read directly with MODE_MULTI_PROCESS instead of through SharedPrefsUtils.
		SharedPreferences p = context.getSharedPreferences(
				settingsPrefs, Context.MODE_MULTI_PROCESS);
		return p.getString("User-agent", "");
	}

	public void setUserAgent(String userAgent) {
		SharedPreferences p = context.getSharedPreferences(
				settingsPrefs, Context.MODE_MULTI_PROCESS);
		// commit writes synchronously before returning.
		p.edit().putString("User-agent", userAgent).commit();
	}
	
	//get local city by bd
	public String getLocationCity() {
		// City, longitude, latitude and geo code are all kept as strings, with "" when unset.
		return (String) SharedPrefsUtils.get(context, bdLocationPrefs, "locationCity", "");
	}

	public void setLocationCity(String city) {
		SharedPrefsUtils.put(context, bdLocationPrefs, "locationCity", city);
	}

	public String getLocationLongitude() {
		return (String) SharedPrefsUtils.get(context, bdLocationPrefs, "mlocationLongitude", "");
	}

	public void setLocationLongitude(String mlocationLongitude) {
		SharedPrefsUtils.put(context, bdLocationPrefs, "mlocationLongitude", mlocationLongitude);
	}

	public String getLocationLatitude() {
		return (String) SharedPrefsUtils.get(context, bdLocationPrefs, "mlocationLatitude", "");
	}

	public void setLocationLatitude(String mlocationLatitude) {
		SharedPrefsUtils.put(context, bdLocationPrefs, "mlocationLatitude", mlocationLatitude);
	}

	public void setGeoCode(String geoCode) {
		SharedPrefsUtils.put(context, bdLocationPrefs, "geoCode", geoCode);
	}

	public String getGeoCode() {
		return (String) SharedPrefsUtils.get(context, bdLocationPrefs, "geoCode", "");
	}

	public boolean isLocationState() {
		return (Boolean) SharedPrefsUtils.get(context, bdLocationPrefs, "locationState", false);
	}

	public void setLocationState(boolean locationState) {
		SharedPrefsUtils.put(context, bdLocationPrefs, "locationState", locationState);
	}
	
	public long getSCTime() {
		return (Long) SharedPrefsUtils.get(context, personalCenterPrefs, "SCTime", 0L);
	}

	public void setSCTime(long SCTime) {
		Logger.log("setSCTime == " + SCTime);

		SharedPrefsUtils.put(context, personalCenterPrefs, "SCTime", SCTime);
	}
	
	public long getClientTime() {
		return (Long) SharedPrefsUtils.get(context, personalCenterPrefs, "ClientTime", 0L);
	}

	public void setClientTime(long clientTime) {
		Logger.log("ServerTime == " + clientTime);

		SharedPrefsUtils.put(context, personalCenterPrefs, "ClientTime", clientTime);
	}
	
}
