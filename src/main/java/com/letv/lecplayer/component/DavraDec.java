/*
 * Wraps a native decoder handle that follows the listener's head rotation. The static block loads
 * the JNI library and runs native init once per class load. The constructor starts the tracker and
 * creates the decoder from the tracker's platform axes rotation and an identity initial transform.
 * It then has native code fill the params object. setEndpoint forwards to the handle; release
 * destroys it and then stops the tracker.
 */
package com.letv.lecplayer.component;

import com.letv.lecplayer.io.EndpointListener.DeviceEndpoint;
import com.letv.lecplayer.tracking.HeadTrackingIfc;
import com.letv.lecplayer.tracking.Quaternion;

import java.util.Objects;

public class DavraDec {
    private int mDavraHandle = 0;
    private HeadTrackingIfc mHeadTracker;
    private Quaternion mCurrentRotation;
    private LecPlayerParams mLecPlayerParams;

    private final static String TAG = DavraDec.class.getSimpleName();

    static {
        // The library has to be loaded first, or the native init call below fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("DAVRAdecJni");
        init();
    }

    public DavraDec(HeadTrackingIfc headTracker, DeviceEndpoint endpoint) {
        mHeadTracker = Objects.requireNonNull(headTracker, "head tracker interface must not be null");
        // The tracker runs from here until release, so each instance needs exactly one release
        // call.
        mHeadTracker.start();
        mDavraHandle = create_davra_dec(headTracker.getPlatformAxesRotation(), Quaternion.IDENTITY, endpoint);
        mLecPlayerParams = new LecPlayerParams();
        // Native code fills the zeroed params object, and getLecPlayerParams returns this same
        // instance.
        init_lecplayer_params(mDavraHandle, mLecPlayerParams);
    }

    public void setEndpoint(DeviceEndpoint endpoint) {
        set_endpoint(mDavraHandle, endpoint);
    }

    public void release() {
        destroy_davra_dec(mDavraHandle);
        mHeadTracker.stop();
    }

    public LecPlayerParams getLecPlayerParams() {
        return mLecPlayerParams;
    }

    /**
     * Each call replaces the cached rotation with the tracker's latest value.
     */
    protected Quaternion getCurrentRotation() {
        if (mHeadTracker != null) {
            mCurrentRotation = mHeadTracker.getCurrentRotation();
        }
        return mCurrentRotation;
    }

    // JNI
    protected static native void init();

    protected native int create_davra_dec(Quaternion reference, Quaternion initialTrans, DeviceEndpoint endpoint);

    protected native void destroy_davra_dec(int davraHandle);

    protected native void init_lecplayer_params(int davraHandle, LecPlayerParams lecPlayerParams);

    protected native int set_endpoint(int davraHandle, DeviceEndpoint endpoint);
}
