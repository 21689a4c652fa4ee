package unnamed;

/**
 * The session the app holds with one gateway: the device id it works on while the session runs.
 * A local login stops a running session before it changes the local token.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private volatile String sessionId;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public static boolean isRunning() {
        return INSTANCE.sessionId != null;
    }

    public synchronized void start(String deviceId) {
        sessionId = deviceId;
    }

    public synchronized void stop() {
        sessionId = null;
    }

    public String getSessionId() {
        return sessionId;
    }
}
