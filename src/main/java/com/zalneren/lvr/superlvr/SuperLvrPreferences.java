/*
 * Persists settings and cached server data in one private SharedPreferences file, storing lists
 * and the user record as Gson JSON strings under fixed keys. Each list getter parses its key and
 * falls back to a new empty list when the key is missing or the JSON fails to parse, so list
 * callers never receive null; getUserInfo and getEyeType can return null. Every write goes through
 * submit, which picks a non-blocking save path by platform version. The SharedPreferences handle
 * is created lazily from GlobalConfig's application context on first use.
 */
package com.zalneren.lvr.superlvr;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalneren.lvr.superlvr.eventbus.EventCenter;
import com.zalneren.lvr.superlvr.model.ChannelListModel;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.UserInfoModel;
import com.zalneren.lvr.superlvr.model.VideoRecode;
import com.zalneren.mario.base.config.GlobalConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SuperLvrPreferences {

	/**
	 * Created on the first getPrefs call; preLoadPrefs forces that to happen early.
	 */
	private static SharedPreferences prefs;
	/**
	 * Single worker, so commits on older platforms run one at a time in submission order.
	 */
	private static final ExecutorService pool = Executors.newSingleThreadExecutor();
	private static final String PREFS_PATH = "lvr-mplayer-apps-prefs";
	private static final String KEY_VIDEO_RECODE_LIST = "video_history_recode_list";
	private static final String KEY_ENABLE_MOBILE_NET_PLAY = "enable_mobile_net_play";
	private static final String KEY_MAIN_DEBRIS_LIST = "main_debris_list";
	private static final String KEY_LAND_MAIN_DEBRIS_LIST = "land_main_debris_list";
	private static final String KEY_CHANNEL_LIST = "channel_list";
	private static final String KEY_SEARCH_DEBRIS_LIST = "search_debris_list";
	private static final String KEY_EYE_GLASS_TYPE = "eye_glass_type";
	private static final String KEY_USER_INFO = "user_info";
	private static final String KEY_FIRST_INIT = "first_init";
	private static final String KEY_FIRST_INIT_SETTING = "first_init_setting";
	/**
	 * One Gson instance shared by every read and write here.
	 */
	private static Gson gson = new Gson();

	public static void preLoadPrefs() {
		getPrefs(); // create instance of SharedPreferences
	}

// 判断程序是否首次初始化
	public static boolean isFirstInit() {
		// Defaults to true until setFirstInit(false) is stored; clear makes it true again.
		return getPrefs().getBoolean(KEY_FIRST_INIT, true);
	}

// 设置程序是否首次初始化
	public static void setFirstInit(boolean first_init) {
		Editor editor = getPrefs().edit();
		editor.putBoolean(KEY_FIRST_INIT, first_init);
		submit(editor);
	}

// 判断程序是否首次进入设置页面
	public static boolean isFirstIntoSetting() {
		return getPrefs().getBoolean(KEY_FIRST_INIT_SETTING, true);
	}

// 设置程序首次进入设置页面的状态
	public static void setFirstIntoSetting(boolean firstinto) {
		Editor editor = getPrefs().edit();
		editor.putBoolean(KEY_FIRST_INIT_SETTING, firstinto);
		submit(editor);
	}
	public static List<VideoRecode> getVideoRecodeList() {
		// A missing key gives null JSON, which Gson parses to null; the fallback below then
		// supplies an empty list.
		String jsonStr = getPrefs().getString(KEY_VIDEO_RECODE_LIST, null);
		List<VideoRecode> result = null;
		try {
			result = gson.fromJson(jsonStr, new TypeToken<List<VideoRecode>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result == null)
			result = new ArrayList<VideoRecode>();
		// Sorted in reverse of VideoRecode's own compareTo order; the list is freshly parsed on
		// each call, so sorting leaves the stored JSON untouched.
		Collections.sort(result, new Comparator<VideoRecode>() {

			@Override
			public int compare(VideoRecode lhs, VideoRecode rhs) {
				return rhs.compareTo(lhs);
			}
		});
		return result;
	}

	/**
	 * Keeps each stored record whose videoId matches none in dellist and writes the rest back in
	 * getVideoRecodeList's sorted order. Example: stored ids A, B, C with dellist holding B leaves
	 * A, C.
	 */
	public void delVideoRecodeList(List<VideoRecode> dellist) {
		List<VideoRecode> old = getVideoRecodeList();
		List<VideoRecode> newlist = new ArrayList<VideoRecode>();
		for (int j = 0; j < old.size(); j++) {

			boolean isExist = false;
			for (int i = 0; i < dellist.size(); i++) {
				if (dellist.get(i).getVideoId().equals(old.get(j).getVideoId())) {
					isExist = true;
				}
			}
			if (!isExist) {
				newlist.add(old.get(j));
			}

		}
		setVideoRecodeList(newlist);
	}

	/**
	 * Overwrites the whole stored history with the serialized list.
	 */
	public static void setVideoRecodeList(List<VideoRecode> recodeList) {
		Editor editor = getPrefs().edit();
		String jsonStr = gson.toJson(recodeList);
		editor.putString(KEY_VIDEO_RECODE_LIST, jsonStr);
		submit(editor);
	}

	public static void addVideoRecode(VideoRecode newRecode) {
		List<VideoRecode> newList = new ArrayList<VideoRecode>();
		String videoId = newRecode.getVideoId();

		// Starts from the sorted list, so the 49-record cap below keeps the first 49 in that
		// order.
		List<VideoRecode> recodeList = getVideoRecodeList();
		// 最多保留49条旧记录
		int size = recodeList.size() > 49 ? 49 : recodeList.size();

		// 去重的同时创建新的列表
		for (int i = 0; i < size; i++) {
			final VideoRecode tmpRecode = recodeList.get(i);
			String tmpId = tmpRecode.getVideoId();
			// Drops any kept record with the same videoId, so each video appears once; newRecode's
			// videoId must be non-null for equals to be called.
			if (!videoId.equals(tmpId)) {
				newList.add(tmpRecode);
			}
		}

		// Appended last, but readers re-sort, so its place in the list comes from compareTo.
		newList.add(newRecode);

		setVideoRecodeList(newList);

		// Posts event code 200 once the save has been submitted.
		EventBus.getDefault().post(new EventCenter<>(200));
	}

	public static List<ChannelListModel> getChannelList() {
		String jsonStr = getPrefs().getString(KEY_CHANNEL_LIST, null);
		List<ChannelListModel> result = null;
		try {
			result = gson.fromJson(jsonStr, new TypeToken<List<ChannelListModel>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == null)
			result = new ArrayList<ChannelListModel>();
		return result;
	}

	/**
	 * Replaces the cached channel list as a whole.
	 */
	public static void setChannelList(List<ChannelListModel> channelList) {

		Editor editor = getPrefs().edit();
		String jsonStr = gson.toJson(channelList);
		editor.putString(KEY_CHANNEL_LIST, jsonStr);
		submit(editor);
	}

	public static List<DebrisItemModel> getMainDebrisList() {
		String jsonStr = getPrefs().getString(KEY_MAIN_DEBRIS_LIST, null);
		List<DebrisItemModel> result = null;
		try {
			result = gson.fromJson(jsonStr, new TypeToken<List<DebrisItemModel>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == null)
			result = new ArrayList<DebrisItemModel>();
		return result;
	}

	public static void setMainDebrisList(List<DebrisItemModel> debrisList) {
		Editor editor = getPrefs().edit();
		String jsonStr = gson.toJson(debrisList);
		editor.putString(KEY_MAIN_DEBRIS_LIST, jsonStr);
		submit(editor);
	}

	public static void setLandMainDebrisList(List<DebrisItemModel> debrisList) {
		Editor editor = getPrefs().edit();
		String jsonStr = gson.toJson(debrisList);
		editor.putString(KEY_LAND_MAIN_DEBRIS_LIST, jsonStr);
		submit(editor);
	}
	public static List<DebrisItemModel> getSearchDebrisList() {
		String jsonStr = getPrefs().getString(KEY_SEARCH_DEBRIS_LIST, null);
		List<DebrisItemModel> result = null;
		try {
			result = gson.fromJson(jsonStr, new TypeToken<List<DebrisItemModel>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == null)
			result = new ArrayList<DebrisItemModel>();
		return result;
	}

	public static void setSearchDebrisList(List<DebrisItemModel> debrisList) {
		Editor editor = getPrefs().edit();
		String jsonStr = gson.toJson(debrisList);
		editor.putString(KEY_SEARCH_DEBRIS_LIST, jsonStr);
		submit(editor);
	}
	public static String getEyeType() {
		// null when no type has been stored.
		String result = getPrefs().getString(KEY_EYE_GLASS_TYPE, null);
		return result;
	}

	public static void setEyeType(String type) {
		Editor editor = getPrefs().edit();
		editor.putString(KEY_EYE_GLASS_TYPE, type);
		submit(editor);
	}

	public static UserInfoModel getUserInfo() {
		String jsonStr = getPrefs().getString(KEY_USER_INFO, null);
		UserInfoModel result = null;
		try {
			// Returns null when nothing is stored or parsing fails;
			// SuperLvrApi.checkUserLoginState treats that as logged out.
			result = gson.fromJson(jsonStr, new TypeToken<UserInfoModel>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void setUserInfo(UserInfoModel debrisList) {
		Editor editor = getPrefs().edit();
		String jsonStr = gson.toJson(debrisList);
		editor.putString(KEY_USER_INFO, jsonStr);
		submit(editor);
	}

	/**
	 * Removes only the user key; other settings and caches stay.
	 */
	public static void removeUserInfo() {
		Editor editor = getPrefs().edit();
		editor.remove(KEY_USER_INFO);
		submit(editor);
	}

	public static void clear() {
		Editor editor = getPrefs().edit();
		// Wipes every key, including the first-launch flags, which then read as true again.
		editor.clear();
		submit(editor);
	}

	private static SharedPreferences getPrefs() {
		if (prefs == null) {
			// Requires GlobalConfig's application context to be available before the first call.
			prefs = GlobalConfig.getAppContext().getSharedPreferences(PREFS_PATH, Context.MODE_PRIVATE);
		}
		return prefs;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private static void submit(final Editor editor) {
		// apply saves without blocking on newer platforms; otherwise the blocking commit runs on
		// the single-thread pool. Gingerbread itself takes the pool branch because the check is
		// strictly greater.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			editor.apply();

		} else {
			pool.execute(new Runnable() {
				@Override
				public void run() {
					editor.commit();
				}
			});
		}
	}

	public static boolean isMobileNetPlayEnabled() {
		// Defaults to false when the key was never written.
		return getPrefs().getBoolean(KEY_ENABLE_MOBILE_NET_PLAY, false);
	}
}
