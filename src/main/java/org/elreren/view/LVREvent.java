/*
 * Wraps an integer event type, defaulting to EVT_NONE (-1), with constants for tapped,
 * long-pressed and touched events.
 */
package org.elreren.view;

public class LVREvent {
    public static final int EVT_NONE = -1;
    public static final int EVT_TAPPED = 0;
    public static final int EVT_LONG_PRESSED = 1;
    public static final int EVT_TOUCHED = 2;

    public int mEType = EVT_NONE;

    public LVREvent(int eventType) {
        mEType=eventType;
    }
}
