/*
 * Plays a video full-screen inside a VR scene. The video is decoded into a Surface whose
 * SurfaceTexture wraps an external GL texture, which either a cinema scene (3D video) or a
 * panoramic screen draws. Playback starts only once both the MediaPlayer is prepared and the root
 * view is built, and whichever finishes second calls start. checkMediaPlayerPrepare turns the URL
 * result and network type into a status, which checkStatus shows as a toast or a sticky tip.
 * onStep runs every step: it refreshes the texture, enforces the trial limit, auto-hides bars and
 * repeats joystick seeks, reading the hidden flags that the input handlers set.
 */
package com.zalneren.lvr.superlvr.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.account.AccountManagerHelper;
import com.zalneren.lvr.superlvr.cron.TimerCron;
import com.zalneren.lvr.superlvr.model.base.BaseModel;
import com.zalneren.lvr.superlvr.player.Shader.AdditiveShader;
import com.zalneren.lvr.superlvr.player.Shader.PanoScreenShader;
import com.zalneren.lvr.superlvr.player.Shader.RadiosityShader;
import com.zalneren.lvr.superlvr.player.Shader.ScreenShader;
import com.zalneren.lvr.superlvr.utils.CdeUtil;
import com.zalneren.lvr.superlvr.utils.ColorUtils;
import com.zalneren.lvr.superlvr.vr.VRHomeView;
import com.zalneren.mario.base.utils.NetworkUtil;
import com.zalneren.mario.base.utils.StringUtil;

import java.io.IOException;

import org.elreren.GVRContext;
import org.elreren.GVRExternalTexture;
import org.elreren.GVRScene;
import org.elreren.GVRTexture;
import org.elreren.LevrViewManager;
import org.elreren.periodic.GVRPeriodicEngine;
import org.elreren.view.LVR2DViewGroup;
import org.elreren.view.LVRAttr;
import org.elreren.view.LVRTextView;
import org.elreren.view.LVRToast;

/**
 * VR内全屏播放界面
 */

public class VRPlayerView extends LevrViewManager implements
		VRPlayerController.OnControllerListener,
		VRMediaPlayer.OnVRMediaPlayerListener, TimerCron.OnTimeListener {
	private static final String TAG = "VRPlayerView";

	/**
	 * Joystick states kept in mJoyStickStatus; while it is LEFT or RIGHT, onStep repeats the
	 * matching seek on every step.
	 */
	private static final int MIDDLE = 0;
	private static final int LEFT = 1;
	private static final int RIGHT = 2;
	/**
	 * 6 * 60 * 1000 = 360000 ms, compared with getCurrentPosition in onStep to end the trial for
	 * non-VIP 3D playback.
	 */
	private static final int FREE_PLAY_TIME = 6 * 60 * 1000;
	/**
	 * Shared by the volume bar and the seek bar: each hides 3000 ms after its latest show
	 * timestamp.
	 */
	private static final int VOLUME_SHOW_INTERVAL = 3000;
	/**
	 * Minimum gap in ms between two seeks in the same direction, so a held stick seeks at most
	 * once per 300 ms.
	 */
	private static final int TAP_INTERVAL = 300;
	/**
	 * Passed to adjustVolumeBar as +2 for volume up and -2 for volume down.
	 */
	private static final int VOLUME_STEP = 2;
	// 禁止播放的错误状态，取负数。
	private static final int ERROR_NO_NET = -1;
	/**
	 * Like ERROR_NO_NET, these go into status and are dispatched by checkStatus.
	 */
	private static final int ERROR_GET_URL = -2;
	private static final int ERROR_IO = -3;

	/**
	 * Non-error values of status; STATUS_SHOW_MOBILE_STICKY blocks playback until the A button
	 * confirms.
	 */
	private static final int STATUS_NORMAL = 0;
	private static final int STATUS_SHOW_MOBILE_TOAST = 1;
	private static final int STATUS_SHOW_MOBILE_STICKY = 2;

	/**
	 * Two B presses less than 2000 ms apart reset the camera rig.
	 */
	private static final long BUTTON_DOUBLE_PRESS_INTERVAL = 2000;

	/**
	 * Passed to the TimerCron constructor that polls for recovery after a player error.
	 */
	private static final int ERROR_PLAYER_RETRY_TIMER = 20;
	/**
	 * Used both as a wall-clock interval and as a playback-progress gap in ms for the play-record
	 * check in onStep.
	 */
	private static final int TIME_THRESHOLD = 10 * 1000;

	/**
	 * Bit flags from the controller: bit 1 picks scene 1 (home), bit 2 picks scene 0 (sand), bit 8
	 * keeps the seek bar up; 0 means nothing is pointed at.
	 */
	int isPointedObject = 0; // player的选中状态

	/**
	 * Playback position last recorded by the onStep record check; the next record needs 10000 ms
	 * more.
	 */
	private int lastPosition = 0;

	private GVRContext mGVRContext = null;
	private VRPlayerController mController = null;
	/**
	 * Both exist only for 3D video; mController points at whichever matches mCinemaScene.
	 */
	private VRPlayerController mHomeSenceController = null;
	private VRPlayerController mSandSenceController = null;
	private VRMediaPlayer mMediaPlayer = null;
	private SurfaceTexture mVideoSurfaceTexture = null;
	private Surface mVideoSurface = null;
	/**
	 * Mirror what the controller currently shows; onStep reads them to decide what to hide and
	 * whether the head tracker is visible.
	 */
	private boolean mIsSeekBarHidden = true;
	private boolean mIsVolumeHidden = true;
	private boolean mIsSceneSwitchHidden = true;
	private boolean mIsLoadingHidden = true;

	/**
	 * Set by onButtonAPress and consumed on the next onStep, which calls changeCinema and clears
	 * it.
	 */
	private boolean mChangeCinema = false;

	/**
	 * Passed to noPassThrough each step; mFadeWeight eases toward mFadeTarget.
	 */
	private float mTransitionWeight = 0f;
	private float mTransitionTarget = 0f;
	private float mFadeWeight = 0f;
	private float mFadeTarget = 1f;

	/**
	 * System.currentTimeMillis of the latest show or seek, measured against the interval
	 * constants.
	 */
	private long mLatestVolumeShow = 0;
	private long mLatestSeekBarShow = 0;
	private long mLatestJoyStickLeft = 0;
	private long mLatestJoyStickRight = 0;

	private int mJoyStickStatus = MIDDLE;
	/**
	 * Whether playback was running at the last savePlayStatus; resumePlayStatus only restarts when
	 * it is true.
	 */
	private boolean isLastPlaying = true;

	/**
	 * hasCheckMediaPlayerPrepare makes checkMediaPlayerPrepare run once; the other two are the
	 * prepare/view handshake set from different callbacks.
	 */
	private volatile boolean hasCheckMediaPlayerPrepare = false;
	private volatile boolean isPlayerPrepared = false;
	private volatile boolean isViewPrepared = false;

	private BaseModel model;
	/**
	 * Source of the play URL, resume time in seconds, vid, play mode and the 3D and live flags.
	 */
	private volatile VRPlayerDataCreator mVRPlayerDataCreator;
	private VRPlayerCinema mPlayerCinema;
	private PanoPlayerScreen mPanoPlayerScreen;

	// 影院场景：1 为家庭影院，0 为沙滩影院
	private int mCinemaScene = 1;

	/**
	 * Set back to 0 after a camera reset so a third press starts a new pair.
	 */
	private long mLastBPressTime = 0;

	/**
	 * Both the 100 case and the default in onBackPress lead to VRHomeView.
	 */
	private int enterPageIndex = 100;

	// 播放出错重试次数
	private int errorRetryCount = 0;

	/**
	 * Holds one ERROR_* or STATUS_* value.
	 */
	private int status = STATUS_NORMAL;

	/**
	 * While true, the A button starts loading the video instead of acting on the player controls.
	 */
	private volatile boolean mIsMobilePlayTipShow = false;

	private LVRToast mLVRToast;
	private TimerCron mErrorCron;

	/**
	 * Also refreshed each step while the scene switch is shown, which delays the next record check
	 * by 10000 ms after it closes.
	 */
	private long mLastCheckPlayRecordTime;

	private LVR2DViewGroup mMobilePlayTip;

	private boolean mIsFreeTimeEndTipShow = false;
	private LVRTextView mFreeTimeEndTip;
	private BroadcastReceiver mNetworkBroadcastReceiver;

	public VRPlayerView(BaseModel model) {
		this(model, 100);
	}

	/**
	 * The data creator is given this view; the once-only prepare guard starts cleared.
	 */
	public VRPlayerView(BaseModel model, int enterPageType) {
		this.model = model;
		this.enterPageIndex = enterPageType;
		hasCheckMediaPlayerPrepare = false;
		this.mVRPlayerDataCreator = new VRPlayerDataCreator(this, model);
	}

	@Override
	public void onNextMainScence(GVRContext gvrContext, GVRScene mainScene) {
		mGVRContext = gvrContext;
		CdeUtil.checkCde(mGVRContext.getActivity());
		registerBroadcast();
		// The external texture id backs the SurfaceTexture, so frames decoded into mVideoSurface
		// reach the GL texture once onStep calls updateTexImage.
		GVRTexture texture = new GVRExternalTexture(gvrContext);
		mVideoSurfaceTexture = new SurfaceTexture(texture.getId());
		mMediaPlayer = new VRMediaPlayer(VRPlayerView.this);
		mVideoSurface = new Surface(mVideoSurfaceTexture);
		mMediaPlayer.setSurface(mVideoSurface);
		// First half of the start handshake: start only if the root view is built, otherwise
		// onNextRootView starts the player.
		mMediaPlayer
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						Log.d(TAG, "MediaPlayer OnPrepareComplete");
						isPlayerPrepared = true;

						// 播放器准备好之后view也准备好了，可以开始播放了，
						if (isViewPrepared) {
							mMediaPlayer.start();

							// getPastTime is in seconds and the cast applies before the multiply:
							// a past time of 90 gives seekTo(90000) ms.
							if (mVRPlayerDataCreator.getPastTime() > 0) {
								mMediaPlayer
										.seekTo((int) mVRPlayerDataCreator.getPastTime() * 1000);
							}

							if (!mIsLoadingHidden) {
								mIsLoadingHidden = true;
								mController.hideLoadingAnima();
							}
						}
					}
				});

		// This may run before the root view exists; checkMediaPlayerPrepare then skips checkStatus
		// and the call inside onNextRootView shows the status.
		if (mVRPlayerDataCreator.isDataReady()) {
			checkMediaPlayerPrepare();
		}

		// 3D video gets the cinema scene and one controller layout per cinema, while the other
		// layout stays hidden.
		if (mVRPlayerDataCreator.is3DVideo()) {
			RadiosityShader radiosityShader = new RadiosityShader(gvrContext);
			AdditiveShader additiveShader = new AdditiveShader(gvrContext);
			ScreenShader mVideoScreenShader = new ScreenShader(gvrContext);
			mPlayerCinema = new VRPlayerCinema(gvrContext, mainScene, texture,
					radiosityShader, additiveShader, mVideoScreenShader,
					mCinemaScene);
			mHomeSenceController = new VRPlayerController(gvrContext,
					mainScene, this, 0.13f, -0.79f, -8.0f, 0.42f, 0.42f, 0.74f,
					this);
			mSandSenceController = new VRPlayerController(gvrContext,
					mainScene, this, 0.01f, -1.8f, -8.0f, 0.261f, 0.223f, 0.38f,
					this);
			if (mCinemaScene == 1) {
				mController = mHomeSenceController;
				mSandSenceController.hideAll();
			} else {
				mController = mSandSenceController;
				mHomeSenceController.hideAll();
			}
		} else {
			// Non-3D video is drawn on a panoramic screen with a single controller whose UI
			// follows the view.
			PanoScreenShader shader = new PanoScreenShader(gvrContext);
			mPanoPlayerScreen = new PanoPlayerScreen(gvrContext, mainScene,
					texture, shader);
			mController = new VRPlayerController(gvrContext, mainScene, this,
                    0.0f, -3.0f, -8.0f, 0.5f, 0.5f, 0.7f, this);
			mController.enablePlayUITrack();
		}

		// Every control starts hidden; input handlers reveal them.
		mController.hideAll();
		listenInputEvent();

		mMediaPlayer
				.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
					@Override
					public void onSeekComplete(MediaPlayer mp) {
						Log.d(TAG, "MediaPlayer onSeekComplete");
						if (!mIsLoadingHidden) {
							mIsLoadingHidden = true;
							mController.hideLoadingAnima();
						}
					}
				});

		// Counts errors: errors 1 to 10 raise errorRetryCount to 10, and the 11th error calls
		// onBackPress; one TimerCron is shared by all retries.
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mediaPlayer, int i, int extra) {
				Log.d(TAG, "MediaPlayer onError");

				if (errorRetryCount >= 10) {
					onBackPress();
				} else {
					errorRetryCount++;

					if (mErrorCron == null) {
						mErrorCron = new TimerCron(VRPlayerView.this,
								ERROR_PLAYER_RETRY_TIMER);
						TimerCron.start(mErrorCron);
					}

					Log.e(TAG, "MediaPlayer onError:" + extra);
					mGVRContext.runOnGlThread(new Runnable() {
						@Override
						public void run() {
							if (!NetworkUtil.isNetworkConnected()) {
								status = ERROR_NO_NET;
							}
						}
					});

				}

				// Returning true marks the error handled, so MediaPlayer does not go on to call
				// the completion listener.
				return true;
			}
		});

		// If the scene switch buttons are up, onBackPress only hides them and resumes, so the view
		// is left only on a later back press.
		mMediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						Log.d(TAG, "MediaPlayer onCompletion");
						// 播放完自动返回上一界面
						onBackPress();
					}
				});

		mMediaPlayer
				.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						Log.d(TAG, "MediaPlayer onBufferingUpdate:" + percent);
					}
				});
	}

	/**
	 * The receiver is unregistered in onViewStop.
	 */
	private void registerBroadcast() {
		mNetworkBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				networkStateChange();
			}

		};

		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		mGVRContext.getContext().registerReceiver(
				mNetworkBroadcastReceiver, filter);
	}

	private void networkStateChange() {
		if (!NetworkUtil.isNetworkConnected()) {
			mGVRContext.runOnGlThread(new Runnable() {
				@Override
				public void run() {

				}
			});
		}

	}

	/**
	 * Cancels the current toast first so only one toast is visible; without a GL context nothing
	 * is shown.
	 */
	private void toast(String msg, long duration) {
		if (mLVRToast != null) {
			mLVRToast.cancel();
		}

		if (mGVRContext != null) {
			mLVRToast = LVRToast.create(mGVRContext, msg, duration)
					.setYPosition(160);
			mLVRToast.show();
		}
	}

	@Override
	public LVR2DViewGroup onNextRootView(GVRContext gvrContext) {
		// Overlay size in 2D units; the mobile tip stacks two 30-unit lines in the 60-unit height.
		final int height = 60;
		final int width = 500;

		LVR2DViewGroup root = new LVR2DViewGroup(gvrContext,
				new LVRAttr.Builder(0, 0, width, height).build());

		mMobilePlayTip = new LVR2DViewGroup(gvrContext, new LVRAttr.Builder(0,
				0, width, height).build());

		LVRTextView tip1 = new LVRTextView(
				gvrContext,
				new LVRAttr.Builder(0, 0, width, 30).build(),
				StringUtil
						.getString(R.string.vr_network_tip_play_mobile_not_enable_1),
				-1,
				ColorUtils
						.getColor(R.color.vr_launcher_vod_title_back_color), 24);

		tip1.setTextAlignment(false);
		tip1.validateTextAttributes();

		LVRTextView tip2 = new LVRTextView(
				gvrContext,
				new LVRAttr.Builder(0, 30, width, 30).build(),
				StringUtil
						.getString(R.string.vr_network_tip_play_mobile_not_enable_2),
				-1,
				ColorUtils
						.getColor(R.color.vr_launcher_vod_title_back_color), 24);

		tip2.setTextAlignment(false);
		tip2.validateTextAttributes();

		mMobilePlayTip.addChild(tip1);
		mMobilePlayTip.addChild(tip2);

		root.addChild(mMobilePlayTip);
		mMobilePlayTip.hide();
		mIsMobilePlayTipShow = false;
		// Shows any status already set by a checkMediaPlayerPrepare call made from
		// onNextMainScence.
		checkStatus();

		// Set before the calls below so that a checkMediaPlayerPrepare run now posts checkStatus
		// itself and the prepared player can start.
		isViewPrepared = true;

		if (mVRPlayerDataCreator.isDataReady()) {
			checkMediaPlayerPrepare();
		}

		// 播放器已准备好时，view准备好后开始播放
		if (isPlayerPrepared && !mMediaPlayer.isPlaying()) {
			mMediaPlayer.start();

			if (mVRPlayerDataCreator.getPastTime() > 0) {
				mMediaPlayer
						.seekTo((int) mVRPlayerDataCreator.getPastTime() * 1000);
			}

			if (!mIsLoadingHidden) {
				mIsLoadingHidden = true;
				mController.hideLoadingAnima();
			}
		}

		// Trial-end tip, added hidden; onStep shows it once the free time has passed.
		mFreeTimeEndTip = new LVRTextView(gvrContext,
				new LVRAttr.Builder(0, 0, width, height).build(),
				StringUtil.getString(R.string.vr_player_try_play_time_end_tip),
				-1,
				ColorUtils
						.getColor(R.color.vr_launcher_vod_title_back_color), 24);

		mFreeTimeEndTip.setTextAlignment(false);
		mFreeTimeEndTip.validateTextAttributes();
		mFreeTimeEndTip.hide();
		mIsFreeTimeEndTipShow = false;
		root.addChild(mFreeTimeEndTip);

		return root;
	}

	@Override
	public void onStep() {
		// Latches the newest decoded frame into the external texture before anything draws it.
		mVideoSurfaceTexture.updateTexImage();

		// 视频开始播放后通知影院场景
		if (mVRPlayerDataCreator.is3DVideo() && isPlayerPrepared
				&& mPlayerCinema != null && !mPlayerCinema.getVideoStarted()
				&& mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			Log.d(TAG, "mPlayerCinema setVideoStarted");
			// Runs once: getVideoStarted becomes true, so the condition fails on later steps.
			mPlayerCinema.setVideoStarted(true);
		}

		// 非vip 3D 点播，试看6分钟之后提示，需要购买vip
		if (mVRPlayerDataCreator.is3DVideo()
				&& !AccountManagerHelper.getInstance().isVip()
				&& isPlayerPrepared && mMediaPlayer != null
				&& mMediaPlayer.isPlaying() && !mIsFreeTimeEndTipShow
				&& mMediaPlayer.getCurrentPosition() > FREE_PLAY_TIME) {
			// Pauses and remembers the playing state; mIsFreeTimeEndTipShow then blocks the A
			// button, the menu and joystick seeks, and it is not cleared in this class.
			savePlayStatus();
			mFreeTimeEndTip.show();
			mIsFreeTimeEndTipShow = true;
		}

		// With lastPosition 0, a position of 15000 is recorded once 10000 ms of wall time have
		// passed; the next record needs a position above 25000 and another 10000 ms. Live play
		// mode and an empty vid are skipped.
		if (isPlayerPrepared
				&& System.currentTimeMillis() > mLastCheckPlayRecordTime
						+ TIME_THRESHOLD
				&& mMediaPlayer != null
				&& mVRPlayerDataCreator != null
				&& !TextUtils.isEmpty(mVRPlayerDataCreator.getVid())
				&& !"LIVE".equals(mVRPlayerDataCreator.getPlayMode())
				&& mMediaPlayer.getCurrentPosition() > TIME_THRESHOLD
				&& mMediaPlayer.isPlaying()
				&& mMediaPlayer.getCurrentPosition() > lastPosition
						+ TIME_THRESHOLD) {
			lastPosition = mMediaPlayer.getCurrentPosition();
			mLastCheckPlayRecordTime = System.currentTimeMillis();
		}

		// The transition weight is set to 0.85 on every step.
		mTransitionWeight = 0.85f;

		// Eases 1% of the remaining gap per step: from 0 toward 1 it goes 0.01, then 0.0199, and
		// so on.
		mFadeWeight += 0.01f * (mFadeTarget - mFadeWeight);

		if (mPlayerCinema != null && mVRPlayerDataCreator.is3DVideo()) {
			// 根据weight值对电影效果进行渐变调整并显示
			mPlayerCinema.noPassThrough(mTransitionWeight, mFadeWeight);
		}
		// The scene change is applied here, on a step, and the flag is cleared so it runs once per
		// request.
		if (mPlayerCinema != null && mChangeCinema
				&& mVRPlayerDataCreator.is3DVideo()) {
			changeCinema();
			mChangeCinema = false;
		}

		// The loading animation argument is true only while nothing is pointed at.
		if (!mIsLoadingHidden) {
			if (isPointedObject == 0) {
				mController.showLoadingAnima(true);
			} else {
				mController.showLoadingAnima(false);
			}
		}

		if (!mIsSeekBarHidden) {
			mController.checkBarFocus();
		}

		// Keeps the record-check timestamp fresh while the scene switch is open, so no record is
		// taken during that time.
		if (!mIsSceneSwitchHidden) {
			mController.checkButtonFocus();
			mLastCheckPlayRecordTime = System.currentTimeMillis();
		}

		if (!mIsVolumeHidden
				&& System.currentTimeMillis() > mLatestVolumeShow
						+ VOLUME_SHOW_INTERVAL) {
			mController.hideVolumeBar();
			mIsVolumeHidden = true;
		}

		// 标志位 8：注视点停在播放按钮上时不隐藏进度条
		if (!mIsSeekBarHidden
				&& System.currentTimeMillis() > mLatestSeekBarShow
						+ VOLUME_SHOW_INTERVAL
				&& (isPointedObject & 8) == 0) {
			mController.hideSeekbar();
			mController.hidePlayButton();
			mIsSeekBarHidden = true;
		}

		// The head tracker stays visible while either the seek bar or the scene switch is shown.
		if (mIsSeekBarHidden && mIsSceneSwitchHidden) {
			mController.hideHeadTracker();
		} else {
			mController.showHeadTracker();
		}

		// A held stick keeps its status until a move event lands in the middle band, so seeks
		// repeat here, limited by TAP_INTERVAL.
		if (mJoyStickStatus == LEFT) {
			onJoyStickLeft();
		} else if (mJoyStickStatus == RIGHT) {
			onJoyStickRight();
		}
	}

	private void cancelToast() {
		if (mLVRToast != null) {
			mLVRToast.cancel();
		}
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
		resumePlayStatus();
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
		savePlayStatus();
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		// Stop and release are posted to the GL thread; without a GL context nothing is released
		// here.
		if (mGVRContext != null) {
			mGVRContext.runOnGlThread(new Runnable() {
				@Override
				public void run() {
					if (mMediaPlayer != null) {
						mMediaPlayer.stop();
					}
					releasePlayer();
				}
			});
		}
	}

	/**
	 * Releases the player first, then the Surface it drew into, then the SurfaceTexture behind it.
	 */
	private void releasePlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		if (mVideoSurface != null) {
			mVideoSurface.release();
		}
		if (mVideoSurfaceTexture != null) {
			mVideoSurfaceTexture.release();
		}
	}

	@Override
	public void OnSomeThingUnPointed(int arg) {
		// Clears only the given bits: a value of 9 with arg 8 leaves 1.
		isPointedObject &= (~arg);
	}

	@Override
	public void OnAnyThingPointed(int arg) {
		// Replaces every bit at once, unlike the unpointed callback.
		isPointedObject = arg;
	}

	@Override
	public void onLoading() {
		// onStep then shows the loading animation until prepare or a seek completes.
		mIsLoadingHidden = false;
	}

	public VRMediaPlayer getVrPlayer() {
		return mMediaPlayer;
	}

	/**
	 * 当且仅当所有条件满足之后才调用播放器开始播放
	 */
	public void checkMediaPlayerPrepare() {
		Log.d(TAG, "urlPrepare enter");
		// Needs mGVRContext from onNextMainScence; a second call does nothing once the guard is
		// set.
		if (!hasCheckMediaPlayerPrepare && mGVRContext != null) {
			Log.d(TAG, "checkMediaPlayerPrepare");
			hasCheckMediaPlayerPrepare = true;
			// A URL error reports no network first when offline, otherwise a URL error.
			if (mVRPlayerDataCreator.hasUrlError()) {
				// 播放地址生成失败，当前没有网络时优先提示网络错误
				if (!NetworkUtil.isNetworkConnected()) {
					Log.d(TAG, "no network");
					status = ERROR_NO_NET;
				} else {
					status = ERROR_GET_URL;
				}
			} else {
				// Wi-Fi prepares with status unchanged; mobile prepares only if allowed, otherwise
				// waits for A; a connection that is neither Wi-Fi nor mobile prepares nothing.
				if (!NetworkUtil.isNetworkConnected()) {
					Log.d(TAG, "no network");
					status = ERROR_NO_NET;
				} else if (NetworkUtil.isWifiConnected()) {// wifi网络
					prepareOnlineVideo();
				} else if (NetworkUtil.isMobileNetworkConnected()) {
					Log.d(TAG, "mobile network");
					// 流量网络
					if (AppSettings.isMobileNetPlayEnabled()) {
						Log.d(TAG, "mobile enabled");
						status = STATUS_SHOW_MOBILE_TOAST;
						prepareOnlineVideo();
					} else {
						Log.d(TAG, "mobile not enabled");
						// 如果没开启，提示开启
						status = STATUS_SHOW_MOBILE_STICKY;
					}
				}
			}

			// When the view is not built yet, the checkStatus call in onNextRootView shows the
			// result instead.
			if (isViewPrepared) {
				Log.d(TAG, "isViewPrepared  checkStatus");
				mGVRContext.runOnGlThread(new Runnable() {
					@Override
					public void run() {
						checkStatus();
					}
				});
			}
		}
	}

	// 检测任何会导致播放器不能播放的状态
	private void checkStatus() {
		// ERROR_GET_URL and ERROR_IO show the same message.
		if (status == ERROR_NO_NET) {
			Log.d(TAG, "onNextRootView ERROR_NO_NET");
			toast(StringUtil.getString(R.string.vr_network_tip_play_no_net),
					3000);
		} else if (status == ERROR_GET_URL) {
			Log.d(TAG, "onNextRootView ERROR_GET_URL");
			// 播放地址错误，不能播放
			toast(StringUtil.getString(R.string.vr_network_tip_io_error),
					3000);
		} else if (status == ERROR_IO) {
			toast(StringUtil.getString(R.string.vr_network_tip_io_error),
					3000);
		} else if (status == STATUS_SHOW_MOBILE_TOAST) {
			Log.d(TAG, "onNextRootView STATUS_SHOW_MOBILE_TOAST");
			toast(StringUtil.getString(R.string.vr_network_tip_play_mobile),
					3000);
			// The resume toast is scheduled after a 3.0 delay because toast cancels the previous
			// one, so showing it at once would hide the mobile notice.
			if (mVRPlayerDataCreator.getPastTime() > 0) {
				GVRPeriodicEngine.getInstance(mGVRContext).runAfter(
						new Runnable() {
							@Override
							public void run() {
								toast(StringUtil
										.getString(R.string.vr_network_tip_play_record_continue),
										3000);
							}
						}, 3.0f);
			}
		} else if (status == STATUS_SHOW_MOBILE_STICKY) {
			Log.d(TAG, "onNextRootView STATUS_SHOW_MOBILE_STICKY");
			// The sticky tip stays until the A button confirms mobile playback.
			mMobilePlayTip.show();
			mIsMobilePlayTipShow = true;
		} else if (status == STATUS_NORMAL
				&& mVRPlayerDataCreator.getPastTime() > 0) {
			toast(StringUtil
					.getString(R.string.vr_network_tip_play_record_continue),
					3000);
		}
	}

	private void prepareOnlineVideo() {
		// Runs on the GL thread; success continues in the prepared listener through prepareAsync.
		mGVRContext.runOnGlThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.d(TAG, "play network");
					mMediaPlayer.setDataSource(mGVRContext.getContext(), mVRPlayerDataCreator.getPlayUrl());
					// An IOException shows the error at once instead of waiting for a later
					// checkStatus call.
					mMediaPlayer.prepareAsync();

				} catch (IOException ioe) {
					ioe.printStackTrace();
					status = ERROR_IO;
					checkStatus();
				}
			}
		});
	}

	// 接收用户输入
	private void listenInputEvent() {
		setGlobalEventHandler(new LevrViewManager.GlobalEventHandler() {
			@Override
			public boolean handleGlobalJoyStickEvent(MotionEvent event) {
				// Only move events count: X >= 0.5 seeks forward, X <= -0.5 seeks back, anything
				// between clears the held state.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if (event.getX() >= 0.5f) {
						onJoyStickRight();
					} else if (event.getX() <= -0.5f) {
						onJoyStickLeft();
					} else if (event.getX() > -0.5f && event.getX() < 0.5f) {
						onJoyStickMiddle();
					}
				}
				return true;
			}

			@Override
			public boolean handleGlobalTouchScreenEvent(MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					onTouchDown();
				}

				return true;
			}

			@Override
			public boolean handleGlobalKeyEvent(KeyEvent event) {
				// Back acts on key up while the other keys act on key down; every event is
				// consumed.
				if (event.getAction() == KeyEvent.ACTION_UP
						&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					onBackPress();
				}

				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
						onVolumeUpPress();
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
						onVolumeDownPress();
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A) {
						onButtonAPress();
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_R1) {
						onMenuPress();
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B) {
						onButtonBPress();
					}
				}
				return true;
			}
		});
	}

	/**
	 * A键确认操作
	 */
	private void onButtonAPress() {
		// Confirms mobile-network playback: starts loading, offers the resume toast and removes
		// the sticky tip.
		if (mIsMobilePlayTipShow) {
			prepareOnlineVideo();
			mIsMobilePlayTipShow = false;

			if (mVRPlayerDataCreator.getPastTime() > 0) {
				toast(StringUtil
						.getString(R.string.vr_network_tip_play_record_continue),
						3000);
			}

			mMobilePlayTip.hide();
		} else {
			// Player controls work only once prepared and while the trial-end tip is not shown.
			if (isPlayerPrepared && !mIsFreeTimeEndTipShow) {
				// With the scene switch open, the pointed bit picks the cinema; the switch itself
				// happens on the next onStep.
				if (mPlayerCinema != null && mVRPlayerDataCreator.is3DVideo()
						&& !mIsSceneSwitchHidden) {
					if ((isPointedObject & 1) != 0) {
						mChangeCinema = true;
						mCinemaScene = 1;
					} else if ((isPointedObject & 2) != 0) {
						mChangeCinema = true;
						mCinemaScene = 0;
					}
				} else {
					// Restarts the seek bar's 3000 ms hide timer.
					mLatestSeekBarShow = System.currentTimeMillis();
					mController.updatePlayer(mController.getSeekBarPointed());
					if (!mVRPlayerDataCreator.isLiveVideo()
							&& (mIsSeekBarHidden || isPointedObject == 0)) {
						mController.showSeekbar();
					}
					mIsSeekBarHidden = false;
					// Play/pause toggles only when nothing is pointed at, or always for live
					// video, which has no seek bar.
					if (isPointedObject == 0
							|| mVRPlayerDataCreator.isLiveVideo()) {
						mController.playOrPause();
					}
				}
			}
		}
	}

	private void onButtonBPress() {
		// Example: presses at 1000 and 2500 reset the camera and clear the time; a press at 2600
		// then only records 2600.
		long time = System.currentTimeMillis();

		if (time < mLastBPressTime + BUTTON_DOUBLE_PRESS_INTERVAL) {
			mGVRContext.getMainScene().getMainCameraRig().reset();
			mLastBPressTime = 0;
		} else {
			mLastBPressTime = time;
		}
	}

	/**
	 * Back键操作
	 */
	private void onBackPress() {
		// Two-stage back: first close the scene switch and resume, then leave.
		if (!mIsSceneSwitchHidden) {
			mController.hideSenceSwitchButton();
			resumePlayStatus();
			mIsSceneSwitchHidden = true;
		} else {
			// Cleared first so onStep and the input handlers stop driving the player while the
			// view changes.
			isPlayerPrepared = false;
			mController.stop();
			LevrViewManager nextView = null;
			switch (enterPageIndex) {
			case 100:
				nextView = new VRHomeView();
				break;
			default:
				nextView = new VRHomeView();
				break;
			}

			// The next view is registered now and switched to on the GL thread.
			LevrViewManager.setView(nextView);

			mGVRContext.runOnGlThread(new Runnable() {
				@Override
				public void run() {
					LevrViewManager.getViewManager().setNextView();
				}
			});
		}
	}

	/**
	 * Menu键情景切换
	 */
	private void onMenuPress() {
		// Only for a prepared 3D cinema outside the trial-end state; opening the switch pauses
		// playback, which onBackPress or changeCinema resumes.
		if (isPlayerPrepared && !mIsFreeTimeEndTipShow && mPlayerCinema != null
				&& mVRPlayerDataCreator.is3DVideo()) {
			if (mIsSceneSwitchHidden) {
				mController.showSenceSwitchButton();
				mIsSceneSwitchHidden = false;
				savePlayStatus();
			}

			mController.hideVolumeBar();
			mController.hideSeekbar();
			mController.hidePlayButton();
			mIsVolumeHidden = true;
			mIsSeekBarHidden = true;
		}
	}

	/**
	 * 切换电影院场景
	 */

	void changeCinema() {
		if (mPlayerCinema == null) {
			return;
		}
		// Both layouts are hidden before one is picked, and pointed bits are reset because they
		// referred to the old layout's buttons.
		mSandSenceController.hideAll();
		mHomeSenceController.hideAll();
		mIsVolumeHidden = true;
		mIsSeekBarHidden = true;
		mIsSceneSwitchHidden = true;
		isPointedObject = 0;

		if (mCinemaScene == 0) {
			mController = mSandSenceController;
		} else {
			mController = mHomeSenceController;
		}
		mPlayerCinema.changeCinema(mCinemaScene);
		resumePlayStatus();
	}

	/**
	 * 音量增大
	 */
	private void onVolumeUpPress() {
		// Volume keys are ignored while the scene switch is open.
		if (mIsSceneSwitchHidden) {
			mController.adjustVolumeBar(VOLUME_STEP);
			mLatestVolumeShow = System.currentTimeMillis();
			mController.showVolumeBar();
			mIsVolumeHidden = false;
		}
	}

	/**
	 * 音量减小
	 */
	private void onVolumeDownPress() {
		if (mIsSceneSwitchHidden) {
			mController.adjustVolumeBar(-VOLUME_STEP);
			mLatestVolumeShow = System.currentTimeMillis();
			mController.showVolumeBar();
			mIsVolumeHidden = false;
		}
	}

	/**
	 * 单击注视点操作
	 */
	private void onTouchDown() {
		onButtonAPress();
	}

	private void onJoyStickLeft() {
		// Example: after a seek at 1000, calls at 1200 are rejected and the first call after 1300
		// seeks again.
		if (mIsSceneSwitchHidden && isPlayerPrepared
				&& !mVRPlayerDataCreator.isLiveVideo()
				&& !mIsFreeTimeEndTipShow && System.currentTimeMillis() > mLatestJoyStickLeft + TAP_INTERVAL) {
			// Remembered so onStep keeps seeking while the stick is held.
			mJoyStickStatus = LEFT;
			mLatestSeekBarShow = System.currentTimeMillis();
			mLatestJoyStickLeft = System.currentTimeMillis();
			mController.showSeekbar();
			mIsSeekBarHidden = false;
			mController.backPlay();
		}
	}

	private void onJoyStickRight() {
		if (mIsSceneSwitchHidden && isPlayerPrepared
				&& !mVRPlayerDataCreator.isLiveVideo()
				&& !mIsFreeTimeEndTipShow && System.currentTimeMillis() > mLatestJoyStickRight + TAP_INTERVAL) {
			mJoyStickStatus = RIGHT;
			mLatestSeekBarShow = System.currentTimeMillis();
			mLatestJoyStickRight = System.currentTimeMillis();
			mController.showSeekbar();
			mIsSeekBarHidden = false;
			mController.frontPlay();
		}
	}

	/**
	 * Pauses only if playing and records which case applied, so a later resume does not start a
	 * video the user had paused.
	 */
	private void savePlayStatus() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			isLastPlaying = true;
			mMediaPlayer.pause();
		} else {
			isLastPlaying = false;
		}
	}

	private void resumePlayStatus() {
		// Starts only if playback was running at the last save and is not running now.
		if (mMediaPlayer != null && isLastPlaying && !mMediaPlayer.isPlaying()) {
			mMediaPlayer.start();
		}
	}

	private void onJoyStickMiddle() {
		mJoyStickStatus = MIDDLE;
	}

	private void onJoyStickUp() {
		onVolumeUpPress();
	}

	private void onJoyStickDown() {
		onVolumeDownPress();
	}

	@Override
	public void OnExpired(TimerCron timer) {
		// 播放器挂了，播出错
		// 循环定时，看起来是否恢复
		mGVRContext.runOnGlThread(new Runnable() {
			@Override
			public void run() {
				// Playback recovered: the retry count and timer are cleared, so later errors start
				// counting from 0 again.
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					errorRetryCount = 0;

					if (mErrorCron != null) {
						TimerCron.cancel(mErrorCron);
						mErrorCron = null;
					}
				} else {
					// From the third error on, steps the position back before trying to resume.
					if (errorRetryCount >= 3) {
						// 出错三次以上，调整播放进度尝试恢复播放
						mController.backPlay();
					}

					resumePlayStatus();
				}
			}
		});
	}

	@Override
	public void onViewStart() {
		super.onViewStart();
	}

	@Override
	public void onViewStop() {
		super.onViewStop();
		// Stops the retry timer, the network receiver and any toast before the player and its
		// surfaces are released.
		if (mErrorCron != null) {
			TimerCron.cancel(mErrorCron);
			mErrorCron = null;
		}

		Log.d(TAG, "onViewStop");
		if (mNetworkBroadcastReceiver != null && mGVRContext != null) {
			mGVRContext.getContext().unregisterReceiver(
					mNetworkBroadcastReceiver);
		}

		cancelToast();
		releasePlayer();
	}
}
