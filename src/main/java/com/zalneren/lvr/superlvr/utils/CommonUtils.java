/*
 * Holds static helpers for device identity, file and number formatting, screen units, microphone
 * probing and app-state checks, plus the analytics calls that send page, click and video-playback
 * events through the AgnesTracker SDK under the app name in SDK_APP_NAME. Click reports each build
 * a one-off TrackerEvent, while video reports share one VideoPlayRecord kept in mVideoPlay and the
 * tracker kept in mAgnes. reportVidoeLaunch replaces that record, and every later video report
 * reuses it via getVideoPlay, then adds its own event, fills the common fields in
 * buildVideoCommonParams and sends the record. The audio fields are static settings read by
 * isHasPermission, which also overwrites bufferSizeInBytes.
 */
package com.zalneren.lvr.superlvr.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.tracker.AgnesTracker;
import app.tracker.AppTracker;
import app.tracker.TrackerEvent;
import app.tracker.VideoPlayRecord;

import app.tracker.model.BufferCause;
import app.tracker.model.EventInfo;
import app.tracker.model.NetworkModel;
import app.tracker.model.OperationSource;
import app.tracker.model.PlayType;
import app.tracker.model.StartType;

import app.bus.StatusResult;
import app.channel.PlayerConfig;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.SuperLvrApplication;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.VideoReportModel;
import com.zalneren.lvr.superlvr.net.response.CheckPwdResponse;
import com.zalneren.lvr.superlvr.ui.activity.ZhuantiChannelActivity;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommonUtils {

    private static String TAG = "CommonUtils0001";
    /**
     * Recording settings shared by isHasPermission; bufferSizeInBytes is recomputed from the other
     * three on every probe, so its starting value of zero is never used for recording.
     */
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    //设置音频的录制的采样频率
    public static int sampleRateInHz = 44100;
    //设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    //音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    //缓冲区字节大小
    public static int bufferSizeInBytes = 0;
    public static Boolean mOriginalScreemAutoRotateState = true;

    /**
     * 获取临时用户id
     */
    public static String getTempUserId(Context context) {
        // Joins the telephony device id and the Wi-Fi MAC address with an underscore; each part is
        // taken as returned, with no fallback if the platform gives no value.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String sTelePhoneId = tm.getDeviceId();
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String uuid = info.getMacAddress(); // 设备唯一标识
        String input = sTelePhoneId + "_" + uuid;
        return input;
    }

    /**
     * 获取异常堆栈信息
     */
    public static String getStackTrace(Throwable e) {
        // Prints the full trace, including causes, into an in-memory writer; the finally block
        // closes the PrintWriter even though the return value was already captured.
        Writer sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            e.printStackTrace(pw);
            return sw.toString();
        } finally {
            pw.close();
        }

    }


    /**
     * Deletes depth-first, so each directory is emptied before its own delete. It stops at the
     * first child that cannot be removed and returns false, leaving the remaining entries in
     * place.
     */
    public static boolean deleteDir(File dir) {

        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // Reached for plain files directly, and for directories only after every child was
        // deleted, since File.delete cannot remove a directory that still has entries.
        return dir.delete();
    }

    /**
     * Writes the bitmap as quality-100 JPEG, overwriting any file at path. The path is returned
     * unchanged whether or not the write succeeded, so callers cannot tell failure from the
     * result.
     */
    public static String saveJPGE_After(Bitmap bitmap, String path) {
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    public static boolean isSDCardPresent() {
        // Only the fully mounted read-write state counts; read-only or unmounted media give false,
        // and getSDPath then returns null.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * get path of sd card
     *
     * @return path of sd card
     */
    public static String getSDPath() {
        if (isSDCardPresent()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

    /**
     * Picks the largest unit that fits. MB keeps up to two decimals (1,572,864 gives "1.5MB"),
     * while KB uses integer division (1,536 gives "1KB"), and anything under 1024 is shown in
     * bytes.
     */
    public static String size(long size) {
        long MB = 1024 * 1024;
        long KB = 1024;
        if (size / MB > 0) {
            DecimalFormat df = new DecimalFormat("#.##");
            String resultSize = "";
            resultSize = df.format(size / (float) MB) + "MB";
            return resultSize;
        } else if (size / KB > 0) {
            return size / KB + "KB";
        } else {
            return size + "B";
        }
    }

    public static String formatDouble(double d) {
        return new DecimalFormat("#0.00").format(d);
    }

    public static String getFormatDate(long timeMillis) {
        // A new formatter is built on each call, so it uses the device's current default time
        // zone.
        String format = "yyyy年MM月dd日";
        return new SimpleDateFormat(format).format(new Date(timeMillis));
    }

    /**
     * Takes milliseconds and drops whole hours: 3,725,000 ms is 3,725 s, which is 62 minutes,
     * giving minute 2 and second 5, so the result is "02:05".
     */
    public static String convertTime(int playTime) {
        StringBuilder sb = new StringBuilder();
        int time = playTime / 1000;
        // 换算成分钟秒
        int minute_total = time / 60;
        int minute = minute_total % 60;
        int second = time % 60;
        sb.append(String.format("%02d:%02d", minute, second));
        return sb.toString();
    }

    /**
     * The app name every tracking call uses to look up its AppTracker; click, page and video
     * events all go under it.
     */
    private static final String SDK_APP_NAME = "LeVR-Android";
    public static VideoPlayRecord mVideoPlay;
    public static AgnesTracker mAgnes;
    /**
     * Minimum app version code for the red-point checks below, compared against
     * AppUtil.getAppVersionCode.
     */
    public static final int RED_POINT_VERSION = 30;

    public static void reportActivityData(String name, boolean isAcStart, long searchTime) {
        AgnesTracker agnesTracker = AgnesTracker.getInstance();
        AppTracker appt = agnesTracker.getApp(SDK_APP_NAME);
        // The first character of the extra info is dropped before it is handed to the tracker.
        // This same step is repeated before every report in this class.
        if (!TextUtils.isEmpty(PlayerConfig.getExtraInfo())) {
            agnesTracker.setExtraInfo(PlayerConfig.getExtraInfo().substring(1));
        }
        TrackerEvent eva = null;
        if (isAcStart) {
            eva = appt.createEvent(EventInfo.acStart);
        } else {
            eva = appt.createEvent(EventInfo.acEnd);
        }
        eva.addProp("channel", PlayerConfig.getChannel());
        // The page id joins the name and the given time, so a start event and an end event pair up
        // only when the caller passes the same searchTime to both.
        eva.addProp("page_uuid", name + "-" + searchTime);
        agnesTracker.report(eva);
    }

    /**
     * 上报用户事件
     */
    public static void reportWidgetData(String widget) {
        AgnesTracker agnesTracker = AgnesTracker.getInstance();
        AppTracker appt = agnesTracker.getApp(SDK_APP_NAME);
        if (!TextUtils.isEmpty(PlayerConfig.getExtraInfo())) {
            agnesTracker.setExtraInfo(PlayerConfig.getExtraInfo().substring(1));
        }
        // The widget name given here becomes the event's widget, and the only extra property is
        // the channel.
        TrackerEvent eva = appt.getWidget(widget).createEvent(EventInfo.Click);
        eva.addProp("channel", PlayerConfig.getChannel());
        eva.setOperation(OperationSource.Click);
        agnesTracker.report(eva);
    }

    public static void reportWidgetData(String clickType, String deviceType, String tagId) {
        AgnesTracker agnesTracker = AgnesTracker.getInstance();
        AppTracker appt = agnesTracker.getApp(SDK_APP_NAME);
        if (!TextUtils.isEmpty(PlayerConfig.getExtraInfo())) {
            agnesTracker.setExtraInfo(PlayerConfig.getExtraInfo().substring(1));
        }
        // deviceType picks the widget, while the "deviceType" property is filled from tagId, so
        // the two arguments do not line up by name.
        TrackerEvent eva = appt.getWidget(deviceType).createEvent(EventInfo.Click);
        eva.addProp("channel", PlayerConfig.getChannel());
        eva.addProp("clickType", clickType);
        eva.addProp("deviceType", tagId);
        eva.setOperation(OperationSource.Click);
        agnesTracker.report(eva);
    }

    public static void reportWidgetData(String widgetName, String clickType, String playType, String hot_taq, String deviceType, String topicName, String banner, String position) {
        AgnesTracker agnesTracker = AgnesTracker.getInstance();
        AppTracker appt = agnesTracker.getApp(SDK_APP_NAME);
        if (!TextUtils.isEmpty(PlayerConfig.getExtraInfo())) {
            agnesTracker.setExtraInfo(PlayerConfig.getExtraInfo().substring(1));
        }
        TrackerEvent eva = appt.getWidget(widgetName).createEvent(EventInfo.Click);
        eva.addProp("channel", PlayerConfig.getChannel());
        // Each optional property is added only when its value is non-null and non-empty, so blank
        // fields are left out rather than sent as empty strings.
        if (clickType != null && !clickType.equals("")) {
            eva.addProp("clickType", clickType);
        }
        if (playType != null && !playType.equals("")) {
            eva.addProp("playType", playType);
        }
        if (hot_taq != null && !hot_taq.equals("")) {
            eva.addProp("hot_tag", hot_taq);
        }
        if (deviceType != null && !deviceType.equals("")) {
            eva.addProp("deviceType", deviceType);
        }
        if (topicName != null && !topicName.equals("")) {
            eva.addProp("topicName", topicName);
        }
        if (banner != null && !banner.equals("")) {
            eva.addProp("banner", banner);
        }
        // Position is left out when it is null or exactly "0", but an empty string is still sent.
        if (position != null && !position.equals("0")) {
            eva.addProp("operation_position", position);
        }
        eva.setOperation(OperationSource.Click);
        Log.i(TAG, " channelNo = " + PlayerConfig.getChannel() + " wigdet = " + widgetName + " clickType = " + clickType +
                " playType = " + playType + " hot_tag = " + hot_taq + " deviceType = " + deviceType
                + " topicName = " + topicName + " banner = " + banner);
        agnesTracker.report(eva);
    }

    public static void reportWidgetTag(String widget, String tag) {
        AgnesTracker agnesTracker = AgnesTracker.getInstance();
        AppTracker appt = agnesTracker.getApp(SDK_APP_NAME);
        if (!TextUtils.isEmpty(PlayerConfig.getExtraInfo())) {
            agnesTracker.setExtraInfo(PlayerConfig.getExtraInfo().substring(1));
        }
        TrackerEvent eva = appt.getWidget(widget).createEvent(EventInfo.Click);
        eva.addProp("channel", PlayerConfig.getChannel());
        eva.setOperation(OperationSource.Click);
        eva.addProp("clickType", tag);
        agnesTracker.report(eva);
    }

    /**
     * 上报进入详情页的点击
     */
    public static void reportVideoDetail(String clickType, String category, String tag) {
        // An empty clickType skips the whole report. When present, clickType names the widget,
        // while the "clickType" property is always the fixed value "detailPage".
        if (!TextUtils.isEmpty(clickType)) {
            AgnesTracker agnesTracker = AgnesTracker.getInstance();
            AppTracker appt = agnesTracker.getApp(SDK_APP_NAME);
            if (!TextUtils.isEmpty(PlayerConfig.getExtraInfo())) {
                agnesTracker.setExtraInfo(PlayerConfig.getExtraInfo().substring(1));
            }
            TrackerEvent eva = appt.getWidget(clickType).createEvent(EventInfo.Click);
            eva.addProp("channel", PlayerConfig.getChannel());
            // A missing tag id or module id in the current PlayerConfig is reported as "other", so
            // the field is never empty.
            if (TextUtils.isEmpty(PlayerConfig.getInstance().getTagId())) {
                eva.addProp("tagId", "other");
            } else {
                eva.addProp("tagId", PlayerConfig.getInstance().getTagId());
            }
            if (TextUtils.isEmpty(PlayerConfig.getInstance().getModuleId())) {
                eva.addProp("moduleId", "other");
            } else {
                eva.addProp("moduleId", PlayerConfig.getInstance().getModuleId());
            }
            eva.addProp("category", category);
            eva.addProp("contentType", tag);
            eva.addProp("clickType", "detailPage");
            eva.setOperation(OperationSource.Click);
            agnesTracker.report(eva);
        }
    }

    /**
     * Same flow as reportVideoDetail, but it sends no moduleId and marks the click as
     * "playButton".
     */
    public static void reportStartFromVideoDetail(String clickType, String category, String tag) {
        if (!TextUtils.isEmpty(clickType)) {
            AgnesTracker agnesTracker = AgnesTracker.getInstance();
            AppTracker appt = agnesTracker.getApp(SDK_APP_NAME);
            if (!TextUtils.isEmpty(PlayerConfig.getExtraInfo())) {
                agnesTracker.setExtraInfo(PlayerConfig.getExtraInfo().substring(1));
            }
            TrackerEvent eva = appt.getWidget(clickType).createEvent(EventInfo.Click);
            eva.addProp("channel", PlayerConfig.getChannel());
            if (TextUtils.isEmpty(PlayerConfig.getInstance().getTagId())) {
                eva.addProp("tagId", "other");
            } else {
                eva.addProp("tagId", PlayerConfig.getInstance().getTagId());
            }

            eva.addProp("category", category);
            eva.addProp("contentType", tag);
            eva.addProp("clickType", "playButton");
            eva.setOperation(OperationSource.Click);
            agnesTracker.report(eva);
        }
    }

    // 播放统计对象
    public static VideoPlayRecord getVideoPlay() {
        // Lazily builds the shared record the first time and stores the tracker in mAgnes as well,
        // which the report methods below then read through getAgens. Once mVideoPlay is set, the
        // channel and extra info are not refreshed here.
        if (mVideoPlay == null) {
            AgnesTracker agnesTracker = AgnesTracker.getInstance();
            AppTracker appt = agnesTracker.getApp(SDK_APP_NAME);
            appt.setChannel(PlayerConfig.getChannel());
            if (!TextUtils.isEmpty(PlayerConfig.getExtraInfo())) {
                agnesTracker.setExtraInfo(PlayerConfig.getExtraInfo().substring(1));
            }
            mVideoPlay = appt.createVideoPlay();
            setAgnes(agnesTracker);
        }
        return mVideoPlay;
    }

    public static void setVideoPlay(VideoPlayRecord videoPlay) {
        mVideoPlay = videoPlay;
    }

    public static AgnesTracker getAgens() {
        return mAgnes;
    }

    public static void setAgnes(AgnesTracker agnes) {
        mAgnes = agnes;
    }

    /**
     * Starts a new playback session. It always creates a fresh record, stores it and the tracker
     * in the static fields, and so replaces any earlier session that later video reports would
     * have reused.
     */
    public static void reportVidoeLaunch(Context context, VideoReportModel model) {
        AgnesTracker agnesTracker = AgnesTracker.getInstance();
        AppTracker appt = agnesTracker.getApp(SDK_APP_NAME);
        appt.setChannel(PlayerConfig.getChannel());
        if (!TextUtils.isEmpty(PlayerConfig.getExtraInfo())) {
            agnesTracker.setExtraInfo(PlayerConfig.getExtraInfo().substring(1));
        }
        VideoPlayRecord videoPlay = appt.createVideoPlay();
        setVideoPlay(videoPlay);
        setAgnes(agnesTracker);
        videoPlay.addLaunchEvent();
        // Set before buildVideoCommonParams so the launch event skips the second setBitStreamName.
        // It stays true on the model afterwards.
        model.isLaunch = true;
        buildVideoCommonParams(context, videoPlay, model);
        agnesTracker.reportVideoPlay(videoPlay);
    }

    public static void reportVidoeInit(Context context, VideoReportModel model) {
        VideoPlayRecord videoPlay = getVideoPlay();
        // Start-init and end-init are added together, so both go out in one report.
        videoPlay.addStartInitEvent();
        videoPlay.addEndInitEvent();
        buildVideoCommonParams(context, videoPlay, model);
        getAgens().reportVideoPlay(videoPlay);
    }

    public static void reportVideoPlay(Context context, VideoReportModel model) {
        VideoPlayRecord videoPlay = getVideoPlay();
        // Video length and play URL are attached only to the play-start report.
        videoPlay.putExtra("videoLength", String.valueOf(model.length));
        videoPlay.putExtra("playUrl", model.url);
        videoPlay.addStartPlayEvent(StartType.Manual);
        buildVideoCommonParams(context, videoPlay, model);
        getAgens().reportVideoPlay(videoPlay);
    }

    public static void reportVideoHeartbeat(Context context, VideoReportModel model) {
        VideoPlayRecord videoPlay = getVideoPlay();
        videoPlay.addHeartbeatEvent(model.prg, model.heartCount);
        buildVideoCommonParams(context, videoPlay, model);
        getAgens().reportVideoPlay(videoPlay);

    }

    public static void reportVideoBuffer(Context context, VideoReportModel model) {
        VideoPlayRecord videoPlay = getVideoPlay();
        if (model.isBufferStart) {
            // The play URL is sent only with the buffer-start report; extras do not carry over to
            // the next report.
            videoPlay.putExtra("playUrl", model.url);// 设置播放地址
            videoPlay.addBeginBufferEvent(model.prg, BufferCause.BlockNormalPlay);
        } else {
            videoPlay.addEndBufferEvent();
        }
        buildVideoCommonParams(context, videoPlay, model);
        getAgens().reportVideoPlay(videoPlay);

    }

    public static void reportVideoMoveto(Context context, VideoReportModel model) {
        VideoPlayRecord videoPlay = getVideoPlay();
        // Both seek positions are divided by 1000 before the move-to event is recorded, and the
        // move is always tagged as a slide operation.
        videoPlay.addMoveToEvent(model.from_time / 1000, model.to_time / 1000,
                OperationSource.Slide);
        buildVideoCommonParams(context, videoPlay, model);
        getAgens().reportVideoPlay(videoPlay);

    }

    public static void reportVideoCancel(Context context, VideoReportModel model) {
        VideoPlayRecord videoPlay = getVideoPlay();
        videoPlay.addCancelEvent(model.prg);
        buildVideoCommonParams(context, videoPlay, model);
        getAgens().reportVideoPlay(videoPlay);
    }

    public static void reportVideoFinish(Context context, VideoReportModel model) {
        VideoPlayRecord videoPlay = getVideoPlay();
        videoPlay.addFinishEvent();
        buildVideoCommonParams(context, videoPlay, model);
        getAgens().reportVideoPlay(videoPlay);
    }

    public static void reportVideoResume(Context context, VideoReportModel model) {
        VideoPlayRecord videoPlay = getVideoPlay();
        videoPlay.addResumeEvent(model.prg);
        buildVideoCommonParams(context, videoPlay, model);
        getAgens().reportVideoPlay(videoPlay);
    }

    public static void reportVideoPause(Context context, VideoReportModel model) {
        VideoPlayRecord videoPlay = getVideoPlay();
        videoPlay.addPauseEvent(model.prg);
        buildVideoCommonParams(context, videoPlay, model);
        getAgens().reportVideoPlay(videoPlay);
    }

    /**
     * Fills the fields shared by every video report on the given record; the calling report method
     * sends it afterwards. The same record is reused, so each call overwrites the values set by
     * the previous report.
     */
    public static void buildVideoCommonParams(Context context, VideoPlayRecord videoPlay, VideoReportModel model) {
        // Bit-stream name is set here only when act_name is neither 0 nor 1. Non-launch reports
        // set it again just below, so for them this first call is repeated with the same value.
        if (model.act_name != 0 && 1 != model.act_name) {
            videoPlay.setBitStreamName(model.streamType);
        }
        videoPlay.putExtra("category", model.category);
        videoPlay.putExtra("launchType", "0");
        // "Live" must match exactly and carries a live id. "local" is matched ignoring case, and
        // any other value is treated as on-demand; both of those carry a video id instead.
        if (model.playType.equals("Live")) {
            videoPlay.setPlayType(PlayType.Live);
            videoPlay.setLiveId(model.liveId);
        } else if (model.playType.equalsIgnoreCase("local")) {
            videoPlay.setPlayType(PlayType.Local);
            videoPlay.setVideoId(model.videoId);
        } else {
            videoPlay.setPlayType(PlayType.OnDemand);
            videoPlay.setVideoId(model.videoId);
        }
        if (!model.isLaunch) {
            videoPlay.setBitStreamName(model.streamType);
        }
        // When the network type is unknown (null), Auto is reported instead.
        NetworkModel nt = NetworkUtil.getNetworkType(context);
        if (nt != null) {
            videoPlay.setNetworkModel(nt);
        } else {
            videoPlay.setNetworkModel(NetworkModel.Auto);
        }
        videoPlay.putExtra("channel", PlayerConfig.getChannel());
        videoPlay.putExtra("interaction_id", model.interactionId);
    }

    /**
     * Does nothing when id is empty. Otherwise the name and id travel inside a nested Bundle under
     * the key "bundle", so the target screen must read them from that Bundle rather than from the
     * intent extras directly.
     */
    public static void startZhuantiChannnelActivity(Context context, String id, String name) {
        if (!TextUtils.isEmpty(id)) {
            Bundle b = new Bundle();
            b.putString("name", name);
            b.putString("Id", id);
            Intent intent = new Intent(context, ZhuantiChannelActivity.class);
            intent.putExtra("bundle", b);
            context.startActivity(intent);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 3 dp at density
        // 2.625 is 7.875, which becomes 8.375 and then 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Matches the decimal places of the input, up to two, adds grouping commas, then trims
     * trailing zeros. "12.50" formats to "12.50" and trims to "12.5", "3." gives "3", and "1234.5"
     * gives "1,234.5". Input that is empty or not a number gives "0".
     */
    public static String formatPrice(String price) {
        String priceStr = "";
        if (TextUtils.isEmpty(price)) {
            priceStr = "0";
        } else {
            DecimalFormat df = null;
            if (price.indexOf(".") > 0) {
                // Counts the digits after the first dot: none gives an integer pattern, one gives
                // one decimal, and two or more are rounded to two.
                if ((price.length() - 1) - price.indexOf(".") == 0) {
                    df = new DecimalFormat("###,##0");
                } else if ((price.length() - 1) - price.indexOf(".") == 1) {
                    df = new DecimalFormat("###,##0.0");
                } else {
                    df = new DecimalFormat("###,##0.00");
                }
            } else {
                df = new DecimalFormat("###,##0");
            }
            double dobPrice = 0.0;
            try {
                dobPrice = Double.parseDouble(price);
            } catch (Exception e) {

            }
            priceStr = df.format(dobPrice);
            // Trimming runs only when a dot is present, so integer results such as "100" keep
            // their zeros. The lazy pattern anchored at the end still removes every trailing zero,
            // turning "10.00" into "10.", and the next step removes the dot.
            if (priceStr.indexOf(".") > 0) {
                priceStr = priceStr.replaceAll("0+?$", "");//去掉多余的0
                priceStr = priceStr.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
        }
        return priceStr;
    }

    // 万、亿单位格式化
    public static String getCountNum(int countNum) {
        String countNumStr = "0";
        try {
            countNumStr = "0";
            if (countNum < 10000) {
                countNumStr = formatPrice(countNum + "");
            } else if (countNum >= 10000000 * 10) {
                countNumStr = countNum / (10000f * 10000f) + "";
                countNumStr = formatPrice(countNumStr) + "亿";
            } else {
                countNumStr = countNum / (10000.0f) + "";
                countNumStr = formatPrice(countNumStr) + "万";
            }
        } catch (Exception e) {
        }

        return countNumStr;
    }

    /**
     * Same unit rules as the int version; input that cannot be parsed as an int returns "0".
     */
    public static String getCountNum(String countNumStr) {
        String result = "0";
        try {
            int countNum = Integer.parseInt(countNumStr);
            if (countNum < 10000) {
                result = formatPrice(countNum + "");
            } else if (countNum >= 10000000 * 10) {
                result = countNum / (10000f * 10000f) + "";
                result = formatPrice(result) + "亿";
            } else {
                result = countNum / (10000.0f) + "";
                result = formatPrice(result) + "万";
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Permission is inferred from whether recording actually starts. An exception from creating or
     * starting the recorder is swallowed so the state check still decides.
     */
    public static boolean isHasPermission(Context context) {
        boolean isCanRecord = false;
        // The minimum buffer size for the shared sample rate, channel and format settings is
        // stored in the static field before the recorder is built from it.
        bufferSizeInBytes = 0;
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                    channelConfig, audioFormat, bufferSizeInBytes);
            audioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //根据开始录音判断是否有录音权限
        if (audioRecord == null || audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            isCanRecord = false;
            if (audioRecord != null) {
                // The recorder is released on both paths, so the probe holds no microphone
                // resource after it returns.
                audioRecord.release();
            }
        } else {
            audioRecord.stop();
            audioRecord.release();
            isCanRecord = true;
        }
        return isCanRecord;
    }

    public static boolean checkIfShowRedPoint() {
        return (AppUtil.getAppVersionCode(SuperLvrApplication.getInstance()) >= RED_POINT_VERSION) && (AppSettings.isShowRedPoint());
    }

    public static boolean checkIfShowRedPointInPersonCenter() {
        return (AppUtil.getAppVersionCode(SuperLvrApplication.getInstance()) >= RED_POINT_VERSION) && (AppSettings.isShowRedPointInPersonCenter());
    }

    /**
     * Does nothing when the network is down or no user is stored, leaving the cached bind flags as
     * they were. Otherwise it clears both flags before the request, so they stay false unless the
     * response reports success.
     */
    public static void checkIfBindCardKey(final boolean isUserOper) {
        if (!NetworkUtil.isNetConnected(SuperLvrApplication.getInstance())) {
            return;
        }

        if (AppSettings.getUser() == null) {
            return;
        } else {
            SuperLvrApplication.hasBindCardKey = false;
            AppSettings.setBindCardKey(false);
            ApiClient.checkCardPwd(new HttpCallback<CheckPwdResponse>(new CheckPwdResponse()) {
                @Override
                public void OnSuccess(CheckPwdResponse response) {
                    //返回为成功代表有密码
                    if (response.getSucceedStatus()) {
                        AppSettings.setBindCardKey(true);
                        SuperLvrApplication.hasBindCardKey = true;
                        if (isUserOper) {
                            // Status events are posted only for user-started checks: 801 after a
                            // successful check and 802 on an unsuccessful response or an HTTP
                            // error. Background checks update the flags silently.
                            EventBus.getDefault().post(new StatusResult(801));
                        }
                    } else {
                        if (isUserOper) {
                            EventBus.getDefault().post(new StatusResult(802));
                        }
                    }
                }

                @Override
                public void OnError(BaseHttpError error) {
                    if (isUserOper) {
                        EventBus.getDefault().post(new StatusResult(802));
                    }
                }
            });
        }
    }

    public static boolean isPackageAvilible(Context context, String pkgName) {
        boolean installed = false;
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // Scans every installed package linearly and compares names ignoring case.
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(pkgName)) {
                installed = true;
                break;
            }
        }

        return installed;
    }

    public static void installApkInApp(Context context, String assetFileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer opens only if copying from assets succeeds. It always points at the fixed
        // Mloader.apk path under external storage, and FLAG_ACTIVITY_NEW_TASK lets a non-Activity
        // context start it.
        if (true == FileUtils.copyFileFromAssets(context, assetFileName)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/lemi/Mloader.apk"),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

}
