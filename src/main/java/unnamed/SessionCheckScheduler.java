package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The timer of the VPN session's periodic checks; stopping the VPN shuts it down.
 */
public final class SessionCheckScheduler {
    private static final SessionCheckScheduler INSTANCE = new SessionCheckScheduler();

    private ScheduledExecutorService executor;

    private SessionCheckScheduler() {
    }

    public static SessionCheckScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Cancels the checks still scheduled; a later session schedules on a new timer.
     */
    public synchronized void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
