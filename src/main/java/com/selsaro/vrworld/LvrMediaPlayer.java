/*
 * Plays a video into a SurfaceTexture supplied by native code and reports status and video size
 * back through native calls. Callers use the shared instance: setActivity first, then play, which
 * posts prepareSource to the UI thread; prepareSource replaces any earlier player, wraps the
 * texture in a Surface, registers this object for every callback and prepares asynchronously.
 * onPrepared seeks to the remembered start position and starts playback. Seeks are coalesced so at
 * most one is outstanding, and errors or completion call stop, which releases the player and its
 * Surface.
 */
package com.selsaro.vrworld;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.braroto.cmf.MediaPlayer;
import com.braroto.cmf.MediaSource;

import java.io.IOException;

public class LvrMediaPlayer implements
MediaPlayer.OnCompletionListener,
MediaPlayer.OnErrorListener,
MediaPlayer.OnInfoListener,
MediaPlayer.OnPreparedListener,
MediaPlayer.OnSeekCompleteListener,
MediaPlayer.OnVideoSizeChangedListener {
	private static final String TAG = "LvrMediaPlayer";
	
	/**
	 * The single shared instance, created when the class loads; LvrActivity.onCreate gives it its
	 * activity.
	 */
	public static LvrMediaPlayer instance;
	
	static {
		instance = new LvrMediaPlayer();
	}
	
	private Activity activity = null;
	
	/**
	 * Seek coalescing: while one seek runs, later requests overwrite pendingSeekPosition, so only
	 * the newest is issued when the current one completes.
	 */
	private boolean seekInProgress = false;
	private boolean pendingSeek = false;
	private int pendingSeekPosition = 0;
	
	/**
	 * The texture comes from native code; the Surface wrapping it is owned here and released on
	 * each prepare and in stop.
	 */
	private SurfaceTexture surfaceTexture = null;
	private Surface surface = null;
	
	private MediaPlayer mediaPlayer = null;
	/**
	 * Kept until onPrepared, which seeks there.
	 */
	private int startPosition = 0;
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Seek bookkeeping is reset on the caller's thread, and the player is built later on the UI
	 * thread; a null activity throws NullPointerException here.
	 */
	public void play( final String url, final int lStartPosition ) 
	{
		seekInProgress = false;
		pendingSeek = false;
		pendingSeekPosition = 0;
		activity.runOnUiThread( new Runnable () {
			@Override
			public void run() {
				prepareSource( url, lStartPosition );
			}
		} );
	}
	
	/**
	 * The getters return 0 or false when no player exists, for example after stop or completion.
	 */
	public int getVideoHeight() {
		if (mediaPlayer != null) {
			return mediaPlayer.getVideoHeight();
		}
		return 0;
	}
	
	public int getVideoWidth() {
		if (mediaPlayer != null) {
			return mediaPlayer.getVideoWidth();
		}
		return 0;
	}
	
	/**
	 * A second call does nothing, because both references are nulled; handleError and onCompletion
	 * also end here.
	 */
	public void stop()
	{
		Log.i(TAG, "LvrMediaPlayer stop");
		if ( mediaPlayer != null ) {
			mediaPlayer.stop();
			// Clear any errors and clear references to surfaceTexture
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if ( surface != null ) {
			surface.release();
			surface = null;
		}
	}
	
	/**
	 * Any earlier player is reset and released first, so only one exists at a time.
	 */
	final void prepareSource( String url, int lStartPosition ) {
		if ( mediaPlayer != null ) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		startPosition = lStartPosition;
		
		// One manufacturer string always gets create(2); on other devices http and https URLs use
		// create(), and every other URL, such as a local path, uses create(2).
		if (Build.MANUFACTURER.toLowerCase().equals("letv")) {
			mediaPlayer = MediaPlayer.create(2);
		} else {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				mediaPlayer = MediaPlayer.create();
			} else {
				mediaPlayer = MediaPlayer.create(2);
			}
		}
		
		surfaceTexture = nativeGetSurfaceTexture();
		Log.i("this.movieTexture", "this.movieTexture:"
				+ surfaceTexture.toString());

		try {
			MediaSource mediaSource = new MediaSource();
			mediaSource.setSource(url);

			// The previous Surface is released before the texture is wrapped again, so only one
			// Surface is held.
			if ( surface != null ) {
				surface.release();
			}
			surface = new Surface( surfaceTexture );
			mediaPlayer.setSurface( surface );
			
			mediaPlayer.setOnPreparedListener( this );
			mediaPlayer.setOnErrorListener( this );
			
			// Allow screenOnWhilePlaying to work
			mediaPlayer.setScreenOnWhilePlaying( true );
			mediaPlayer.setOnVideoSizeChangedListener(this );
			mediaPlayer.setOnCompletionListener( this );
			mediaPlayer.setOnSeekCompleteListener( this );
			mediaPlayer.setOnInfoListener( this );
			mediaPlayer.setDataSource( activity, mediaSource );
		} catch ( IOException ioException ) {
			// Each failure reports a status to native code, then handleError stops and releases
			// the player and Surface.
			nativeMediaPlayerStatus( 2 );// error
			handleError( "mediaPlayer.setDataSource threw IOException" );
			return;
		} catch ( IllegalStateException illegalStateException ) {
			nativeMediaPlayerStatus( 2 );// error
			handleError( "mediaPlayer.setDataSource threw illegalStateException" );
			return;
		} catch ( IllegalArgumentException illegalArgumentException ) {
			nativeMediaPlayerStatus( 2 );// error
			handleError( "mediaPlayer.setDataSource threw IllegalArgumentException" );
			return;
		}

		try {
			Log.v(TAG, "mediaPlayer.prepare" );
			// Asynchronous: onPrepared continues once the source is ready.
			mediaPlayer.prepareAsync();
		} catch ( IllegalStateException illegalStateException ) {
			nativeMediaPlayerStatus( 3 );// error
			handleError( "mediaPlayer.prepare threw illegalStateException" );
		}
	}
	
	/**
	 * State errors from pause or start are swallowed and playback is left as it was.
	 */
	void pause() {
		if ( mediaPlayer != null ) {
			try {
				mediaPlayer.pause();
			} catch ( IllegalStateException illegalStateException ) {
			}
		}
	}
	
	public void start() {
		if ( mediaPlayer != null ) {
			try {
				mediaPlayer.start();
			} catch ( IllegalStateException illegalStateException ) {
			}
		}
	}
	
	/**
	 * Targets at or past the end seek straight to the duration, bypass coalescing and don't
	 * restart playback. Example: duration 60000, request 70000 gives seekTo(60000). Negative
	 * targets clamp to 0.
	 */
	public void seek( int newPosition ) {
		try {
			if ( mediaPlayer != null ) 
			{
				boolean playing = isPlaying();
				
				int duration = mediaPlayer.getDuration();
				Log.d(TAG, "LvrMediaPlayer:newPosition" + newPosition + "     duration:" + duration);
				if ( newPosition >= duration ) {
					mediaPlayer.seekTo(duration);
				} else {
					if ( newPosition < 0 ) {
						newPosition = 0;
					}
					if ( seekInProgress ) {
						pendingSeek = true;
						pendingSeekPosition = newPosition;
					} else {
						seekInProgress = true;
						mediaPlayer.seekTo( newPosition );
					}
					
					// Playback is restarted if it was playing when the seek was requested.
					if ( playing ) {
						mediaPlayer.start();
					}
				}
			}
		} catch ( IllegalStateException illegalStateException ) {
		}
	}

	public int getCurrentPosition() {
		if ( mediaPlayer != null ) {
			try {
				return mediaPlayer.getCurrentPosition();
			} catch ( IllegalStateException illegalStateException ) {
			}
		}
		return 0;
	}

	public int getDuration() {
		if ( mediaPlayer != null ) {
			try {
				return mediaPlayer.getDuration();
			} catch ( IllegalStateException illegalStateException ) {
				Log.d(TAG, "getDuration(): Caught illegalStateException" );
			}
		}
		return 0;
	}
	
	public boolean isPlaying() {
		if ( mediaPlayer != null ) {
			try {
				return mediaPlayer.isPlaying();
			} catch ( IllegalStateException illegalStateException ) 
			{
			}
		}
		return false;
	}
	
	private void handleError( String error ) {
		Log.e(TAG, error );
		stop();
	}
	
	@Override
	public void onVideoSizeChanged( MediaPlayer mp, int width, int height ) {
		nativeSetVideoSize( width, height );
	}
	
	@Override
	public void onCompletion(MediaPlayer paramMediaPlayer) {
		Log.i(TAG, "LvrMediaPlayer onCompletion and stop");
		nativeMediaPlayerStatus(6);// completed
		stop();
	}
	
	@Override
	public void onSeekComplete(MediaPlayer paramMediaPlayer) {
		// The pending seek is issued and seekInProgress stays true, so its own completion clears
		// the flag. Example: requests for 10s, 20s and 30s during one running seek leave only 30s
		// pending.
		if (pendingSeek) {
			mediaPlayer.seekTo(pendingSeekPosition);
			pendingSeek = false;
		} else {
			seekInProgress = false;
		}
	}

	@Override
	public boolean	onInfo(MediaPlayer paramMediaPlayer, int paramInt, long paramLong) {
		// Returns false every time; only the three listed codes change the native status, and
		// others only log.
		Log.i(TAG, "mediaPlayer.prepare:height:");
		Log.i(TAG, "mediaPlayer.prepare:width:" + mediaPlayer.getVideoWidth());
		if (paramInt == 701)
			nativeMediaPlayerStatus(0);// buffering
		else if ((paramInt == 702) || (paramInt == 3))
			nativeMediaPlayerStatus(1);// playing

		return false;
	}

	@Override
	public void	onPrepared( MediaPlayer paramMediaPlayer) {
		try {
			// Example: start 5000 with duration 3000 seeks to 0, as does start 0. This seek leaves
			// seekInProgress alone, so a user seek made meanwhile is issued at once.
			if (startPosition > 0 && startPosition < mediaPlayer.getDuration()) {
				mediaPlayer.seekTo(startPosition);
			} else {
				mediaPlayer.seekTo(0);
			}
		} catch ( IllegalStateException illegalStateException ) {
			nativeMediaPlayerStatus( 4 );// error
			handleError( "mediaPlayer.seekTo threw illegalStateException" );
			return;
		}

		try {
			mediaPlayer.start();
		} catch ( IllegalStateException illegalStateException ) {
			nativeMediaPlayerStatus( 5 );// error
			handleError( "mediaPlayer.start threw illegalStateException" );
		}
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, String extra) {
		Log.i("mediaplayer", "xyz MediaPlayer what=" + what + " extra=" + extra);
		// Only what == 1 reports a status; other codes only log, and false is returned every time.
		if (what == 1) {
			nativeMediaPlayerStatus(2);// error
		}
		return false;
	}
	
	private static native SurfaceTexture nativeGetSurfaceTexture();
	private static native void nativeMediaPlayerStatus( int status );
	private static native void nativeSetVideoSize( int videoWidth, int videoHeight );
}
