package org.elreren.utility;

/**
 * Stand-in for the toolkit's log: a formatted android.util.Log line.
 */
public class Log {

    public static void d(String tag, String pattern, Object... parameters) {
        android.util.Log.d(tag, parameters.length == 0 ? pattern : String.format(pattern, parameters));
    }
}
