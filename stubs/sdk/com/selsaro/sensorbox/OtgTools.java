package com.selsaro.sensorbox;

import android.content.Context;

/**
 * Stand-in for the sensor box library's OTG check (a USB motion sensor box; not served by any
 * registry). No box is plugged in unless it was set so.
 */
public class OtgTools {

    private static boolean deviceExist;

    public static boolean isDeviceExist(Context context) {
        return deviceExist;
    }

    public static void setDeviceExist(boolean exist) {
        deviceExist = exist;
    }
}
