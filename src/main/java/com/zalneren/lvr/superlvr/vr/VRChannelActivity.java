/*
 * Hosts a VR scene whose native side, handed this activity through nativeSetAppInterface in
 * onCreate, calls the public Get/Set methods to request channel, recommendation, image and play
 * data. Most of these start an ApiClient request or a background task and return at once, and the
 * results go back through nativeDataSuccess or nativeDataError. Lifecycle callbacks tell the
 * native side of resume and pause. An ambient light listener calls nativePerspectiveReturn when
 * the room goes dark, and may dim the window. finishActivity reports how long the screen was open
 * and lets MainActivity enter VR again.
 */
package com.zalneren.lvr.superlvr.vr;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.ChannelListModel;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.ImageItem;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.model.VideoRecode;
import com.zalneren.lvr.superlvr.model.base.BaseModel;
import com.zalneren.lvr.superlvr.net.response.ChannelListResponse;
import com.zalneren.lvr.superlvr.net.response.ChannelVideoListResponse;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;
import com.zalneren.lvr.superlvr.net.response.VideoDetailResponse;
import com.zalneren.lvr.superlvr.ui.activity.MainActivity;
import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.utils.CdeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.report.PageLogger;
import cm.ActivityPauseHandler;
import com.selsaro.vrworld.LvrActivity;
import com.selsaro.vrworld.LvrMediaPlayerAPI;

import org.elreren.LevrViewManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VRChannelActivity extends LvrActivity{
	private static final String TAG="VRChannelActivity";
	private BaseModel mModel;
	public final static String VIDEO_ITEM = "video_item";
	private boolean hasShowShortcutKey = false;
	/**
	 * True between onPause and onResume; while set, the light listener cannot re-arm mCanSendCmd.
	 */
	private boolean mIsBackgroundRun = false;
	/**
	 * 自动亮度是否已经打开
	 */
	private static boolean mAlreadyOpenSensor = false;
	/**
	 * 当前的自动亮度模式
	 */
	private static int mIsAutoLightMode = 0;
	private static Context mContext = null;
	/**
	 * 进入和离开VR界面的时间
	 */
	private long mEnterTime = 0;
	/**
	 * Set only in finishActivity, where the time since mEnterTime gives the reported duration.
	 */
	private long mLeaveTime = 0;
	/**
	 * 监控线程退出标志
	 */
	boolean mExitMonitorThread = true;

	SensorManager sm;
	private Sensor ligthSensor;
	/**
	 * Stays null when the device has no light sensor, so onDestroy has nothing to unregister.
	 */
	SensorListener mSensorListener = null;
	public static int mConnected = 0;
	static {
		// Loaded when the class initializes, so the native methods below can be linked before
		// onCreate calls nativeSetAppInterface.
		System.loadLibrary("SelsaRoWorld");
		System.loadLibrary("superlvr");
	}

	/**
	 * An inner class because it reads and writes the activity's mCanSendCmd and calls
	 * setBrightness.
	 */
	public class SensorListener implements SensorEventListener {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			float acc = event.accuracy;
			float lux = event.values[0];
			try{
				// 光线过暗
				int minLux = 3;
				// The dark threshold is 3 lux, or 10 on that one model; a reading of 5 lux
				// triggers there but not elsewhere.
				if( Build.MODEL.equals("vivo X6D"))
					minLux = 10;
				// mCanSendCmd works as a one-shot latch: clearing it stops further dark readings
				// from repeating the command until the light comes back.
				if(lux < minLux && mCanSendCmd){
					mCanSendCmd = false;
					nativePerspectiveReturn();

					// A mode of 1 is automatic brightness; only then is this window's brightness
					// overridden to 0.3, and the system setting is left unchanged.
					mIsAutoLightMode = Settings.System.getInt( mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
					if( 1 == mIsAutoLightMode ) {
						setBrightness(0.3f);
						Log.i("devlog", "auto。 " + lux);
					}
					else
						Log.i("devlog", "noauto。 " + lux);
				}

				// 光线恢复后允许再次触发
				if(lux >= minLux && !mIsBackgroundRun){
					// Re-arming also needs a foreground activity; a missing setting or any other
					// exception in this block is swallowed.
					mCanSendCmd = true;
				}

			}catch (Exception e) {
			}
		}
	}
	/**
	 * The static context holds the application context, set here and in onCreate, for the light
	 * listener and the reporting calls.
	 */
	public static void launch(Context context, BaseModel videoModel) {
		mContext = context.getApplicationContext();
		Intent intent = new Intent(context, VRChannelActivity.class);
		// onCreate reads this back with getSerializableExtra and casts it to VideoModel, so the
		// model passed here must be one.
		intent.putExtra(VIDEO_ITEM, videoModel);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		final Intent intent = getIntent();
		// An activity started without an intent closes at once and skips every setup step below.
		if (intent == null) {
			finish();
			return;
		}

		CdeUtil.checkCde(this);
		// Stays false while this screen is open; finishActivity sets it back to true.
		MainActivity.canEnterVr = false;
		String contentId = null;
		String title = null;
		String type = null;
		String playMode = null;
		boolean login = false;

		login = AppSettings.isLoggedIn();
		mModel = (BaseModel) intent.getSerializableExtra(VIDEO_ITEM);
		if (mModel!=null) {
			VideoModel model = (VideoModel)mModel;

			// A model without a play mode defaults to "QJ".
			if( null == model.getPlayMode() )
				playMode="QJ";
			else
				playMode = model.getPlayMode();

			contentId = model.getContentId();
			title = model.getTitle();
			type = model.getType();
			nativeSetAppInterface(this, contentId, title, type, playMode, login);
		}
		else {
			// With no model, native still gets the interface, but with null strings and a null
			// play mode.
			nativeSetAppInterface(this, contentId, title, type, playMode, login);
		}
		// 记录进入VR界面的时间
		mEnterTime =System.currentTimeMillis();
		sm = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		if (sm != null) {
			ligthSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
			if( ligthSensor != null) {
				mSensorListener = new SensorListener();
				sm.registerListener(mSensorListener, ligthSensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
		// The result of isConnect is not kept here; only its log line tells the state.
		startMonitorThread();
		isConnect(this);
		// VR 场景的第一个界面
		LevrViewManager.setView(new VRHomeView());
	}

	public void startMonitorThread(){
		// The flag is cleared before the thread starts, so the new monitor never sees the exit
		// value from a previous run.
		mExitMonitorThread = false;
		new Thread(new NetworkMonitor(this)).start();
	}

	public boolean isHasShowShortcutKey() {
		return hasShowShortcutKey;
	}

	public void setHasShowShortcutKey(boolean hasShowShortcutKey) {
		this.hasShowShortcutKey = hasShowShortcutKey;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result=true;
		// A finger lift is consumed and handed to TouchUpNotifier on the UI thread; all other
		// actions go to the default handling.
		if(event.getAction()==MotionEvent.ACTION_UP){
			runOnUiThread(new TouchUpNotifier(this));
		}else{
			result=super.onTouchEvent(event);
		}

		return result;
	}
	/**
	 * Returns the stored list at once while a refresh runs; the fresh list reaches native later
	 * through DebrisCallback.
	 */
	public List<DebrisItemModel> GetRecommend(){
		Log.i(TAG, "VRChannelActivity GetRecommend call from c");
		ApiClient.getLandMainDebrisList(new DebrisCallback());
		return AppSettings.getLandMainDebrisList();
	}

	public List<ChannelListModel> GetChannels(){
		Log.i(TAG, "VRChannelActivity GetChannels call from c");
			// Like GetRecommend, this returns the stored channel list now, and ChannelListCallback
			// handles the request's reply.
			ApiClient.getChannels(new ChannelListCallback(this,new ChannelListResponse()));
		return AppSettings.getChannelList();
	}

	public void GetChannelVideos(String channelId,int pageNum){
		// Pages hold 12 videos sorted by "create_at"; pageNum is passed through unchanged.
		ApiClient.getChannelVideoList(channelId,
				pageNum,
				12,
				"create_at",
				new ChannelVideoListCallback(this, new ChannelVideoListResponse()));
	}
	public void notifyVideoPlayData(String videoId,int playTime){
		Log.i(TAG, "notifyVideoPlayData:"+videoId+"      time:"+playTime);
		PageLogger.reportVideoPlay(mContext, videoId, playTime+"");
	}
	public void stopCdePlayUrl(String urlCDE){
		// An empty URL is skipped, so no stop request goes to CdeUtil.
		if(!urlCDE.isEmpty()){
			CdeUtil.stopPlayUrl( urlCDE);
		}
	}
	public void setFirst(){
		AppSettings.setPlayerFirstTimeIn( false );
	}
	public void finishActivity(){
		long duration;
		mLeaveTime = System.currentTimeMillis();
		// Integer division truncates to whole seconds: 95,400 ms is reported as "95".
		duration = (mLeaveTime - mEnterTime)/1000;
		PageLogger.reportLandingPage( mContext, duration+"" );
		mExitMonitorThread = true;

		MainActivity.canEnterVr = true;
		super.finishActivity();
	}

	public String GetImageData(String url,String methodCategory){
		ImageLoader imageDownloader = ImageLoader.getInstance();
		// The disk cache is looked up by methodCategory, not by url. A cached file returns its
		// path; otherwise a download starts and null is returned at once.
		File cacheDir = ImageLoader.getInstance().getDiskCache().get(methodCategory);
		if(cacheDir.exists()){
			return  cacheDir.getAbsolutePath();
		}else{
			imageDownloader.loadImage(methodCategory,new ImageDownloadListener(this,url,cacheDir,methodCategory));
			return null;
		}
	}

	// 设置亮度
	private void setBrightness( float lightValue) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = lightValue;
		getWindow().setAttributes(lp);
	}

	public void GetPlayData(String id,String methodCategory){
		// Local videos are answered right away with the list [id, null] under the name "video ";
		// any other category is fetched on a new thread by PlayDataTask.
		if(methodCategory.equals("VOD_LOCAL")){
			String name1 = "video ";
			List<String> ret = new ArrayList<String>();
			ret.add(id);
			ret.add(null);
			nativeDataSuccess(name1, ret);
		}else{
			new Thread(new PlayDataTask(this, id, methodCategory)).start();
		}
	}
	public void SetVideoProcess(String id,String type,float lastBrowseProcess,float total){
		// The record is saved first without a cover; PlayRecordDetailCallback then gets the same
		// values along with the video detail request.
		SetVideoProcess(id, type,lastBrowseProcess,total,null);
		ApiClient.getVideoDetail(id, new PlayRecordDetailCallback(this, new VideoDetailResponse(), id, type, lastBrowseProcess, total));
	}

	public void SetVideoProcess(String id,String type,float lastBrowseProcess,float total,ImageItem cover){
		// With a total, progress is stored as given; a total of 0 with progress 0 counts as
		// finished and is stored as 100 of 100; a total of 0 with progress 5 stores nothing.
		if(total!=0){
			AppSettings.saveVideoRecode(new VideoRecode(id, type, lastBrowseProcess, total, cover));
		}else if(0.0f==lastBrowseProcess){
			//播放完成计算最后浏览进度
			AppSettings.saveVideoRecode(new VideoRecode(id, type, 100.0, 100.0, cover));
		}
	}

	public int getVideoWidth() {
		return LvrMediaPlayerAPI.width();
	}

	public int getVideoHeight() {
		return LvrMediaPlayerAPI.height();
	}

	/**
	 * Implemented in the libraries loaded in the static block.
	 */
	public static native void nativeTouchActionUp();
	public static native void nativeDataError(String name, Object data);
	public static native void nativeDataSuccess(String name, Object data);
	public static native void nativeActivityResume();
	public static native void nativeActivityPause();

	public static native void nativeShowScreenLocked(boolean status);

	/**
	 * 设置是否锁屏
	 */
	public static native void nativeSetScreenLocked(boolean locked);

	public static native void nativePerspectiveReturn();

	public static native void nativeSetAppInterface( LvrActivity obj, String contentId, String title, String type, String playMode, boolean login);
	/**
	 * Replies to native under the name "recommend " with a trailing space: null on error, or the
	 * list after it has been stored with AppSettings.
	 */
	private class DebrisCallback extends HttpCallback<DebrisListResponse>{
		public DebrisCallback() {
			super(new DebrisListResponse());
		}
		@Override
		public void OnError(BaseHttpError error) {
			nativeDataError("recommend ", null);
		}

		@Override
		public void OnSuccess(DebrisListResponse response) {
			List<DebrisItemModel> list = response.getDatas();
			AppSettings.setLandMainDebrisList(list);
			Log.i(TAG, "VRChannelActivity OnSuccess setLandMainDebrisList");
			nativeDataSuccess("recommend ", list);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to the foreground re-arms the dark-room command and ends background mode
		// before native is told.
		mCanSendCmd = true;
		mIsBackgroundRun = false;
		ActivityPauseHandler.onResume(this);
		nativeActivityResume();
	}

	@Override
	protected void onPause() {
		// Native is paused before super.onPause, the reverse of onResume, where it is resumed
		// after super.onResume.
		nativeActivityPause();
		super.onPause();

		mCanSendCmd = false;
		mIsBackgroundRun = true;
		ActivityPauseHandler.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (sm != null && mSensorListener != null) {
			sm.unregisterListener(mSensorListener);
		}
		super.onDestroy();
	}

	/**
	 * Shared by the light listener and the lifecycle methods, and starts armed.
	 */
	private boolean mCanSendCmd = true;

	/**
	 * Returns true only for an active network that reports itself connected; an exception is
	 * logged and gives false.
	 */
	public static boolean isConnect(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null){
				NetworkInfo netWorkInfo = connectivity.getActiveNetworkInfo();
				if (netWorkInfo != null && netWorkInfo.isConnected()) {
					if (netWorkInfo.getState() == NetworkInfo.State.CONNECTED) {
						Log.i("devlog3321","network connected........");
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.v("error",e.toString());
		}

		Log.i("devlog3321","network unconnected........");
		return false;
	}
}
