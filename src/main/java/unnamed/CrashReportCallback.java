package unnamed;

/**
 * Receives what the crash reporter catches.
 */
public abstract class CrashReportCallback {
    /**
     * An error reported while the app goes on.
     */
    protected abstract void onError(Throwable throwable);

    /**
     * A thread died of an exception nobody caught.
     */
    protected abstract void onUncaughtException(Thread thread, Throwable throwable);
}
