package com.selsaro.lingsensor;

import android.app.Activity;

/**
 * Stand-in for the head-tracking sensor library (native in origin, not served by any registry).
 * It holds what it was set to: the calibration offsets, the reversed-axis flag and whether it was
 * started.
 */
public class LingSensorAPI {

    private static float calibrationX;
    private static float calibrationY;
    private static float calibrationZ;
    private static boolean reverse;
    private static boolean initialized;

    public static void initLingSensor(Activity activity) {
        initialized = true;
    }

    public static void uninitLingSensor() {
        initialized = false;
    }

    public static void setCalibrationValue(float x, float y, float z) {
        calibrationX = x;
        calibrationY = y;
        calibrationZ = z;
    }

    public static void setReverse(boolean reversed) {
        reverse = reversed;
    }
}
