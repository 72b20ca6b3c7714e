/*
 * A MediaPlayer that calls the listener's onLoading before each asynchronous prepare and each
 * seek, so the UI can show a loading state while buffering. setDataSource(Context, String) parses
 * the string as a Uri.
 */
package com.zalneren.lvr.superlvr.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * VR 播放器用的 MediaPlayer：开始准备和跳转时 (要缓冲) 通知界面显示加载动画。
 */
public class VRMediaPlayer extends MediaPlayer {

    public interface OnVRMediaPlayerListener {
        void onLoading();
    }

    private final OnVRMediaPlayerListener mListener;

    public VRMediaPlayer(OnVRMediaPlayerListener listener) {
        mListener = listener;
    }

    /**
     * 播放地址 url。
     */
    public void setDataSource(Context context, String url) throws IOException {
        setDataSource(context, Uri.parse(url));
    }

    @Override
    public void prepareAsync() {
        // The listener runs before the player call and is used without a null check, so the
        // constructor needs a non-null listener.
        mListener.onLoading();
        super.prepareAsync();
    }

    @Override
    public void seekTo(int msec) {
        mListener.onLoading();
        super.seekTo(msec);
    }
}
