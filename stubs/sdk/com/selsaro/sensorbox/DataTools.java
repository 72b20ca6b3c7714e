package com.selsaro.sensorbox;

/**
 * Stand-in for the sensor box library's byte helper (not served by any registry): two bytes of a
 * sensor packet, high then low, as one unsigned 16-bit value (0 to 65535).
 */
public class DataTools {

    public static int twobyteToInt(byte high, byte low) {
        return ((high & 0xff) << 8) | (low & 0xff);
    }
}
