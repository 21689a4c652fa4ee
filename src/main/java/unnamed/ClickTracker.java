package unnamed;

import android.os.SystemClock;

/**
 * When the user last pressed back on a plug-in page, and whether a press comes soon enough after
 * the previous one to count as a double press.
 */
public final class ClickTracker {
    private static final long DOUBLE_PRESS_MS = 2000;

    private static final ClickTracker INSTANCE = new ClickTracker();

    private long lastClick;

    private long previousClick;

    private ClickTracker() {
    }

    public static ClickTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void recordClick() {
        previousClick = lastClick;
        lastClick = SystemClock.elapsedRealtime();
    }

    public synchronized long getLastClickTime() {
        return lastClick;
    }

    /**
     * True when the last two presses came within two seconds.
     */
    public synchronized boolean isDoubleClick() {
        return previousClick > 0 && lastClick - previousClick <= DOUBLE_PRESS_MS;
    }
}
