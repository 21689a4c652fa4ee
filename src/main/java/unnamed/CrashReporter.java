package unnamed;

import android.content.Context;

/**
 * Catches the exceptions that end a thread and the errors the app reports, and hands them to the
 * callback; an uncaught exception then goes on to the handler that was there before (which ends
 * the process).
 */
public final class CrashReporter {
    private static volatile CrashReportCallback callback;

    private CrashReporter() {
    }

    public static synchronized void setup(Context context, CrashReportCallback reportCallback) {
        boolean first = callback == null;
        callback = reportCallback;
        if (!first) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            CrashReportCallback current = callback;
            if (current != null) {
                try {
                    current.onUncaughtException(thread, throwable);
                } catch (RuntimeException ignored) {
                    // the report must not hide the original exception
                }
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    /**
     * Reports an error the app caught.
     */
    public static void report(Throwable throwable) {
        CrashReportCallback current = callback;
        if (current != null && throwable != null) {
            current.onError(throwable);
        }
    }
}
