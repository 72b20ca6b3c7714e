/*
 * Static key-value store for app state over one private SharedPreferences file: scalars use typed
 * getters with fixed defaults, and lists and the user are stored as Gson JSON strings. Every write
 * goes through apply, so later reads see it at once while the disk write happens in the
 * background. Reading a missing or unparsable list gives an empty list, and a missing user gives
 * null. Many public methods are aliases that forward to another method here, so several names read
 * or write the same key.
 */
package com.zalneren.lvr.superlvr;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalneren.lvr.superlvr.model.ChannelListModel;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.SpaaModel;
import com.zalneren.lvr.superlvr.model.UserInfoModel;
import com.zalneren.lvr.superlvr.model.VideoRecode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用设置：保存在一个私有 SharedPreferences 文件中，列表以 Gson JSON 存放在各自的键下。
 */
public class AppSettings {

    /**
     * Changing the file name or any key string below orphans the values already stored under the
     * old name.
     */
    private static final String PREFS_NAME = "superlvr_settings";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_DEFAULT_SKIN = "default_skin";
    private static final String KEY_SKIN_COLOR = "skin_color";
    private static final String KEY_SKIN_BEGIN_AT = "skin_begin_at";
    private static final String KEY_MOJING_ID = "mojing_id";
    private static final String KEY_UPGRADE_REMIND = "upgrade_remind";
    private static final String KEY_HISTORY = "video_history";
    private static final String KEY_CHANNELS = "channel_list";
    private static final String KEY_COURSE_CHANNELS = "course_channel_list";
    private static final String KEY_COURSE_NOTICE_SHOWN = "course_notice_shown";
    private static final String KEY_NOTICE_TOP_PADDING = "notice_top_padding";
    private static final String KEY_LOGIN_REDIRECT = "login_redirect";
    private static final String KEY_HOT_KEYS = "search_hot_keys";
    private static final String KEY_CALIBRATION_X = "calibration_x";
    private static final String KEY_CALIBRATION_Y = "calibration_y";
    private static final String KEY_CALIBRATION_Z = "calibration_z";
    private static final String KEY_LOCAL_VIDEO_SORT = "local_video_sort";
    private static final String KEY_PLAYER_FIRST_TIME = "player_first_time";
    private static final String KEY_SHOW_PLAY_TIP = "show_play_tip";
    private static final String KEY_CARD_KEY_BOUND = "card_key_bound";
    private static final String KEY_DEBRIS_CACHE = "debris_cache";
    private static final String KEY_LAND_MAIN_DEBRIS = "land_main_debris";
    private static final String KEY_SPECIAL_LIST = "special_list";
    private static final String KEY_RED_POINT = "show_red_point";
    private static final String KEY_RED_POINT_PERSON = "show_red_point_person";
    private static final String KEY_CALIBRATION_TIP = "show_calibration_tip";
    private static final String KEY_ENABLE_MOBILE_NET_PLAY = "enable_mobile_net_play";

    /** 播放记录最多保存的条数 */
    private static final int MAX_HISTORY = 50;

    private static final Gson gson = new Gson();

    private static SharedPreferences getPrefs() {
        // getAppContext must return a live context before any call; Android caches the preferences
        // instance per name, so fetching it each time is cheap.
        return SuperLvrApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    private static void putBoolean(String key, boolean value) {
        // apply updates memory before returning and commits to disk asynchronously, so a failed
        // disk write is not reported.
        getPrefs().edit().putBoolean(key, value).apply();
    }

    private static void putJson(String key, Object value) {
        // null is written as the JSON text "null", which reads back as null; for example,
        // saveUserInfo(null) makes getUserInfo return null.
        getPrefs().edit().putString(key, gson.toJson(value)).apply();
    }

    /**
     * 读不到或无法解析时返回空列表。
     */
    private static <T> List<T> getList(String key, Type type) {
        List<T> result = null;
        try {
            // A missing key yields null from getString, and Gson turns null input into null;
            // malformed JSON throws and is caught.
            result = gson.fromJson(getPrefs().getString(key, null), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always a non-null list, so callers can iterate without checks.
        return result == null ? new ArrayList<T>() : result;
    }

    // ---- 用户 ----

    public static UserInfoModel getUserInfo() {
        try {
            // Unlike getList, failure here returns null rather than an empty object.
            return gson.fromJson(getPrefs().getString(KEY_USER_INFO, null), UserInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static UserInfoModel getUser() {
        // Alias of getUserInfo.
        return getUserInfo();
    }

    public static String getToken() {
        UserInfoModel user = getUserInfo();
        // Null when there is no stored user or it cannot be parsed.
        return user == null ? null : user.getSsoTK();
    }

    public static void saveUserInfo(UserInfoModel user) {
        putJson(KEY_USER_INFO, user);
    }

    public static void clearUserInfo() {
        getPrefs().edit().remove(KEY_USER_INFO).apply();
    }

    public static void setLoggedIn(boolean loggedIn) {
        // Sets the in-memory flag and the stored one together; isLoggedIn reads only the stored
        // value, so the two agree only when updates go through here.
        SuperLvrApplication.isLoggedIn = loggedIn;
        putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    public static boolean isLoggedIn() {
        return getBoolean(KEY_LOGGED_IN, false);
    }

    // ---- 皮肤与状态栏 ----

    public static boolean isDefaultSkin() {
        // true until setDefaultSkin(false) is stored.
        return getBoolean(KEY_DEFAULT_SKIN, true);
    }

    public static void setDefaultSkin(boolean defaultSkin) {
        putBoolean(KEY_DEFAULT_SKIN, defaultSkin);
    }

    public static boolean isNightMode() {
        // Returns the same stored flag as isDefaultSkin, as does useDefaultBarColor, so setting
        // one changes all three.
        return isDefaultSkin();
    }

    public static boolean useDefaultBarColor() {
        return isDefaultSkin();
    }

    public static String getSkinColor() {
        // null until a color is saved.
        return getPrefs().getString(KEY_SKIN_COLOR, null);
    }

    public static void setSkinColor(String color) {
        getPrefs().edit().putString(KEY_SKIN_COLOR, color).apply();
    }

    public static long getSkinBeginAt() {
        // 0 until a start time is saved.
        return getPrefs().getLong(KEY_SKIN_BEGIN_AT, 0);
    }

    public static void setSkinBeginAt(long beginAt) {
        getPrefs().edit().putLong(KEY_SKIN_BEGIN_AT, beginAt).apply();
    }

    // ---- 眼镜（魔镜）型号，未选择时为 -1 ----

    public static int getMojingId() {
        // hasMojing1 through hasMojing6 compare this value with 1 to 6, so -1 or any other number
        // makes all six false.
        return getPrefs().getInt(KEY_MOJING_ID, -1);
    }

    public static void setMojingId(int mojingId) {
        getPrefs().edit().putInt(KEY_MOJING_ID, mojingId).apply();
    }

    public static void saveMojingType(int mojingType) {
        // Alias of setMojingId; type and id share one key.
        setMojingId(mojingType);
    }

    public static boolean hasMojing1() {
        return getMojingId() == 1;
    }

    public static boolean hasMojing2() {
        return getMojingId() == 2;
    }

    public static boolean hasMojing3() {
        return getMojingId() == 3;
    }

    public static boolean hasMojing4() {
        return getMojingId() == 4;
    }

    public static boolean hasMojing5() {
        return getMojingId() == 5;
    }

    public static boolean hasMojing6() {
        return getMojingId() == 6;
    }

    // ---- 升级与小红点 ----

    public static boolean isUpgradeRemindEnabled() {
        // Enabled by default.
        return getBoolean(KEY_UPGRADE_REMIND, true);
    }

    public static void setUpgradeRemindEnabled(boolean enabled) {
        putBoolean(KEY_UPGRADE_REMIND, enabled);
    }

    /** “我的”页签的小红点 */
    public static boolean hasNewMessage() {
        // Reads the person-center flag, not KEY_RED_POINT, so it turns false after
        // setRedPointClicked.
        return isShowRedPointInPersonCenter();
    }

    public static boolean isShowRedPoint() {
        // Both red-point flags start true, and the only writers here set them to false.
        return getBoolean(KEY_RED_POINT, true);
    }

    public static void markRedPointShown() {
        putBoolean(KEY_RED_POINT, false);
    }

    public static boolean isShowRedPointInPersonCenter() {
        return getBoolean(KEY_RED_POINT_PERSON, true);
    }

    public static void setRedPointClicked() {
        putBoolean(KEY_RED_POINT_PERSON, false);
    }

    public static boolean isShowCalibrationTip() {
        return getBoolean(KEY_CALIBRATION_TIP, true);
    }

    public static void setShowCalibrationTip(boolean show) {
        // Stores any value, so the tip can be switched back on.
        putBoolean(KEY_CALIBRATION_TIP, show);
    }

    // ---- 播放记录：同一视频只留最新一条，最多 MAX_HISTORY 条 ----

    public static void saveVideoRecord(VideoRecode record) {
        List<VideoRecode> list = getList(KEY_HISTORY, new TypeToken<List<VideoRecode>>() {}.getType());
        List<VideoRecode> newList = new ArrayList<VideoRecode>();
        // Sorts descending by VideoRecode's natural order, so VideoRecode must be Comparable or
        // this throws ClassCastException.
        Collections.sort(list, Collections.reverseOrder());
        for (VideoRecode old : list) {
            // Keeps at most 49 older records and drops any with the same video id; every old
            // record needs a non-null id. For example, with 50 stored and the new id absent, the
            // top 49 stay and the 50th is dropped.
            if (newList.size() < MAX_HISTORY - 1 && !old.getVideoId().equals(record.getVideoId())) {
                newList.add(old);
            }
        }
        // The new record goes first, making at most 50 entries.
        newList.add(0, record);
        saveHistory(newList);
    }

    public static void saveVideoRecode(VideoRecode record) {
        // Alias of saveVideoRecord.
        saveVideoRecord(record);
    }

    /** 最新的在前 */
    public static List<VideoRecode> getHistory() {
        // Reads the list exactly as last saved; the newest-first order comes from saveVideoRecord.
        return getList(KEY_HISTORY, new TypeToken<List<VideoRecode>>() {}.getType());
    }

    public static void saveHistory(List<VideoRecode> list) {
        // Overwrites the whole list with no cap or dedupe; only saveVideoRecord applies those.
        putJson(KEY_HISTORY, list);
    }

    // ---- 频道 ----

    public static List<ChannelListModel> parseChannelList(String json) {
        // Unlike getList this does not catch, so malformed JSON throws to the caller; null input
        // gives an empty list.
        List<ChannelListModel> result = gson.fromJson(json, new TypeToken<List<ChannelListModel>>() {}.getType());
        return result == null ? new ArrayList<ChannelListModel>() : result;
    }

    public static List<ChannelListModel> parseDefaultChannels(String json) {
        // Alias of parseChannelList.
        return parseChannelList(json);
    }

    public static List<ChannelListModel> getChannelList() {
        return getList(KEY_CHANNELS, new TypeToken<List<ChannelListModel>>() {}.getType());
    }

    public static List<ChannelListModel> getCachedChannels() {
        // Alias of getChannelList.
        return getChannelList();
    }

    public static void saveChannelList(List<ChannelListModel> channels) {
        putJson(KEY_CHANNELS, channels);
    }

    public static void saveChannels(List<ChannelListModel> channels) {
        // Alias of saveChannelList.
        saveChannelList(channels);
    }

    // ---- 课程 ----

    public static List<ChannelListModel> getCourseChannels() {
        return getList(KEY_COURSE_CHANNELS, new TypeToken<List<ChannelListModel>>() {}.getType());
    }

    public static List<ChannelListModel> getCachedCourseChannels() {
        // Alias of getCourseChannels.
        return getCourseChannels();
    }

    public static void saveCourseChannels(List<ChannelListModel> channels) {
        putJson(KEY_COURSE_CHANNELS, channels);
    }

    /** 课程提示已看过后不再显示 */
    public static boolean isCourseHidden() {
        // false until markNoticeShown stores true; nothing here sets it back.
        return getBoolean(KEY_COURSE_NOTICE_SHOWN, false);
    }

    public static void markNoticeShown() {
        putBoolean(KEY_COURSE_NOTICE_SHOWN, true);
    }

    public static int getNoticeTopPadding() {
        // 0 until a padding is saved.
        return getPrefs().getInt(KEY_NOTICE_TOP_PADDING, 0);
    }

    public static void saveNoticeTopPadding(int padding) {
        getPrefs().edit().putInt(KEY_NOTICE_TOP_PADDING, padding).apply();
    }

    public static void clearLoginRedirect() {
        // Removes the key; does nothing if it is absent.
        getPrefs().edit().remove(KEY_LOGIN_REDIRECT).apply();
    }

    // ---- 搜索热词 ----

    public static List<String> getHotKeys() {
        // Empty list when none were saved.
        return getList(KEY_HOT_KEYS, new TypeToken<List<String>>() {}.getType());
    }

    public static void saveHotKeys(List<String> hotKeys) {
        putJson(KEY_HOT_KEYS, hotKeys);
    }

    // ---- 播放器 ----

    public static float getCalibrationX() {
        return getPrefs().getFloat(KEY_CALIBRATION_X, 0);
    }

    public static float getCalibrationY() {
        return getPrefs().getFloat(KEY_CALIBRATION_Y, 0);
    }

    public static float getCalibrationZ() {
        return getPrefs().getFloat(KEY_CALIBRATION_Z, 0);
    }

    public static void saveCalibration(float x, float y, float z) {
        // One editor and one apply, so the three values are written as a single change.
        getPrefs().edit().putFloat(KEY_CALIBRATION_X, x).putFloat(KEY_CALIBRATION_Y, y)
                .putFloat(KEY_CALIBRATION_Z, z).apply();
    }

    /** 任一校准值为 0 时需要校准 (播放器只在三个值都不为 0 时使用校准值) */
    public static boolean needsCalibration() {
        // Exact float comparison with 0, and unset values read as 0, so a fresh install returns
        // true; x=0.5, y=0, z=1.2 also returns true.
        return getCalibrationX() == 0 || getCalibrationY() == 0 || getCalibrationZ() == 0;
    }

    public static int getLocalVideoSortType() {
        // -1 when unset.
        return getPrefs().getInt(KEY_LOCAL_VIDEO_SORT, -1);
    }

    public static boolean isPlayerFirstTimeIn() {
        // true until setPlayerFirstTimeIn(false) is stored.
        return getBoolean(KEY_PLAYER_FIRST_TIME, true);
    }

    public static void setPlayerFirstTimeIn(boolean firstTime) {
        putBoolean(KEY_PLAYER_FIRST_TIME, firstTime);
    }

    public static boolean isShowPlayTip() {
        // Shown by default.
        return getBoolean(KEY_SHOW_PLAY_TIP, true);
    }

    public static void setShowPlayTip(boolean show) {
        putBoolean(KEY_SHOW_PLAY_TIP, show);
    }

    // ---- 课程卡绑定 ----

    public static boolean isNewOrienBinded() {
        // Reads the same key that setKeyBound and setBindCardKey write.
        return getBoolean(KEY_CARD_KEY_BOUND, false);
    }

    public static void setKeyBound(boolean bound) {
        putBoolean(KEY_CARD_KEY_BOUND, bound);
    }

    public static void setBindCardKey(boolean bound) {
        // Alias of setKeyBound.
        setKeyBound(bound);
    }

    // ---- 首页与专题缓存 ----

    public static List<DebrisItemModel> getCachedDebris() {
        // Empty list when nothing is cached or the JSON fails to parse.
        return getList(KEY_DEBRIS_CACHE, new TypeToken<List<DebrisItemModel>>() {}.getType());
    }

    public static void saveDebrisCache(List<DebrisItemModel> debrisList) {
        putJson(KEY_DEBRIS_CACHE, debrisList);
    }

    /** VR 首页（落地页）的区块 */
    public static List<DebrisItemModel> getLandMainDebrisList() {
        // Kept under its own key, separate from the getCachedDebris list.
        return getList(KEY_LAND_MAIN_DEBRIS, new TypeToken<List<DebrisItemModel>>() {}.getType());
    }

    public static void setLandMainDebrisList(List<DebrisItemModel> debrisList) {
        putJson(KEY_LAND_MAIN_DEBRIS, debrisList);
    }

    public static List<SpaaModel> getSpecialList() {
        // Empty list when unset or unparsable.
        return getList(KEY_SPECIAL_LIST, new TypeToken<List<SpaaModel>>() {}.getType());
    }

    public static void saveSpecialList(List<SpaaModel> specialList) {
        putJson(KEY_SPECIAL_LIST, specialList);
    }

    /**
     * 是否允许用移动网络播放，没设置过为否。
     */
    public static boolean isMobileNetPlayEnabled() {
        return getBoolean(KEY_ENABLE_MOBILE_NET_PLAY, false);
    }
}
