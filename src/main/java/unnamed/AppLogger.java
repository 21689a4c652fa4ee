/*
 * Static helpers that turn a message into one formatted line and write it through LogFileWriter,
 * but only while LogConfig reports logging as enabled. Each level method passes its level string
 * to log, which checks the config before it formats anything.
 */
package unnamed;

import java.util.Locale;

public class AppLogger {

    public static final String LEVEL_DEBUG = "DEBUG";

    public static final String LEVEL_INFO = "INFO";

    public static final String LEVEL_WARN = "WARN";

    public static final String LEVEL_ERROR = "ERROR";

    public static String format(final String logType, final String msg) {
        String threadName = Thread.currentThread().getName();
        // Gives a line such as "[WARN][<timestamp>][<thread>] --> disk full"; the thread name is
        // passed through LogUtils.desensitize before it is embedded.
        return String.format(Locale.ENGLISH, "[%s][%s][%s] --> %s", logType, DateTimeUtils.currentDateTimeWithMillis(),
                LogUtils.desensitize(threadName), msg);
    }

    public static void debug(String msg) {
        log(LEVEL_DEBUG, msg);
    }

    public static void error(String msg) {
        log(LEVEL_ERROR, msg);
    }

    public static void log(final String logType, final String msg) {
        // The check comes first, so a disabled logger skips both formatting and the file write.
        if (!LogConfig.getInstance().isLogEnabled()) {
            return;
        }
        LogFileWriter.write(format(logType, msg));
    }

    public static void info(String msg) {
        log(LEVEL_INFO, msg);
    }

    public static void warn(String msg) {
        log(LEVEL_WARN, msg);

    }
}
