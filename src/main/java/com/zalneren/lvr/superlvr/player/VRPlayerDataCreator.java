/*
 * Fetches the playable URL for a VideoModel and tells a VRPlayerView when the result is in.
 * Construction resets state, takes the play mode and content id from the model, then sends a play
 * request on the main thread, posting it there if needed. On success the callback stores the
 * returned URL and past time, converts the URL through CdeUtil by mode, sets dataReady and calls
 * checkMediaPlayerPrepare. On a nonzero ret or an HTTP error it also sets dataReady but leaves
 * mPlayUrl null, so callers test hasUrlError once isDataReady is true.
 */
package com.zalneren.lvr.superlvr.player;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.PlayModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.model.base.BaseModel;
import com.zalneren.lvr.superlvr.net.response.PlayResponse;
import com.zalneren.lvr.superlvr.player.utils.PlayerUtil;
import com.zalneren.lvr.superlvr.utils.CdeUtil;
import app.playback.PlayInfo;
import appsupport.Md5Hasher;
import com.zalneren.mario.base.utils.MainThreadPostUtils;

public class VRPlayerDataCreator {
    private static final String TAG = "VRPlayerDataCreator";

    /**
     * Mode strings compared against VideoModel.getType().
     */
    public static final String VOD_QJ = "VOD_QJ";
    public static final String VOD_3D = "VOD_3D";
    public static final String LIVE = "LIVE";

    private static final String appBusinessId = "YOUR_APP_BUSINESS_ID";
    private static final String appBusinessKey = "YOUR_APP_BUSINESS_KEY";

    /**
     * Stays VOD_QJ when the model type matches neither known VOD value.
     */
    private String mPlayMode = VOD_QJ;
    private String mPlayCompleteUrl;
    private String mLinkshellUrl = "";
    private long pastTime;

    private String mPlayUrl = null;
    private String mLocalPath = null;
    /**
     * volatile so a read on another thread sees the flag set by the callback methods.
     */
    private volatile boolean dataReady = false;

    private String vid;

    private VRPlayerView mVRPlayerView;
    private BaseModel mModel;


    VRPlayerDataCreator(VRPlayerView playerView, BaseModel model) {
        this.mVRPlayerView = playerView;
        this.mModel = model;
        initData();
    }

    private void initData() {
        // Resetting before the request keeps isDataReady false until a callback answers.
        dataReady = false;
        vid = null;
        pastTime = 0;
        mPlayUrl = null;
        mLocalPath = null;
    setPlayMode();

        // Runs playReady directly when already on the main looper; otherwise posts it there.
        if (IsOnMainThread()) {
            playReady();
        } else {
            MainThreadPostUtils.post(new Runnable() {
                @Override
                public void run() {
                    playReady();
                }
            });
        }
    }

    private boolean IsOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void setPlayMode() {

        // The model is cast to VideoModel here and again in playReady.
        VideoModel videoModel = (VideoModel) mModel;
        if(videoModel.getType().equals(VOD_3D))
            mPlayMode = VOD_3D;
        else if(videoModel.getType().equals(VOD_QJ))
            mPlayMode = VOD_QJ;

        vid = videoModel.getContentId();
    }

    private void playReady(){
        Log.d(TAG, "playReady");
        playVod((VideoModel) mModel, System.currentTimeMillis());
    }

    /**
     * mPlayUrl is set before dataReady, and both before checkMediaPlayerPrepare, so the view sees
     * the URL when it checks.
     */
    private void setPlayUrl() {
        mPlayUrl = getRealPlayUrl();
        dataReady = true;
        Log.d(TAG, this.toString());
        mVRPlayerView.checkMediaPlayerPrepare();
    }

    /**
     * dataReady is set even on failure so the view stops waiting; with both paths null,
     * hasUrlError returns true.
     */
    private void setErrorGetPlayUrl() {
        mPlayUrl = null;
        dataReady = true;
        Log.d(TAG, this.toString());
        mVRPlayerView.checkMediaPlayerPrepare();
    }

    private void playVod(VideoModel vod, long sys) {
        // Concatenates content id, timestamp, business id and key, then passes the result through
        // Md5Hasher.hashString. The same timestamp sys is passed to buildPlayModel.
        String seqStr = String.valueOf(vod.getContentId()) + sys + appBusinessId + appBusinessKey;
        seqStr = Md5Hasher.hashString(seqStr);

        String code = "";

        PlayModel playModel = PlayerUtil.buildPlayModel(seqStr, vid,
                code, sys, "", "xxx", 20000, vod.getType());

        ApiClient.playRequest(playModel, new OnVodDataCallback());
    }

    private String getRealPlayUrl() {
        Log.d(TAG, "getRealPlayUrl");

        // Converts the server URL first, then picks a CdeUtil call by mode; only LIVE passes the
        // extra "0" argument.
        mLinkshellUrl = CdeUtil.getLinkShellUrl(mPlayCompleteUrl);
        String playUrl;
        if (LIVE.equals(mPlayMode)) {
            playUrl = CdeUtil.getLivePlayUrlFromP2p(mLinkshellUrl, "0");
        } else if (VOD_QJ.equals(mPlayMode)) {
            playUrl = CdeUtil.getLivePlayUrlFromP2p(mLinkshellUrl);
        } else if (VOD_3D.equals(mPlayMode)) {
            playUrl = CdeUtil.getPlayUrlFromP2p(mLinkshellUrl);
        } else {
            playUrl = CdeUtil.getPlayUrlFromP2p(mLinkshellUrl);
        }

        Log.d(TAG, "originalUrl: " + mPlayCompleteUrl + "\n"
                + "linkshellUrl: " + mLinkshellUrl + "\n"
                + "playUrl: " + playUrl);

        return playUrl;
    }

    public boolean isDataReady() {
        return dataReady;
    }

    public boolean hasUrlError() {
        // mLocalPath is only ever set to null in this class, so the result here follows mPlayUrl.
        return TextUtils.isEmpty(mPlayUrl) && TextUtils.isEmpty(mLocalPath);
    }

    public String getVid() {
        return vid;
    }
    public long getPastTime() {
        return pastTime;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public boolean is3DVideo() {
        return VOD_3D.equals(mPlayMode);
    }

    public boolean isLiveVideo() {
        return LIVE.equals(mPlayMode);
    }

    public String getPlayMode() {
        return mPlayMode;
    }

    @Override
    public String toString() {
        return "------------\n"
                + "mode: " + mPlayMode + "\n"
                + "mPlayUrl: " + mPlayUrl + "\n"
                + "isViewReady: " + dataReady + "\n"
                + "---------------------";
    }

    private class OnVodDataCallback extends HttpCallback<PlayResponse> {
        OnVodDataCallback() {
            super(new PlayResponse());
        }

        @Override
        public void OnSuccess(PlayResponse rsp) {
            // ret 0 marks success; any other value goes down the error path.
            if (rsp.ret == 0) {
                PlayInfo model = rsp.getModel();

                mPlayCompleteUrl = model.getPlayUrl();
                pastTime = model.getPastTime();

                Log.d(TAG, "vod url " + mPlayCompleteUrl);
                setPlayUrl();
            } else {
                setErrorGetPlayUrl();
            }
        }

        @Override
        public void OnError(BaseHttpError baseHttpError) {
            setErrorGetPlayUrl();
            Log.d(TAG, "vod OnError ");
        }
    }
}
