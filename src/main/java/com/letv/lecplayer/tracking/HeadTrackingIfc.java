/*
 * Contract for a head tracker that is started, stopped and polled for rotations.
 */
package com.letv.lecplayer.tracking;

public interface HeadTrackingIfc {
    void start();

    void stop();

    Quaternion getCurrentRotation();

    Quaternion getPlatformAxesRotation();
}
