package unnamed;

/**
 * Receives the SDK's log lines (after masking) so the app can write or upload them. The level
 * queries let a sink turn levels off; all levels are on unless a sink says otherwise.
 */
public interface RemoteLogSink {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void verbose(String tag, String msg);

    default boolean isDebugEnabled() {
        return true;
    }

    default boolean isVerboseEnabled() {
        return true;
    }

    default boolean isInfoEnabled() {
        return true;
    }

    default boolean isWarnEnabled() {
        return true;
    }

    default boolean isErrorEnabled() {
        return true;
    }

    default boolean isEnabled() {
        return true;
    }

    default boolean isLocalOutputEnabled() {
        return true;
    }

    default boolean isRemoteUploadEnabled() {
        return true;
    }

    default boolean isStackTraceEnabled() {
        return true;
    }
}
