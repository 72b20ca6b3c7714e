/*
 * Bridges an Android activity to native VR code through static native methods: the SurfaceView's
 * surface, key presses, joystick axes and lifecycle events are all forwarded. Stick and hat axes
 * are sent both as continuous values and as synthetic digital key presses, with one remembered
 * direction per axis so only changes produce events. Volume keys are handled locally on the music
 * stream. onCreate wires the surface callbacks, keeps the screen on at full brightness, starts the
 * sensor and hands the activity to the LvrMediaPlayer singleton; onDestroy tears the native side
 * and sensor down again.
 */
package com.selsaro.vrworld;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.selsaro.lingsensor.LingSensorAPI;

import org.elreren.LevrActivity;

public class LvrActivity extends LevrActivity implements SurfaceHolder.Callback
{
	public static final String TAG = "LvrActivity";
	
	/**
	 * A null surface passed to nativeSurfaceChanged tells the native side the surface is gone, as
	 * surfaceDestroyed does.
	 */
	public static native void nativeSurfaceChanged(Surface surface);
	public static native void nativeKeyEvent(int keyCode, boolean down, int repeatCount);
	public static native void nativePause();
	public static native void nativeResume();
	public static native void nativeDestroy();
	public static native void nativeJoypadAxis( float left_stick_x, float left_stick_y, float right_stick_x, float right_stick_y );
	
	@Override
	public void surfaceChanged( SurfaceHolder holder, int format, int width, int height ) 
	{
        Log.i(TAG, this + " surfaceChanged() format: " + format + " width: " + width + " height: " + height);
        
        // Portrait surfaces are dropped: 1080x1920 only logs, while 1920x1080 is forwarded; a
        // square surface, where width equals height, is forwarded.
        if ( width < height ) {
        	Log.i( TAG, "Ignoring a surface that is not in landscape mode" );
        } else {
        	nativeSurfaceChanged( holder.getSurface() );
        }
        
    }
	
	@Override
	public void surfaceCreated( SurfaceHolder holder ) 
	{
        Log.i(TAG, this + " surfaceCreated()");
    }
	
	@Override
	public void surfaceDestroyed( SurfaceHolder holder ) 
	{
        Log.i(TAG, this + " surfaceDestroyed()");
        
        // Tell the native side that the surface is gone
        nativeSurfaceChanged(null);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    Log.i(TAG, "onKeyDown " + keyCode + ", event = " + event );
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    Log.i(TAG, "onKeyUp " + keyCode + ", event = " + event );
	    return super.onKeyUp(keyCode, event);
	}

    //
    // Keep track of all analog inputs as individual digital key events.
    //
    
    // one state per axis in axisCodes:
    // AXIS_HAT_X, AXIS_HAT_Y, AXIS_X, AXIS_Y, AXIS_RX, AXIS_RY
    int [] axisState = new int[ 6 ];
    
    // useful axis codes
    int [] axisCodes = { MotionEvent.AXIS_HAT_X, MotionEvent.AXIS_HAT_Y, MotionEvent.AXIS_X,
    		MotionEvent.AXIS_Y, MotionEvent.AXIS_RX, MotionEvent.AXIS_RY };

    /**
     * Key codes for each axis's negative and positive direction, index-aligned with axisCodes and
     * axisState; every entry has the 0x10000 bit set, the same bit dispatchKeyEvent ORs into
     * gamepad key codes.
     */
    int [] negativeKeyCodes = { 0x10015, 0x10013, 0x100CA, 0x100C8, 0x100CE, 0x100CC };
    int [] positiveKeyCodes = { 0x10016, 0x10014, 0x100CB, 0x100C9, 0x100CF, 0x100CD };
    
    /**
     * Only values strictly inside (-0.01, 0.01) become 0: 0.005 gives 0, while 0.01 and -0.01 pass
     * through unchanged.
     */
    float applyDeadZone( float value ) 
    {
    	if ( value > -0.01f && value < 0.01f ) 
    	{
    		value = 0;
    	}
    	return value;
    }
    
    /**
     * Maps an axis value to a direction (-1, 0 or 1) with ±0.5 thresholds and sends key events
     * only when the direction changes. Example: oldState 0 and axisVal -0.7 gives -1 and one
     * negative key-down; the next value 0.3 gives 0 and one negative key-up. Exactly 0.5 counts as
     * centred.
     */
    int updateAxisKeys( int deviceId, float axisVal, int negativeKey, int positiveKey, int oldState ) 
    {
    	int newState = 0;
    	
    	float upThreshold = 0.5f;
    	float downThreshold = -0.5f;

    	if ( axisVal < downThreshold ) 
    	{
    		newState = -1;
    	} 
    	else if ( axisVal > upThreshold ) 
    	{
    		newState = 1;
    	}
    	
    	// The old direction is released before the new one is pressed, so a jump from -1 to 1
    	// sends negative-up then positive-down and both keys are never held together.
    	if ( newState != oldState ) 
    	{
    		if ( oldState == -1 ) 
    		{
    			nativeKeyEvent( negativeKey, false, 0 );
    		} 
    		else if ( oldState == 1 ) 
    		{
    			nativeKeyEvent( positiveKey, false, 0 );
    		}
    		if ( newState == -1 ) 
    		{
    			nativeKeyEvent( negativeKey, true, 0 );
    		} 
    		else if ( newState == 1 ) 
    		{
    			nativeKeyEvent( positiveKey, true, 0 );
    		}
    	}
    	// The caller must store this back into axisState; otherwise the next event compares
    	// against a stale state and repeats or misses transitions.
    	return newState;
    }
    
    @Override
    public boolean dispatchGenericMotionEvent( MotionEvent event ) 
    {
        // Check that this event came from a game controller
        if ( ( event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK ) != 0 &&
             event.getAction() == MotionEvent.ACTION_MOVE ) 
        {
            // Only joystick-class move events are handled here; any other generic motion goes to
            // the superclass.
            final float LX = applyDeadZone( event.getAxisValue( MotionEvent.AXIS_X ) );
            final float LY = applyDeadZone( event.getAxisValue( MotionEvent.AXIS_Y ) );
            // Each right-stick value sums two axis pairs (RX with Z, RY with RZ), so movement on
            // either axis of a pair drives it; with both moving the sum can leave [-1, 1], for
            // example 0.8 + 0.5 = 1.3.
            float RX = applyDeadZone( event.getAxisValue( MotionEvent.AXIS_RX ) )
            		+ applyDeadZone( event.getAxisValue( MotionEvent.AXIS_Z ) );
            final float RY = applyDeadZone( event.getAxisValue( MotionEvent.AXIS_RY ) )
            		+ applyDeadZone( event.getAxisValue( MotionEvent.AXIS_RZ ) );

            nativeJoypadAxis( LX, LY, RX, RY );
            
        	for ( int i = 0; i < 6; i++ ) {
        		// Digital keys read the raw axis value, not the dead-zoned one; the ±0.5
        		// thresholds already ignore small drift.
        		axisState[i] = updateAxisKeys( event.getDeviceId(), event.getAxisValue( axisCodes[i] ),
        				negativeKeyCodes[i], positiveKeyCodes[i], axisState[i] );
        	}
        	
        	// Handled joystick moves are consumed and never reach the superclass.
        	return true;
        }
        // Pass other motion events up to our parent class.
        return super.dispatchGenericMotionEvent( event );
    }
    
    
    //
    // Various key code sources
    //
    
    void adjustVolume( int delta ) 
    {
        // delta is the adjust direction on the music stream (1 raises, -1 lowers by one step);
        // flags 0 shows no volume UI.
        AudioManager audio = (AudioManager)getSystemService( AUDIO_SERVICE );
        audio.adjustStreamVolume( AudioManager.STREAM_MUSIC, delta, 0 );
    }
    
    @Override
    public boolean dispatchKeyEvent( KeyEvent event ) 
    {  
		// Down and up events are forwarded to native code and always consumed, so the superclass,
		// and with it onKeyDown and onKeyUp, is reached only for other actions.
		final boolean down;
        final int keyCode = event.getKeyCode();
        final int deviceId = event.getDeviceId();
        
        // The VR scene's views take a key first.
        if ( dispatchToScene( event ) )
        {
            return true;
        }
        if ( event.getAction() == KeyEvent.ACTION_DOWN )
        {
        	down = true;
        }
        else if ( event.getAction() == KeyEvent.ACTION_UP )
        {
        	down = false;
        }
        else
        {
			Log.d( TAG, "source " +  event.getSource() + " action " + event.getAction() + " keyCode " + keyCode );
		    // Actions other than down and up skip native forwarding and get the default handling.
		    return super.dispatchKeyEvent( event );        	
        }	
        Log.d( TAG, "source " +  event.getSource() + " keyCode " + keyCode + " down " + down + " repeatCount " + event.getRepeatCount() );
        
        if ( keyCode == KeyEvent.KEYCODE_VOLUME_UP ) 
        {
            // Handle volume locally
            if ( down ) 
            {
            	adjustVolume( 1 );
        	}
            // The up event is consumed too, so volume changes once per down event, including each
            // auto-repeated down.
            return true;
        } 
        else if ( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ) 
        {
            // Handle volume locally
            if ( down ) 
            {
            	adjustVolume( -1 );
        	}
            return true;
        }
        else 
        {
        	// Mark key codes that come from a gamepad
        	int expanded_keyCode = keyCode;
        	
        	// The source must equal exactly the gamepad-plus-keyboard combination; any extra bit,
        	// or only one of the two, leaves the plain code. Example: KEYCODE_BUTTON_A (96)
        	// becomes 0x10060.
        	if ( event.getSource() == ( InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_KEYBOARD ) )
        	{
        		expanded_keyCode |= 0x10000;
        	}
        	
            if ( down )
            {
            	nativeKeyEvent( expanded_keyCode, true, event.getRepeatCount() );
            }
            else
            {
            	// Up events always report a repeat count of 0.
            	nativeKeyEvent( expanded_keyCode, false, 0 );
            }
            // Every key is consumed here, back included, so none of them gets the activity's
            // default handling.
            return true;
        }
    }
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
	    Log.i(TAG, this + " onCreate()");
	    super.onCreate(savedInstanceState);

	    // A plain SurfaceView fills the window; its surface is what surfaceChanged hands to native
	    // code.
	    SurfaceView view = new SurfaceView(this);
	    
	    setContentView(view);
	    
	    // We want surface callbacks
	    SurfaceHolder holder = view.getHolder();
	    // Registering this activity routes the create, change and destroy callbacks above.
	    holder.addCallback(this);
	    
	    // we need to Keep the screen on
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
	    // Full bright screen always
	    WindowManager.LayoutParams lp = getWindow().getAttributes();
	    // 1 is the top of the 0 to 1 brightness range for this window.
	    lp.screenBrightness = 1;
	    getWindow().setAttributes(lp);	   
	    
	    LingSensorAPI.initLingSensor(this);
	    
	    // The media player singleton needs this activity for runOnUiThread and as the data-source
	    // context, so play() must not run before this.
	    LvrMediaPlayer.instance.setActivity(this);
	}
	
	@Override
	protected void onNewIntent( Intent intent ) {
		// Neither super nor setIntent is called, so getIntent() keeps returning the intent that
		// created the activity.
		Log.i(TAG, this + " onNewIntent()"); 
	}

	@Override
    protected void onPause() { 
        Log.i(TAG, this + " onPause()");
        super.onPause(); 
        
		// Native pause follows the superclass pause; onResume mirrors this after super.onResume.
		nativePause();
    } 

    @Override
    protected void onResume() { 
        Log.i(TAG, this + " onResume()"); 
        super.onResume();

        nativeResume();
    } 

    @Override
    protected void onStart() {
        Log.i(TAG, this + " onStart()");
        super.onStart();
    }

    @Override
    protected void onStop() { 
        Log.i(TAG, this + " onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() { 
        Log.i(TAG, this + " onDestroy()"); 
        super.onDestroy(); 
                
        // Teardown runs LvrLib release, then native destroy, then the sensor uninit that pairs
        // with initLingSensor in onCreate.
        LvrLib.release(this);
        nativeDestroy();
        
        LingSensorAPI.uninitLingSensor();
        
    } 

    @Override
    protected void onRestart() { 
        Log.i(TAG, this + " onRestart()"); 
        super.onRestart();
    } 

    @Override 
    public void onConfigurationChanged(Configuration newConfig) { 
        Log.i(TAG, this + " onConfigurationChanged()"); 
        super.onConfigurationChanged(newConfig); 
    }

}
