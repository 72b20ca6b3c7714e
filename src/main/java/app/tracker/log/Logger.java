/*
 * Static, process-wide front end over android.util.Log. setVersion, setDeviceId and
 * setDebugEnabled store values in static fields that every later call reads, so a change affects
 * only lines written after it. Until version or device id is set, the prefix prints "null" in its
 * place, because string concatenation renders a null reference that way. Each level method builds
 * its text with the shared formatter; the overload with a Throwable also passes it on to Log.e.
 */
package app.tracker.log;

import android.util.Log;

/**
 * The tracker's log: every line is "[version device] sub: message" under the caller's tag; debug lines
 * only when debug is enabled.
 */
public final class Logger {

    private static boolean debugEnabled;
    private static String version;
    private static String deviceId;

    private Logger() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setVersion(String v) {
        version = v;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    private static String line(String sub, String msg) {
        return "[" + version + " " + deviceId + "] " + sub + ": " + msg;
    }

    public static void debug(String tag, String sub, String msg) {
        if (debugEnabled) {
            Log.d(tag, line(sub, msg));
        }
    }

    public static void info(String tag, String sub, String msg) {
        Log.i(tag, line(sub, msg));
    }

    public static void warn(String tag, String sub, String msg) {
        Log.w(tag, line(sub, msg));
    }

    public static void error(String tag, String sub, String msg) {
        Log.e(tag, line(sub, msg));
    }

    public static void error(String tag, String sub, String msg, Throwable t) {
        Log.e(tag, line(sub, msg), t);
    }
}
