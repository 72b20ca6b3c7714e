/*
 * Builds and runs the on-screen controls of a VR video player inside a GVR scene. The controls are
 * a pointer fixed to the camera rig, a seek bar, a volume bar, a play button, two scene-switch
 * buttons on a background board, and a loading icon. Callers poll checkBarFocus and
 * checkButtonFocus, which test the camera's look-at vector against the widgets, update their
 * highlight and report to OnControllerListener by target id. After enablePlayUITrack puts the
 * player widgets under one parent, each show call first turns that parent to the head's yaw.
 * getSeekBarPointed then undoes that same angle. Volume is kept in mCurrentVolume and written to
 * the music stream through AudioManager.
 */
package com.zalneren.lvr.superlvr.player;

import android.content.Context;
import android.media.AudioManager;
import android.opengl.Matrix;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.SuperLvrApplication;
import com.zalneren.lvr.superlvr.player.utils.BitmapUtils;

import org.elreren.GVRBitmapTexture;
import org.elreren.GVRContext;
import org.elreren.GVRRenderData;
import org.elreren.GVRScene;
import org.elreren.GVRSceneObject;
import org.elreren.GVRTexture;

public class VRPlayerController {

    /**
     * Target ids sent to OnControllerListener: HOME is 1, SAND is 2, PLAY is 4 and SEEK_BAR is 8,
     * so checkButtonFocus can OR HOME and SAND into 3.
     */
    public static final int HOME_SCENE_BUTTON = 1;
    public static final int SAND_SCENE_BUTTON = HOME_SCENE_BUTTON + 1;
    public static final int PLAY_BUTTON = HOME_SCENE_BUTTON + 3;
    public static final int SEEK_BAR = 8;
    public static final float RATIO = 0.02f;

    private static final String TAG = VRPlayerController.class.getSimpleName();

    // UI style parameters
    private static final float SCENE_BUTTON_ICON_WIDTH = 1.152f;
    private static final float SCENE_BUTTON_ICON_HEIGHT = 1.488f;
    private static final float SCENE_BACKGROUD_WIDTH = 12.7f;
    private static final float SCENE_BACKGROUD_HEIGHT = 8.5f;
    private static final float LOADING_ICON_WIDTH = 1.152f;

    /**
     * The home and sand buttons sit mirrored about originX: sand at +1.24 and home at -1.24 before
     * origin and scale are applied.
     */
    private static final float SAND_SCENE_BUTTON_ORIGIN_COORD_X = 1.24f;
    private static final float HOME_SCENE_BUTTON_ORIGIN_COORD_X = -SAND_SCENE_BUTTON_ORIGIN_COORD_X;
    private static final float SCENE_BUTTON_ORIGIN_COORD_Y = 2.944f;
    /**
     * The background uses the button row's Y so the board lies behind both scene buttons.
     */
    private static final float SCENE_BACKGROUD_COORD_Y = SCENE_BUTTON_ORIGIN_COORD_Y ;
    private static final float LOADING_ICON_ORIGIN_COORD_Y = 3.356f;
    private Seekbar mSeekbar = null;
    private Volumebar mVolumebar = null;
    private PlayButton mPlayButton = null;
    private VRPlayerBaseButton mHomeSceneButton = null;
    private VRPlayerBaseButton mSandSceneButton = null;
    private VRPlayerBaseButton mSceneSwitchBackgroud = null;
    private VRPlayerBaseButton mLoadingAnima = null;
    private float mHeadTrackerWidth;
    private float mHeadTrackerHeight;
    private float mHeadTrackerPosZ;
    private GVRSceneObject mHeadTracker = null;

    private GVRSceneObject mMediaPlayerUI = null;

    private GVRContext mGVRContext = null;
    private GVRScene mMainScene = null;
    private VRMediaPlayer mMediaPlayer = null;
    private OnControllerListener mListener = null;
    private VRPlayerView mView = null;

    /**
     * Fallback of 31 steps, used when AudioManager reports no positive maximum.
     */
    private int mMaxVolume = 31;
    /**
     * Seeded from the music stream in the constructor; after that, only adjustVolumeBar changes
     * it.
     */
    private int mCurrentVolume = 0;
    /**
     * Yaw in degrees that resetPlayUIPos gives the grouped UI; getSeekBarPointed rotates the
     * look-at vector back by it.
     */
    private float mPanoControlAngle = 0.0f;

    /**
     * Set only by enablePlayUITrack. It gates every resetPlayUIPos call, since mMediaPlayerUI
     * exists only after that method runs.
     */
    private boolean isPlayerUITrack = false;


    /**
     * Each widget is placed at (offset + origin) * scale on each axis. For example, origin (0, 0,
     * -5) with scale 1 puts the home button at (-1.24, 2.944, -5).
     */
    public VRPlayerController(GVRContext context, GVRScene mainScene, VRPlayerView view,
                              float originX, float originY, float originZ,
                              float scaleX, float scaleY, float scaleZ,
                              OnControllerListener listener) {
        mGVRContext = context;
        mMainScene = mainScene;
        mListener = listener;
        mView = view;
        mMediaPlayer = mView.getVrPlayer();
        // mMaxVolume and mCurrentVolume bound the clamping done in adjustVolumeBar.
        AudioManager audioManager =  (AudioManager) SuperLvrApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (mMaxVolume<=0) {
            mMaxVolume = 31;
        }
        mCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Must run before the pointer quad below, which reads the width, height and Z computed
        // there.
        initParameters(originX, originY, originZ, scaleX, scaleY, scaleZ);   // Initialize UI style parameters 

        // head tracker
        GVRTexture headTrackTexture = new GVRBitmapTexture(mGVRContext, BitmapUtils.getBitmapFromRes(R.drawable.headtrackingpointer));
        // The pointer quad is added as a child of the camera rig's owner, so it follows the head
        // at a fixed depth in front of the eyes.
        mHeadTracker = new GVRSceneObject(context,
                context.createQuad(mHeadTrackerWidth, mHeadTrackerHeight), headTrackTexture);
        mHeadTracker.getTransform().setPositionZ(mHeadTrackerPosZ);
        // Depth test off plus a very high rendering order makes the pointer draw on top of every
        // other widget.
        mHeadTracker.getRenderData().setDepthTest(false);
        mHeadTracker.getRenderData().setRenderingOrder(100000);
        mainScene.getMainCameraRig().getOwnerObject().addChildObject(mHeadTracker);


        // seek bar
        mSeekbar = new Seekbar(context, originX, originY, originZ, scaleX, scaleY, scaleZ);
        mainScene.addSceneObject(mSeekbar);


        // volume bar
        mVolumebar = new Volumebar(context, originX, originY, originZ, scaleX, scaleY, scaleZ);
        // The volume bar starts hidden (render mask 0) and appears only through showVolumeBar.
        hideVolumeBar();
        mainScene.addSceneObject(mVolumebar);

        // play button
        mPlayButton = new PlayButton(context, originX, originY, originZ, scaleX, scaleY, scaleZ);
        mainScene.addSceneObject(mPlayButton);


        // homeScene button
        mHomeSceneButton = new VRPlayerBaseButton(context, "scene/home_select.png", "scene/home_unselect.png", null);
        mHomeSceneButton.setPosition((HOME_SCENE_BUTTON_ORIGIN_COORD_X + originX) * scaleX,
                (SCENE_BUTTON_ORIGIN_COORD_Y + originY) * scaleY,
                originZ * scaleZ);
        mHomeSceneButton.setWidth(SCENE_BUTTON_ICON_WIDTH * scaleX);
        mHomeSceneButton.setHeight(SCENE_BUTTON_ICON_HEIGHT * scaleY);
        // Both scene buttons start unhighlighted; checkButtonFocus turns at most one of them
        // active at a time.
        mHomeSceneButton.setInactive();
        mainScene.addSceneObject(mHomeSceneButton);

        // sandScene button
        mSandSceneButton = new VRPlayerBaseButton(context, "scene/sand_select.png", "scene/sand_unselect.png", null);
        mSandSceneButton.setPosition((SAND_SCENE_BUTTON_ORIGIN_COORD_X + originX) * scaleX,
                (SCENE_BUTTON_ORIGIN_COORD_Y + originY) * scaleY,
                originZ * scaleZ);
        mSandSceneButton.setWidth(SCENE_BUTTON_ICON_WIDTH * scaleX);
        mSandSceneButton.setHeight(SCENE_BUTTON_ICON_HEIGHT * scaleY);
        mSandSceneButton.setInactive();
        mainScene.addSceneObject(mSandSceneButton);


        // backgroud
        mSceneSwitchBackgroud = new VRPlayerBaseButton(context,null,null,"scene/backgroud.png");
        mSceneSwitchBackgroud.setPosition(originX * scaleX,
                (SCENE_BACKGROUD_COORD_Y + originY) * scaleY,
                originZ * scaleZ);
        mSceneSwitchBackgroud.setBoardWidth(SCENE_BACKGROUD_WIDTH * scaleX);
        mSceneSwitchBackgroud.setBoardHeight(SCENE_BACKGROUD_HEIGHT * scaleY);
        mainScene.addSceneObject(mSceneSwitchBackgroud);


        // loading anima
        mLoadingAnima = new VRPlayerBaseButton(context,"movie_loading.png", null, null);
        mLoadingAnima.setPosition(originX * scaleX, (LOADING_ICON_ORIGIN_COORD_Y + originY) * scaleY, originZ * scaleZ);
        // The loading icon is sized as a square; its rotation starts in showLoadingAnima.
        mLoadingAnima.setSize(LOADING_ICON_WIDTH * scaleX);
        mLoadingAnima.enableAnima();
        mainScene.addSceneObject(mLoadingAnima);

    }

    // Initialize UI style parameters
    private void initParameters(float originX, float originY, float originZ,
                                float scaleX, float scaleY, float scaleZ){
        // The pointer is 0.5 units square times scaleX, placed at -9 units times scaleZ. With
        // scale 2 this gives a 1.0 by 1.0 quad at z = -18.
        mHeadTrackerWidth = 0.5f * scaleX;
        mHeadTrackerHeight =mHeadTrackerWidth;
        mHeadTrackerPosZ = -9.0f * scaleZ;
    }


    /**
     *  get seek bar ratio at the point the user looks at
     */
    public Float getSeekBarPointed() {
        // Rotates about Y by minus mPanoControlAngle, so the look-at vector is expressed in the
        // seek bar's frame before the UI parent was turned. When the angle is 0 the matrix stays
        // identity.
        float[] rotate_mat = new float[16];
        Matrix.setIdentityM(rotate_mat, 0);
        Matrix.rotateM(rotate_mat, 0, -1.0f * mPanoControlAngle, 0.0f, 1.0f, 0.0f);
        final float[] rstPt = new float[4];
        final float[] srcPt = new float[4];
        float[] lookAt = mGVRContext.getMainScene().getMainCameraRig().getLookAt();
        srcPt[0] = lookAt[0];
        srcPt[1] = lookAt[1];
        srcPt[2] = lookAt[2];
        // w = 1 treats the look-at vector as a homogeneous point for multiplyMV.
        srcPt[3] = 1.0f;
        Matrix.multiplyMV(rstPt, 0, rotate_mat, 0, srcPt, 0);
        // A null ratio means the gaze is off the bar; checkBarFocus and updatePlayer both branch
        // on it.
        return mSeekbar.getRatio(rstPt);
    }

    /**
     *  check seek bar focus
     */
    public void checkBarFocus() {
        Float ratio = getSeekBarPointed();

        if (ratio != null) {
            if(mListener != null) mListener.OnAnyThingPointed(SEEK_BAR);

            if (mMediaPlayer != null) {
                // Passes the playback fraction (current position / duration) and the gazed ratio,
                // so the bar can show both progress and hover position.
                mSeekbar.pointer((float)mMediaPlayer.getCurrentPosition() / (float)mMediaPlayer.getDuration(), ratio);
            }
        }
        else
        {
            if(mListener != null) mListener.OnSomeThingUnPointed(SEEK_BAR);

            mSeekbar.unPointer();
        }

        // The time text is refreshed on every poll, whether or not the bar is gazed at.
        if(mMediaPlayer != null) {
            mSeekbar.setTime(mGVRContext, mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
        }
    }

    /**
     *  check the button that is pointed
     */
    public void checkButtonFocus()
    {

        // The sand button is tested first, so it wins when both hit. These buttons use the raw
        // look-at vector because they are never placed under the rotated UI parent.
        if(mSandSceneButton.isPointer(mGVRContext.getMainScene().getMainCameraRig().getLookAt()))
        {
        	mListener.OnAnyThingPointed(SAND_SCENE_BUTTON);
        	mHomeSceneButton.setInactive();
        	mSandSceneButton.setActive();
        }
        else if(mHomeSceneButton.isPointer(mGVRContext.getMainScene().getMainCameraRig().getLookAt()))
        {
        	mListener.OnAnyThingPointed(HOME_SCENE_BUTTON);
        	mSandSceneButton.setInactive();
        	mHomeSceneButton.setActive();
        }else
        {
        	// OR of ids 1 and 2 gives 3, reporting both scene buttons as unpointed in one call.
        	mListener.OnSomeThingUnPointed(HOME_SCENE_BUTTON | SAND_SCENE_BUTTON);
        	mHomeSceneButton.setInactive();
        	mSandSceneButton.setInactive();
        }

    }

    /**
     * Seeks to ratio times duration. For example, duration 120000 ms with ratio 0.25 seeks to
     * 30000. A null ratio does nothing.
     */
    public void updatePlayer(Float ratio) {
        if (ratio != null) {
            if (mListener != null)
                mListener.OnAnyThingPointed(SEEK_BAR);

            if (mMediaPlayer != null) {
                // The cast truncates toward zero, so the seek lands on a whole millisecond at or
                // before the exact point.
                int pos = (int) (mMediaPlayer.getDuration() * ratio);
                mMediaPlayer.seekTo(pos);
                mSeekbar.setTime(mGVRContext, pos, mMediaPlayer.getDuration());
            }

        }
    }
    


    /**
     * Unlike hideAll, showAll leaves the loading icon's visibility unchanged.
     */
    public void showAll() {

        showSeekbar();
        showVolumeBar();
        showHeadTracker();
        showPlayButton();
        showSenceSwitchButton();

        return;
    }

    public void hideAll()
    {
        hideSeekbar();
        hideVolumeBar();
        hideHeadTracker();
        hidePlayButton();
        hideSenceSwitchButton();
        hideLoadingAnima();
        return;
    }

    public void showSeekbar()
    {
        // Re-aims the grouped UI at the current head yaw before it becomes visible.
        if(isPlayerUITrack)
            resetPlayUIPos();

        if(mMediaPlayer != null) {
            mSeekbar.setTime(mGVRContext, mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
            // The mask is set inside the player check, so with no player the seek bar keeps its
            // current mask.
            mSeekbar.setRenderMask(GVRRenderData.GVRRenderMaskBit.Left | GVRRenderData.GVRRenderMaskBit.Right);
        }
        return;
    }

    public void hideSeekbar()
    {
        // Mask 0 hides the bar in both eyes; unPointer also clears any hover state.
        mSeekbar.setRenderMask(0);
        mSeekbar.unPointer();
    }

    public void showVolumeBar()
    {

        if(isPlayerUITrack)
        {
            resetPlayUIPos();
        }


        if(mVolumebar != null)
            mVolumebar.setRenderMask(GVRRenderData.GVRRenderMaskBit.Left | GVRRenderData.GVRRenderMaskBit.Right);
        return;
    }

    public void hideVolumeBar()
    {
        if(mVolumebar != null)
            mVolumebar.setRenderMask(0);
        return;
    }

    public void showPlayButton()
    {
        if(isPlayerUITrack)
        {
            resetPlayUIPos();
        }

        // Chooses the play or pause icon from the player's isPlaying state.
        if (mMediaPlayer != null && mPlayButton != null) {
            if (mMediaPlayer.isPlaying()) {
                mPlayButton.showPlay();
            } else {
                mPlayButton.showPause();
            }
        }
        return;
    }

    public void hidePlayButton()
    {
        if(mPlayButton != null)
            mPlayButton.setRenderMask(0);
        return;
    }

    public void showHeadTracker()
    {
        if(mHeadTracker != null)
            mHeadTracker.getRenderData().setRenderMask(GVRRenderData.GVRRenderMaskBit.Left | GVRRenderData.GVRRenderMaskBit.Right);
        return;
    }

    public void hideHeadTracker()
    {
        if(mHeadTracker != null)
            mHeadTracker.getRenderData().setRenderMask(0);
        return;
    }

    public void showSenceSwitchButton()
    {

        if(mHomeSceneButton != null) {
            mHomeSceneButton.show();
            // Each scene button is reset to inactive so no highlight from an earlier gaze carries
            // over.
            mHomeSceneButton.setInactive();
        }

        if(mSandSceneButton != null) {
            mSandSceneButton.show();
            mSandSceneButton.setInactive();
        }

        if(mSceneSwitchBackgroud != null) {
            mSceneSwitchBackgroud.show();
        }

        return;
    }

    public void hideSenceSwitchButton()
    {

        if(mHomeSceneButton != null) {
            mHomeSceneButton.hide();
        }
        if(mSandSceneButton != null) {
            mSandSceneButton.hide();
        }
        if(mSceneSwitchBackgroud != null) {
            mSceneSwitchBackgroud.hide();
        }
        return;
    }

    /**
     * adjust volume size, delta to param the size of the volume
     */
    public void adjustVolumeBar(int delta)
    {
        // Clamps to [0, mMaxVolume] before writing to the stream. For example, max 15, current 14
        // and delta +3 gives 17, which clamps to 15.
        mCurrentVolume += delta ;
        if (mCurrentVolume > mMaxVolume) {
            mCurrentVolume = mMaxVolume;
        }
        if ( mCurrentVolume < 0) {
            mCurrentVolume = 0;
        }
        setStreamVolume(mCurrentVolume);

        if (mVolumebar != null) {
            // The bar shows half steps rounded up: max 15 gives 8, current 15 gives 8, current 1
            // gives 1 and current 0 gives 0.
            int maxV = ( mMaxVolume + 1 ) / 2;
            int currentV = ( mCurrentVolume + 1 )  / 2;
            mVolumebar.setVolume(currentV, maxV);
        }


        return;

    }

    public void playOrPause()
    {
        if(isPlayerUITrack)
        {
            resetPlayUIPos();
        }

        // The icon is switched before the player call; calls with no player change neither icon
        // nor playback.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mPlayButton.showPlay();
                mMediaPlayer.pause();
            } else {
                mPlayButton.showPause();
                mMediaPlayer.start();
            }
        }

    }
    
    public void frontPlay()
    {
    	if (mMediaPlayer != null) {
            // Moves 10 s forward in milliseconds, with no clamping here; the raw value goes
            // straight to seekTo.
            int pos = mMediaPlayer.getCurrentPosition() + 10*1000;
            mMediaPlayer.seekTo(pos);

        }
    }
    public void backPlay()
    {
    	if (mMediaPlayer != null) {
            // Moves 10 s back in the same way; near the start the value can be negative when
            // passed to seekTo.
            int pos = mMediaPlayer.getCurrentPosition() - 10*1000;
            mMediaPlayer.seekTo(pos);

        }
    }
    
    /**
     * Seeks to the seek-bar point under the user's gaze, or does nothing when getSeekBarPointed
     * returns null.
     */
    public void fastPlay()
    {
    	Float p = getSeekBarPointed();
    	updatePlayer(p);
    }

    /**
     * stop play
     */
    public void stop()
    {
        if(mMediaPlayer != null) {
            mMediaPlayer.stop();
            // Dropping the reference turns every method that checks mMediaPlayer into a no-op for
            // the rest of this controller's life.
            mMediaPlayer = null;
        }
    }

    /**
     * pause play
     */
    public void pause()
    {
        if (mMediaPlayer != null) {
            mPlayButton.showPlay();
            mMediaPlayer.pause();
        }
    }

    /**
     * adjust stream volume in the given direction
     */
    private void adjustVolumeSize(int dir)
    {
        // dir is passed as the AudioManager direction; flags 0 asks for no volume UI or sound.
        AudioManager audio = (AudioManager) SuperLvrApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, dir, 0);
    }

    /**
     * set stream volume
     */
    private void setStreamVolume(int volume)
    {   int index = volume;
        AudioManager audio = (AudioManager) SuperLvrApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        // Writes the clamped index with flags 0, so no system volume UI is requested.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
    }

    public void showLoadingAnima( boolean isSetPosToFront)
    {
        // The caller decides whether the loading icon should also pull the tracked UI to the
        // current yaw.
        if( isPlayerUITrack && isSetPosToFront) {
            resetPlayUIPos();
        }
        mLoadingAnima.show();
        mLoadingAnima.rotateAnimaZ(0.3f, -60.0f);
        return;
    }

    public void hideLoadingAnima()
    {
        mLoadingAnima.hide();
        return;
    }


    /**
     * target is one of the id constants or an OR of them, as in checkButtonFocus.
     */
    public interface OnControllerListener {

        public void OnAnyThingPointed(int target);

        public void OnSomeThingUnPointed(int target);
    }


    // create playUI track func， make playUI ever in front of user
    public void enablePlayUITrack()
    {
        // Puts the seek bar, volume bar, play button and loading icon under one empty parent, so a
        // single Y rotation moves them together. The pointer and scene-switch widgets stay out.
        mMediaPlayerUI = new GVRSceneObject(mGVRContext);
        mMainScene.addSceneObject(mMediaPlayerUI);
        mMediaPlayerUI.addChildObject(mSeekbar);
        mMediaPlayerUI.addChildObject(mVolumebar);
        mMediaPlayerUI.addChildObject(mPlayButton);
        mMediaPlayerUI.addChildObject(mLoadingAnima);
        isPlayerUITrack = true;
    }

    public void resetPlayUIPos()
    {
        // Reads the yaw of the camera rig's owner, which is the pointer's parent.
        mPanoControlAngle = mHeadTracker.getParent().getTransform().getRotationYaw();

        //    cursor has overturn
        if ( Math.abs(mHeadTracker.getParent().getTransform().getRotationPitch()) >= 90.0f ) {
            if ( mPanoControlAngle > 0.0f ) {
                mPanoControlAngle = 180.0f - mPanoControlAngle;
            } else {
                mPanoControlAngle = -180.0f - mPanoControlAngle;
            }
        }

        // Turns the whole UI group about the vertical axis to face the corrected yaw.
        mMediaPlayerUI.getTransform().setRotationByAxis( mPanoControlAngle, 0.0f, 1.0f, 0.0f);
    }

}
