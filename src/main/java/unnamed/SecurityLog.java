/*
 * Forwards messages to Android Log at error, info, verbose and warn levels, adding a fixed
 * component prefix to every tag. Debug messages are dropped.
 */
package unnamed;

import android.util.Log;

/**
 * Use for security instead of Log
 */
public class SecurityLog {
    private static final String TAG_PREFIX = "SecurityComp10201303: ";

    // Debug output is suppressed.
    public static void debug(String TAG, String message) {
    }

    private static String addPrefix(String tag) {
        // For example, tag "Net" becomes the prefix directly followed by "Net".
        return TAG_PREFIX + tag;
    }

    public static void error(String TAG, String message, Throwable throwable) {
        Log.e(addPrefix(TAG), message, throwable);
    }

    public static void logError(String TAG, String message) {
        Log.e(addPrefix(TAG), message);
    }

    public static void info(String TAG, String message) {
        Log.i(addPrefix(TAG), message);
    }

    public static void verbose(String TAG, String message) {
        Log.v(addPrefix(TAG), message);
    }

    public static void warn(String TAG, String message) {
        Log.w(addPrefix(TAG), message);
    }
}
