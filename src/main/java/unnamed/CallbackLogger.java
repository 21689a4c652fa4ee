package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * Logging facade of the SDK and VPN code: lines go to the sink the app set (LogCallback), or to the
 * platform log until one is set. VPN lines (log) also go to the log record when one is set.
 * Levels reach the sink as debug, warn as trace, info as verbose and error as info.
 */
public final class CallbackLogger {
    private static volatile LogCallback logCallback;

    private static volatile LogRecord logRecord;

    private CallbackLogger() {
    }

    /**
     * Keeps the lines of one subsystem, e.g. the VPN's.
     */
    public interface LogRecord {
        void record(String tag, String message);
    }

    public static void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void setLogRecord(LogRecord record) {
        logRecord = record;
    }

    public static void debug(String tag, String message) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.debug(tag, message);
        } else {
            Log.d(tag, String.valueOf(message));
        }
    }

    /**
     * The message is a format; a format that does not fit the arguments is logged as given.
     */
    public static void debug(String tag, String format, Object... args) {
        debug(tag, format(format, args));
    }

    public static void warn(String tag, String message) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.trace(tag, message);
        } else {
            Log.w(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.verbose(tag, message);
        } else {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void infoFormat(String tag, String format, Object... args) {
        info(tag, format(format, args));
    }

    public static void error(String tag, String message) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.info(tag, message);
        } else {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void errorFormat(String tag, String format, Object... args) {
        error(tag, format(format, args));
    }

    public static void error(String tag, String message, Throwable throwable) {
        errorWithThrowable(tag, message, throwable);
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.infoWithThrowable(tag, message, throwable);
        } else {
            Log.e(tag, String.valueOf(message), throwable);
        }
    }

    /**
     * A VPN line: kept by the log record when one is set, and logged at info level.
     */
    public static void log(String tag, String message) {
        LogRecord record = logRecord;
        if (record != null) {
            record.record(tag, message);
        }
        info(tag, message);
    }

    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.ENGLISH, format, args);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }
}
