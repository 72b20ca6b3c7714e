/*
 * Embeds a Unity player in a VR activity and acts as the Java side of its data exchange. onCreate
 * copies launch extras into public fields, puts the player into the layout, and starts three event
 * sources: a light sensor listener, a connectivity receiver and a background thread that polls the
 * Bluetooth remote. Each of these pushes state into the player through UnitySendMessage. Public
 * methods hand back extras, the lens profile, volume, brightness, network type and local video
 * lists, and route playback events to reporting helpers. The static Instance, set in onCreate, is
 * how inner classes, timers and the monitor thread reach the activity; UnityCallQuit stops the
 * sources, plays an exit animation and ends the process.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.manager.LvrBluetoothManager;
import com.zalneren.lvr.superlvr.model.ImageItem;
import com.zalneren.lvr.superlvr.model.UserInfoModel;
import com.zalneren.lvr.superlvr.model.VideoRecode;
import com.zalneren.lvr.superlvr.model.VideoReportModel;
import com.zalneren.lvr.superlvr.ui.widgets.LocalVideo;
import com.zalneren.lvr.superlvr.ui.widgets.LocalVideoLoader;
import com.zalneren.lvr.superlvr.utils.CdeUtil;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import appsupport.Md5Hasher;
import com.zalneren.lvr.superlvr.utils.NetworkUtil;
import com.zalneren.lvr.superlvr.utils.VRLog;
import com.zalneren.lvr.superlvr.utils.VideoThumbneil;
import com.zalneren.lvr.superlvr.view.GifView;
import com.zalvelin.vr.sdk.LeVRActivity;
import com.selsaro.lingsensor.LingSensorAPI;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.channel.ApiUrls;
import app.channel.AppConstants;
import app.report.PageLogger;
import cm.ActivityPauseHandler;

/**
 * unity u3d视频播放器跳转、控制、数据传输和管理页面
 */
public class UnityPlayerTransferActivity extends LeVRActivity {
    private static final String TAG = UnityPlayerTransferActivity.class.getSimpleName();
    private LinearLayout u3dLayout;
    /**
     * Assigned in onCreate and not reset in onDestroy. Timers, runnables, the receiver and the
     * report wrappers all go through it instead of an outer-class reference.
     */
    public static UnityPlayerTransferActivity Instance = null;
    /**
     * Filled from the "contentid" extra or through setStringExtra, and returned for the "play_id"
     * key. When it is empty, onResume treats playback as local.
     */
    public String mContentId;
    public String mVideoType;
    public String mPhotoUrl;
    public String mType;
    public String mLocalVideoPath;
    public String mPlaymode;
    public String mojingid;
    public String mPlaytype;
    /**
     * Starts as "" but is overwritten in onCreate, so it holds null when the "is_dolby" extra is
     * absent.
     */
    public String mIsDubiVideo = "";
    /**
     * Caches the last SCREEN_BRIGHTNESS_MODE read by the light listener, where 1 is the automatic
     * mode. It is static, so the value is shared by every instance.
     */
    private static int mIsAutoLightMode = 0;
    private View mLine;
    private Handler handler;
    private LightSensorListener mSensorListener = null;
    private SensorManager sm;
    private Sensor ligthSensor;
    private AudioManager mAudioManager = null;
    public Window mWindow;
    private GifView mTatateTime;
    /**
     * mEnterTime is stamped in onCreate and mLeaveTime in UnityCallQuit; their difference in whole
     * seconds is the landing-page duration.
     */
    private long mEnterTime = 0;
    private long mLeaveTime = 0;
    private ConnectionChangeReceiver myReceiver = null;
    private View enter_layout;
    private GifView mTatateTime2;
    private View enter_layout2;
    private GifView mTatateTime3;
    private GifView mTatateTime4;
    private View enter_layout3;
    private View enter_layout4;
    private Handler tmphandler;
    /**
     * The monitor thread writes the current remote state here (1 connected, 0 not). The -1 start
     * value of mlastykconnect makes the first poll always send a message.
     */
    private int mcurrykconnect = 0;  //yaokong connect status
    private int mlastykconnect = -1;  //yaokong connect status
    /**
     * The monitor loop runs while this is false. startMonitorThread clears it and UnityCallQuit
     * sets it. It is static, so the flag is shared with any thread started by another instance.
     */
    public static boolean mExitMonitorThread = true;
    private String tagId;
    /**
     * Stamped on every onResume and passed unchanged to the "3002" report both on resume (true)
     * and on quit (false).
     */
    private long reportTime;
    /**
     * Eight rows of fifteen floats. getProfile picks row mojingid - 1, so mojingid must be "1" to
     * "8". It returns the row itself, so the values it writes into that row stay in this array.
     */
    private float[][] mJinPianArg = {{50.0f, 50.0f, 50.0f, 50.0f, 96.0f, 0.104f, 0.058f, 0.005f, 0.065f, 0.035f, 0.032f, 0.000f, 0.210f, 0.110f, 0.010f},
            {60.0f, 60.0f, 60.0f, 60.0f, 25.0f, 0.089f, 0.050f, 0.0045f, 0.064f, 0.035f, 0.039f, 0.000f, 0.001f, 0.120f, 0.010f},
            {50.0f, 50.0f, 50.0f, 50.0f, 96.0f, 0.104f, 0.058f, 0.005f, 0.065f, 0.035f, 0.032f, 0.000f, 0.210f, 0.110f, 0.010f},
            {60.0f, 60.0f, 60.0f, 60.0f, 60.0f, 0.089f, 0.050f, 0.0045f, 0.064f, 0.035f, 0.039f, 0.000f, 0.000f, 0.000f, 0.010f},
            {50.0f, 50.0f, 50.0f, 50.0f, 96.0f, 0.104f, 0.058f, 0.005f, 0.065f, 0.035f, 0.032f, 0.000f, 0.210f, 0.110f, 0.010f},
            {50.0f, 50.0f, 50.0f, 50.0f, 96.0f, 0.104f, 0.058f, 0.005f, 0.065f, 0.035f, 0.032f, 0.000f, 0.210f, 0.110f, 0.010f},
            {60.0f, 60.0f, 60.0f, 60.0f, 25.0f, 0.089f, 0.050f, 0.0045f, 0.064f, 0.035f, 0.039f, 0.000f, 0.001f, 0.120f, 0.010f},
            {50.0f, 50.0f, 50.0f, 50.0f, 96.0f, 0.104f, 0.058f, 0.005f, 0.062f, 0.035f, 0.037f, 0.000f, 0.1278f, 0.5009f, 0.010f},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls, or they return null and the casts
        // and setMovieResource calls below fail.
        super.onCreate(savedInstanceState);
        Instance = this;
        setContentView(R.layout.activity_unity_play);
        // mUnityPlayer is not declared in this class, so it is the inherited LeVRActivity field.
        // It must be created before it is added to u3dLayout.
        mUnityPlayer = new UnityPlayer(this);
        u3dLayout = (LinearLayout) findViewById(R.id.u3d_layout);
        enter_layout = (LinearLayout) findViewById(R.id.enter_layout);
        enter_layout2 = (LinearLayout) findViewById(R.id.enter_layout_2);
        enter_layout3 = (LinearLayout) findViewById(R.id.enter_layout_3);
        enter_layout4 = (LinearLayout) findViewById(R.id.enter_layout_4);
        mTatateTime = (GifView) findViewById(R.id.enter_time);
        mTatateTime.setMovieResource(R.drawable.shipinjiazai);
        mLine = findViewById(R.id.line);
        mTatateTime2 = (GifView) findViewById(R.id.enter_time_2);
        mTatateTime2.setMovieResource(R.drawable.shipinjiazai);
        mTatateTime3 = (GifView) findViewById(R.id.enter_time_3);
        mTatateTime4 = (GifView) findViewById(R.id.enter_time_4);
        // Clears the layout first, so the player is its only child.
        u3dLayout.removeAllViews();
        u3dLayout.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        CdeUtil.checkCde(this);
        Intent in = getIntent();
        mContentId = in.getStringExtra("contentid");
        mLocalVideoPath = in.getStringExtra("local_filepath");
        mPlaymode = in.getStringExtra("playmode");
        mPlaytype = in.getStringExtra("play_type");
        mojingid = in.getStringExtra("mojingid");
        mIsDubiVideo = in.getStringExtra("is_dolby");
        tagId = in.getStringExtra("tag_id");
        Log.i("unity ", "mIsDubiVideo = " + mIsDubiVideo);
        mEnterTime = System.currentTimeMillis();
        // Stored calibration is applied only when all three axes are non-zero. A single zero axis
        // leaves the sensor at its current calibration.
        if (0 != AppSettings.getCalibrationX() && 0 != AppSettings.getCalibrationY() && 0 != AppSettings.getCalibrationZ())
            LingSensorAPI.setCalibrationValue(AppSettings.getCalibrationX(), AppSettings.getCalibrationY(), AppSettings.getCalibrationZ());
        mType = in.getStringExtra("type");
        // The light sensor is optional. The listener is created only when the device has one,
        // which is why onDestroy checks both sm and mSensorListener.
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sm != null) {
            ligthSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (ligthSensor != null) {
                mSensorListener = new LightSensorListener();
                sm.registerListener(mSensorListener, ligthSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mWindow = getWindow();
        // Hands the Bluetooth manager this activity before the monitor thread starts polling its
        // connection state.
        LvrBluetoothManager.getInstance().setActivity(Instance);
        startMonitorThread();
        registerReceiver();
        // Sends "1" only on the very first entry, then persists false, so every later entry sends
        // "2".
        if (AppSettings.isPlayerFirstTimeIn()) {
            UnityPlayer.UnitySendMessage("LeVRInputManager", "SendPlayerIfFirstTimeIn", "1");
            AppSettings.setPlayerFirstTimeIn(false);
        } else {
            UnityPlayer.UnitySendMessage("LeVRInputManager", "SendPlayerIfFirstTimeIn", "2");
        }
        // The "mojingid" extra must be present: equals is called on it here, and getProfile parses
        // it as an integer.
        if (mojingid.equals("2")){
            LingSensorAPI.setReverse(true);
        } else{
            LingSensorAPI.setReverse(false);
        }
        // Runs on the UI thread during onCreate. It loads the local video list and starts
        // thumbnail work for videos that have no thumbnail file yet.
        createThumbneil();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Broadcasts a plain "onResume" action so other registered receivers learn that the player
        // is in front.
        sendBroadcast(new Intent("onResume"));
        reportTime = System.currentTimeMillis();
        // Marks page "3002" as active with the fresh reportTime. UnityCallQuit closes it with
        // false and the same timestamp.
        CommonUtils.reportActivityData("3002", true, reportTime);
        Log.i("unity reportvideoevent ", " id=" + mContentId);
        // With no content id the video is local, so the file path is reported instead.
        if (TextUtils.isEmpty(mContentId)) {
            CommonUtils.reportWidgetData(mLocalVideoPath);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityPauseHandler.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the sensor before super.onDestroy, so no sensor callback reaches a destroyed
        // activity.
        if (sm != null && mSensorListener != null) {
            sm.unregisterListener(mSensorListener);
        }
        unregisterReceiver();
        super.onDestroy();
    }

    /**
     * Accepts only five keys and ignores any other. The setter key "contentid" is read back as
     * "play_id", and "type" is read back as "play_type".
     */
    public void setStringExtra(String key, String value) {
        switch (key) {
            case "contentid":
                mContentId = value;
                Log.i("unity11  setStringExtra", " contentid = " + mContentId);
                break;
            case "videotype":
                mVideoType = value;
                Log.i("unity11  setStringExtra", " videotype = " + mVideoType);
                break;
            case "type":
                mType = value;
                Log.i("unity11  setStringExtra", " type = " + mType);
                break;
            case "photourl":
                mPhotoUrl = value;
                Log.i("unity11  setStringExtra", " photourl = " + mPhotoUrl);
                break;
            case "local_filepath":
                mLocalVideoPath = value;
                Log.i("unity11  setStringExtra", " mLocalVideoPath = " + mLocalVideoPath);
                break;
        }
    }

    public String getStringExtra(String key) {
        String result = "";
        Log.i("unity11  getStringExtra", "");
        switch (key) {
            case "play_id":
                Log.i("unity11  getStringExtra", " contentid = " + mContentId);
                result = mContentId;
                break;
            case "photourl":
                Log.i("unity11  getStringExtra", " photourl = " + mPhotoUrl);
                result = mPhotoUrl;
                break;
            case "videotype":
                Log.i("unity11  getStringExtra", " videotype = " + mVideoType);
                result = mVideoType;
                break;
            case "play_type":
                Log.i("unity11  getStringExtra", " type = " + mType);
                result = mType;
                break;
            case "play_type_item":
                Log.i("unity11  getStringExtra", " play_type_item = " + mPlaytype);
                result = mPlaytype;
                break;
            case "local_filetype":
                Log.i("unity11  getStringExtra", " local_filetype = " + mPlaymode);
                result = mPlaymode;
                break;
            case "local_filepath":
                Log.i("unity11  getStringExtra", " local_filepath = " + mLocalVideoPath);
                result = "file://" + mLocalVideoPath;
                break;
            case "is_dubi_video":
                result = mIsDubiVideo;
                break;
        }
        return result;
    }

    /**
     * Zeroes values strictly inside (-0.01, 0.01): 0.005 becomes 0, while -0.01 and 0.01 come back
     * unchanged.
     */
    float deadBand(float a) {
        if (a > -0.01f && a < 0.01f) {
            return 0.00000f;
        }
        return a;
    }

    @Override
    public float[] getProfile() {
        // mojingid "3" selects index 2. The row is modified in place below.
        float[] paraml = mJinPianArg[Integer.parseInt(mojingid) - 1];
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        int wmm = dm.widthPixels;
        int hmm = dm.heightPixels;
        // wmm and hmm hold pixel counts. Pixels divided by dpi gives inches, and 0.0254 converts
        // inches to metres: 1080 px at 480 dpi gives 0.0254 × 1080 / 480 = 0.05715.
        paraml[5] = 0.0254f * wmm / densityDpi;
        paraml[6] = 0.0254f * hmm / densityDpi;
        paraml[7] = 0.0045f;
        // Half of the width computed for index 5. With the same 1080 px at 480 dpi this is
        // 0.028575.
        paraml[8] = (0.0254f * wmm) / 2 / densityDpi;
        paraml[10] = 0.028f;
        Log.i("unity88 ", "" + Integer.parseInt(mojingid));
        return paraml;
    }

    @Override
    public void UnityCallQuit() {
        Log.i("unity11 ", " unityCallQuit ");
        // The receiver is registered once in onCreate. unregisterReceiver() clears it, so a
        // second call does nothing.
        unregisterReceiver();
        // Ends the monitor loop. The thread notices it after its current one-second sleep.
        mExitMonitorThread = true;

        mLeaveTime = System.currentTimeMillis();
        // Duration is in whole seconds by integer division: 95,400 ms gives "95".
        PageLogger.reportLandingPage(Instance, "" + (mLeaveTime - mEnterTime) / 1000);
        CommonUtils.reportActivityData("3002", false, reportTime);
        // View changes must run on the UI thread. Removing the player view and showing both exit
        // animation layouts happens before the process is killed.
        Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                u3dLayout.removeAllViews();
                enter_layout3.setVisibility(View.VISIBLE);
                enter_layout4.setVisibility(View.VISIBLE);
                mTatateTime3.setMovieResource(R.drawable.exitanimation);
                mTatateTime4.setMovieResource(R.drawable.exitanimation);
            }
        });
        // After 4000 ms the process is killed from the UI thread. This leaves the exit animation
        // running for four seconds.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() { 
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 4000);
    }

    /**
     * Takes a percentage and scales it to the stream's range with integer division: 50 with a
     * maximum of 15 gives 750 / 100 = 7. There is no clamping. Flag 0 shows no system volume UI,
     * and the return value is 1 whatever volume was set.
     */
    public int setSystemCurrVolume(int volume) {
        int result = 1;
        result = volume * getSysMaxVolume() / 100;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, result, 0);
        Log.i("getSysVolume ", "" + result);
        return 1;
    }

    /**
     * The inverse of setSystemCurrVolume, also truncated: index 7 of 15 gives 700 / 15 = 46. A set
     * of 50 therefore reads back as 46.
     */
    public int getSysVolume() {
        Log.i("getSysVolume ", "" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / getSysMaxVolume());
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / getSysMaxVolume();
    }

    public int getSysMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public float getCurrSysMaxBrightness() {
        return 1;
    }

    /**
     * Maps the system brightness (0 to 255) to a percentage by truncation, so 128 gives 50.
     * Returns 0 when the setting cannot be read.
     */
    public int getCurrSysBrightness() {
        int screenBrightness = 0;
        try {
            int result = 0;
            screenBrightness = android.provider.Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            Log.i("getCurrSysBrightness ", screenBrightness * 100 / 255 + " screenBrightness" + screenBrightness);
            result = screenBrightness * 100 / 255;
            return result;
        } catch (Exception e) {
            Log.i("getCurrSysBrightness ", "0");
            return 0;
        }
    }

    /**
     * Written by SetLightness and read later by its runnable. If a second call lands before the
     * runnable runs, the runnable uses the newer value.
     */
    int light = 0;

    /**
     * Clamps the input to 0..100 and scales it to 0..255 with truncation, so 50 gives (int) 127.5
     * = 127. It posts through act's UI thread, but it changes the window of Instance.
     */
    public void SetLightness(Activity act, final int lightness, boolean isFromUser) {
        int tempLightness = lightness;
        // 判断当前亮度值范围是否为0-100，若不是重新设置
        if (lightness < 0) {
            tempLightness = 0;
        } else if (lightness > 100) {
            tempLightness = 100;
        }
        light = (int) (tempLightness * 2.55);
        try {
            act.runOnUiThread(new Runnable() {
                public void run() {
                    WindowManager.LayoutParams pro = Instance.getWindow().getAttributes();
                    // Window brightness is a 0..1 fraction, so 127 becomes about 0.498. A level of
                    // 0 is raised to 1 / 255, which keeps the value above zero.
                    pro.screenBrightness = (light <= 0 ? 1 : light) / 255.0f;
                    Instance.getWindow().setAttributes(pro);
                }
            });

        } catch (Exception e) {

        }
    }

    public int playLaunchReport() {
        return 1;
    }

    public int playReport() {
        Log.i("unity reportvideoevent ", " playReport()");
        return 1;
    }

    public int playFinishReport(String id, float time) {
        return 1;
    }

    /**
     * Uses Instance as the activity for posting and always returns 0.
     */
    public int setBrightness(int value) {
        SetLightness(Instance, value, true);
        return 0;
    }

    /**
     * Saves progress when the total length is known. With a zero total, it saves a 100/100 record
     * only when the current position is also 0, and saves nothing otherwise.
     */
    public void SetVideoProcess(String uuid, String name, float currentlen, float totallen, ImageItem item) {
        if (0 != totallen) {
            AppSettings.saveVideoRecode(new VideoRecode(uuid, name, currentlen, totallen, item));
        } else {
            if (0.0 == currentlen)
                AppSettings.saveVideoRecode(new VideoRecode(uuid, name, 100.0, 100.0, item));
        }
    }

    /**
     * Each report wrapper below logs, forwards the model to the matching CommonUtils call with
     * Instance as context, and returns 1.
     */
    public int reportLaunch(VideoReportModel videoReportModel) {
        Log.i("unity11  ", " reportLaunch()");
        CommonUtils.reportVidoeLaunch(Instance, videoReportModel);
        return 1;
    }

    public int reportInit(VideoReportModel videoReportModel) {
        Log.i("unity11  ", " reportInit()");
        CommonUtils.reportVidoeInit(Instance, videoReportModel);
        return 1;
    }

    public int reportPlay(VideoReportModel videoReportModel) {
        Log.i("unity11  ", " reportPlay()");
        CommonUtils.reportVideoPlay(Instance, videoReportModel);
        return 1;
    }

    public int reportHeartbeat(VideoReportModel videoReportModel) {
        Log.i("unity11  ", " reportHeartbeat()");
        CommonUtils.reportVideoHeartbeat(Instance, videoReportModel);
        return 1;
    }

    public int reportBuffer(VideoReportModel videoReportModel) {
        Log.i("unity11  ", " reportBuffer()");
        CommonUtils.reportVideoBuffer(Instance, videoReportModel);
        return 1;
    }

    public int reportMoveto(VideoReportModel videoReportModel) {
        Log.i("unity11  ", " reportMoveto()");
        CommonUtils.reportVideoMoveto(Instance, videoReportModel);
        return 1;
    }

    public int reportCancel(VideoReportModel videoReportModel) {
        Log.i("unity11  ", " reportCancel()");
        CommonUtils.reportVideoCancel(Instance, videoReportModel);
        return 1;
    }

    public int reportFinish(VideoReportModel videoReportModel) {
        Log.i("unity11  ", " reportFinish()");
        CommonUtils.reportVideoFinish(Instance, videoReportModel);
        return 1;
    }

    public int reportResume(VideoReportModel videoReportModel) {
        Log.i("unity11  ", " reportResume()");
        CommonUtils.reportVideoResume(Instance, videoReportModel);
        return 1;
    }

    public int reportPause(VideoReportModel videoReportModel) {
        Log.i("unity11  ", " reportPause()");
        CommonUtils.reportVideoPause(Instance, videoReportModel);
        return 1;
    }

    public int sendPlayActionData(String contentId, String videoName, int ipt, String type, String stream, int network_type, String url, String vid, String live_id, int length, int heartbeat, int props, int act_name, int from_type, int movestart, int moveend, String relatedId, String interactionId) {
        Log.i("unity887 ", " act_name = " + act_name + " ipt = " + ipt + " type = " + type + " stream = " + stream + " network_type = " + network_type + " url = " + url + " vid = " + vid
                + " live_id = " + live_id + " length = " + length + " heartbeat = " + heartbeat + " props = " + props + " from_type = " + from_type + " movestart = " + movestart + " moveend = " + moveend
                + "interaction_id = " + interactionId);
        // contentId and videoName are logged but not passed into the model.
        VideoReportModel videoReportModel = new VideoReportModel(ipt, "" + type, stream, network_type, url, vid, live_id, length, heartbeat, props, act_name, from_type, movestart, moveend, relatedId, interactionId);
        // Routes by action code: 0 launch, 1 init, 2 play, 3 heartbeat, 4 and 5 buffer, 6 move, 7
        // cancel, 8 finish, 10 resume, 12 pause. Any other code, such as 9 or 11, builds the model
        // but reports nothing.
        switch (videoReportModel.act_name) {
            case 0:
                reportLaunch(videoReportModel);
                break;
            case 1:
                reportInit(videoReportModel);
                break;
            case 2:
                reportPlay(videoReportModel);
                break;
            case 3:
                reportHeartbeat(videoReportModel);
                break;
            case 4:
                // 4 starts a buffer, 5 ends it
                videoReportModel.isBufferStart = true;
                reportBuffer(videoReportModel);
                break;
            case 5:
                reportBuffer(videoReportModel);
                break;
            case 6:
                reportMoveto(videoReportModel);
                break;
            case 7:
                reportCancel(videoReportModel);
                break;
            case 8:
                reportFinish(videoReportModel);
                break;
            case 10:
                reportResume(videoReportModel);
                break;
            case 12:
                reportPause(videoReportModel);
                break;
        }
        return 1;
    }

    /**
     * Logs the position truncated to an int, so 12.7 is sent as "12". It then broadcasts
     * "sendhistoryrecord" under the same rule as the ImageItem overload: a known total, or a zero
     * total with a zero position.
     */
    public int SetVideoProcess(String uuid, String name, float currentlen, float totallen) {
        PageLogger.reportVideoPlay(Instance, uuid, "" + ((int) currentlen));
        if (0 != totallen) {
            Intent intent = new Intent("sendhistoryrecord");
            intent.putExtra("id", uuid);
            // The lengths go as Strings, as MainActivity's receiver reads them.
            intent.putExtra("currentlen", "" + currentlen);
            intent.putExtra("totallen", "" + totallen);
            sendBroadcast(intent);
        } else {
            if (0.0 == currentlen) {
                Intent intent = new Intent("sendhistoryrecord");
                intent.putExtra("id", uuid);
                // String concatenation turns a float zero into "0.0".
                intent.putExtra("currentlen", "" + currentlen);
                intent.putExtra("totallen", "" + totallen);
                sendBroadcast(intent);
            }
        }
        return 1;
    }

    /**
     * Returns 1 for a connected Wi-Fi network and 2 for any other connected type. It returns 0
     * when nothing is connected, when no ConnectivityManager is available, or when the lookup
     * throws.
     */
    public int judgeNetworkType() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) Instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return 1; // wifi
                    } else {
                        return 2; //3g/4g/2g
                    }
                } else return 0; // no network connected;
            }
        } catch (Exception e) {
            Log.v("error", e.toString());
        }
        Log.i("unity11", "network unconnected........");
        return 0;
    }

    /**
     * Polls once per second until mExitMonitorThread is set. It sends "2" while the Bluetooth
     * manager reports state 2 and "1" otherwise, including when the adapter is missing or off. A
     * message goes out only on the first pass or on a change: disconnected, disconnected,
     * connected sends "1" and then "2".
     */
    public void startMonitorThread() {
        mExitMonitorThread = false;
        new Thread(new Runnable() {
            public void run() {
                BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
                while (!mExitMonitorThread) {
                    if (bAdapter != null && bAdapter.isEnabled()) {
                        if (LvrBluetoothManager.getInstance().getConnectionState() == 2) {
                            mcurrykconnect = 1;
                            if (-1 == mlastykconnect || mcurrykconnect != mlastykconnect) {
                                Log.i("unity098 ", " ykconnect");
                                UnityPlayer.UnitySendMessage("LeVRInputManager", "SetPlayerDataHeadControl", "2");
                            }
                        } else {
                            mcurrykconnect = 0;
                            if (-1 == mlastykconnect || mcurrykconnect != mlastykconnect) {
                                Log.i("unity098 ", " ykdisconnect");
                                UnityPlayer.UnitySendMessage("LeVRInputManager", "SetPlayerDataHeadControl", "1");
                            }
                        }
                    } else {
                        mcurrykconnect = 0;
                        if (-1 == mlastykconnect || mcurrykconnect != mlastykconnect) {
                            Log.i("unity098 ", " ykdisconnect");
                            UnityPlayer.UnitySendMessage("LeVRInputManager", "SetPlayerDataHeadControl", "1");
                        }
                    }
                    // Saving the state after the checks is what stops repeated sends while the
                    // state holds.
                    mlastykconnect = mcurrykconnect;
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ex) {
                    }
                }
            }
        }).start();
    }

    boolean mEnter = false;
    boolean mLongPressed = false;
    int mDirection = 0;
    long mEnterLongPressTime = 0;
    long mLeaveLongPressTime = 0;

    /**
     * Waits 2000 ms, then on the UI thread stops both loading GIFs, hides their layouts and shows
     * mLine.
     */
    public void setLoadingStop() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("Unity ", " setLoadingStop");
                        mTatateTime.clearAnimation();
                        mTatateTime2.clearAnimation();
                        enter_layout.setVisibility(View.GONE);
                        enter_layout2.setVisibility(View.GONE);
                        mLine.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 2000);
    }

    /**
     * Acts as a one-shot dark trigger. When the light drops below the threshold it sends "0" once,
     * then stays silent until the light rises back to the threshold or above while
     * mIsBackgroundRun is false.
     */
    public class LightSensorListener implements SensorEventListener {
        public void onSensorChanged(SensorEvent event) {
            float precision = event.accuracy; //精度
            float nowLight = event.values[0]; //光照强度
            try {
                int minLightValue = 3;
                // One specific device model gets a threshold of 10 instead of 3.
                if (Build.MODEL.equals("vivo X6D")) {
                    minLightValue = 10;
                }
                if (nowLight < minLightValue && mCanSendCmd) {
                    mCanSendCmd = false;
                    UnityPlayer.UnitySendMessage("Globle_Obj", "LightChangeCallback", "" + 0);
                    Log.i("Unity lightsensor ", "light = " + 0);
                    // When the system is in automatic brightness mode (1), the window is dimmed to
                    // 30 percent, which is (int) 76.5 = 76 of 255. In manual mode the brightness
                    // is left alone.
                    mIsAutoLightMode = android.provider.Settings.System.getInt(Instance.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
                    if (1 == mIsAutoLightMode) {
                        setBrightness(30);
                        Log.i("lightsensor", "auto。 " + nowLight);
                    } else {
                        Log.i("lightsensor", "noauto。 " + nowLight);
                    }
                }
                if (nowLight >= minLightValue && !mIsBackgroundRun) {
                    mCanSendCmd = true;
                }
            } catch (Exception e) {

            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * The latch for the light trigger. It is cleared when a dark reading is sent and set again
     * only by a bright reading.
     */
    private boolean mCanSendCmd = true;
    /**
     * Only read here: while true, a bright reading does not re-arm the light trigger.
     */
    private boolean mIsBackgroundRun = false;

    /**
     * Creates a new receiver on each call and keeps it in myReceiver, which unregisterReceiver
     * checks and clears.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        registerReceiver(myReceiver, filter);
    }

    private void unregisterReceiver() {
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    /**
     * Tells the player "2" when a network is connected and "1" when none is, on every connectivity
     * broadcast.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtil.isNetConnected(Instance)) {
                Log.i("unity11 ", " have network");
                UnityPlayer.UnitySendMessage("LeVRInputManager", "SendNetState", "2");
            } else {
                Log.i("unity11 ", " no network");
                UnityPlayer.UnitySendMessage("LeVRInputManager", "SendNetState", "1");
            }
        }
    }

    /**
     * Returns null when no videos are found, otherwise a JSON array. Each entry's local path is
     * the full thumbnail path under videoImagesDir, named by the hash of the video path plus
     * ".jpg".
     */
    public String getLocalVideoList() {
        List<LocalVideo> localVideoList = new LocalVideoLoader(UnityPlayerTransferActivity.this).loadVideos();
        for (LocalVideo localVideo : localVideoList) {
            localVideo.setLocalPath(AppConstants.videoImagesDir + File.separator + Md5Hasher.hashString(localVideo.getPath()) + ".jpg");
        }
        String postdata = null;
        if (localVideoList != null && localVideoList.size() != 0) {
            // Sort type -1 or 2 keeps the loader's order, 3 sorts by size, largest first, and 4
            // sorts by pinyin display name. Any other value also keeps the loader's order.
            if (-1 == AppSettings.getLocalVideoSortType() || 2 == AppSettings.getLocalVideoSortType()) {

            } else if (3 == AppSettings.getLocalVideoSortType()) {
                SortBySize(localVideoList);
            } else if (4 == AppSettings.getLocalVideoSortType()) {
                SortByName(localVideoList);
            }
            postdata = new Gson().toJson(localVideoList);
        }
        return postdata;
    }

    /**
     * Generates thumbnails only for videos whose thumbnail file is not in videoImagesDir yet. If
     * the directory does not exist, every loaded video gets one.
     */
    public void createThumbneil() {
        VRLog.i(TAG, "createThumbneil()");
        List<LocalVideo> localVideoList = new LocalVideoLoader(UnityPlayerTransferActivity.this).loadVideos();
        if (localVideoList != null) {
            for (LocalVideo localVideo : localVideoList) {
                // Uses the bare file name with no directory, unlike getLocalVideoList, so it can
                // be compared with the names returned by file.list().
                localVideo.setLocalPath(Md5Hasher.hashString(localVideo.getPath()) + ".jpg");
            }
            VRLog.i(TAG, "list size: " + localVideoList.size());
            File file = new File(AppConstants.videoImagesDir);
            if (file.exists()) {
                // 已有缩略图的视频不再生成
                for (String fileStr : file.list()) {
                    // Each existing file name removes at most the first matching video. Two videos
                    // with the same path would leave one of them in the list.
                    for (int i = 0; i < localVideoList.size(); i++) {
                        if (localVideoList.get(i).getLocalPath().equals(fileStr)) {
                            localVideoList.remove(i);
                            break;
                        }
                    }
                }
            }
            VRLog.i(TAG, "list size: " + localVideoList.size());
            if (localVideoList.size() != 0) {
                for (LocalVideo localVideo : localVideoList) {
                    // Constructed only for its effect: the instance is not kept.
                    new VideoThumbneil(localVideo.getPath(), localVideo.getLocalPath());
                }
            }
        }
    }

    /**
     * Returns 0 when USE_ONLINE_API is false and 1 otherwise.
     */
    public int getIsRelease() {
        if (!ApiUrls.USE_ONLINE_API) {
            return 0;
        }
        return 1;
    }

    public String getServerBaseUrl() {
        return ApiUrls.BASE_HOST;
    }

    public String getTagId() {
        return tagId;
    }

    public int sendClickActionData(int widgetId, int clickType) {
        // Widget 37 is reported under the "Vr_Index_Page" label and every other id under
        // "Vr_tabPage". The click type is always sent as the last field.
        if (37 == widgetId) {
            CommonUtils.reportWidgetData("" + widgetId, "Vr_Index_Page", "", "", "", "", "", "" + clickType);
        } else {
            CommonUtils.reportWidgetData("" + widgetId, "Vr_tabPage", "", "", "", "", "", "" + clickType);
        }
        return 1;
    }

    /**
     * Swap sort into descending size, O(n²) and not stable. Sizes [5, 9, 7]: i=0 swaps 5 and 9,
     * giving [9, 5, 7]; i=1 swaps 5 and 7, giving [9, 7, 5].
     */
    private void SortBySize(List<LocalVideo> list) {
        LocalVideo tempvideo;
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = i + 1; j < list.size(); j++) {
                if (list.get(i).getSize() < list.get(j).getSize()) {
                    tempvideo = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, tempvideo);
                }
            }
        }
    }

    /**
     * The same swap sort, ascending by pinyin display name. String.compareTo compares UTF-16 code
     * units, so uppercase names sort before lowercase ones.
     */
    private void SortByName(List<LocalVideo> list) {
        LocalVideo tempvideo;
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = i + 1; j < list.size(); j++) {
                if (list.get(i).getPinyinDisplayname().compareTo(list.get(j).getPinyinDisplayname()) > 0) {
                    tempvideo = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, tempvideo);
                }
            }
        }
    }

    public int sendXdfData(String clicktype, String widgetid, String deviceType) {
        Log.i(TAG, " clicktype = " + clicktype + " widgetid = " + widgetid + " deviceType = " + deviceType);
        CommonUtils.reportWidgetData(clicktype, widgetid, deviceType);
        return 1;
    }

    /**
     * Converts the stored flag to 1 or 0 for the caller.
     */
    public int isNewOrienBinded() {
        if (AppSettings.isNewOrienBinded()) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns null when no user info is stored, otherwise that user's id.
     */
    public String getUserId_2() {
        String result = null;
        UserInfoModel userInfoModel = AppSettings.getUserInfo();
        if (userInfoModel == null) {
            result = null;
        } else {
            result = userInfoModel.getId();
        }
        return result;
    }
}
