package unnamed;

/**
 * Where CallbackLogger hands its lines once the app set a sink: one method per level, from the lowest.
 */
public interface LogCallback {
    void debug(String tag, String message);

    void trace(String tag, String message);

    void verbose(String tag, String message);

    void info(String tag, String message);

    void infoWithThrowable(String tag, String message, Throwable t);
}
