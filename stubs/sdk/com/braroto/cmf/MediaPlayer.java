/*
 * Keeps the player state as an int from IDLE to RELEASED, and each checked call throws
 * IllegalStateException, naming the call and the state number, when the state is outside its
 * allowed range. prepareAsync and seekTo post their callbacks to the main looper, and the state is
 * checked when they run: a reset or release in between drops onPrepared, while only release drops
 * onSeekComplete. The error, info, completion and size listeners and the surface are ignored.
 */
package com.braroto.cmf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;

/**
 * Stand-in for the vendor media framework's native player (a device player, not rebuilt): it keeps
 * the player's states (idle, prepared, started, paused, stopped) and the position it was sent to,
 * answers prepareAsync with onPrepared and seekTo with onSeekComplete on the main looper, and
 * decodes and shows nothing. The source's length is not known here (duration 0).
 */
public class MediaPlayer {

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, String extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, long extra);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4, PAUSED = 5,
            STOPPED = 6, RELEASED = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private MediaSource source;
    private int position;
    private OnPreparedListener onPrepared;
    private OnSeekCompleteListener onSeekComplete;

    /** The default engine. */
    public static MediaPlayer create() {
        return new MediaPlayer();
    }

    /** The given engine (2: the system decoder); both play alike here. */
    public static MediaPlayer create(int engine) {
        return new MediaPlayer();
    }

    public void setSurface(Surface surface) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setDataSource(Context context, MediaSource source) throws IOException {
        check(state == IDLE, "setDataSource");
        if (source == null || source.getSource() == null) {
            throw new IllegalArgumentException("no source");
        }
        this.source = source;
        state = INITIALIZED;
    }

    public void prepareAsync() {
        check(state == INITIALIZED || state == STOPPED, "prepareAsync");
        state = PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == PREPARING) {
                    state = PREPARED;
                    if (onPrepared != null) {
                        onPrepared.onPrepared(MediaPlayer.this);
                    }
                }
            }
        });
    }

    public void start() {
        check(state >= PREPARED && state <= PAUSED, "start");
        state = STARTED;
    }

    public void pause() {
        check(state == STARTED || state == PAUSED, "pause");
        state = PAUSED;
    }

    public void stop() {
        check(state >= PREPARED && state <= STOPPED, "stop");
        state = STOPPED;
    }

    public void seekTo(int msec) {
        check(state >= PREPARED && state <= PAUSED, "seekTo");
        position = msec;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekComplete != null && state != RELEASED) {
                    onSeekComplete.onSeekComplete(MediaPlayer.this);
                }
            }
        });
    }

    public void reset() {
        state = IDLE;
        source = null;
        position = 0;
    }

    public void release() {
        state = RELEASED;
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        check(state >= PREPARED && state <= STOPPED, "getDuration");
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    private void check(boolean allowed, String call) {
        if (!allowed) {
            throw new IllegalStateException(call + " in state " + state);
        }
    }
}
