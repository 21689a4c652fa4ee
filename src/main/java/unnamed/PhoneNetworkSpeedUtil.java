package unnamed;

import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * Measures what the phone downloads, from the bytes all its networks have received. Each
 * getSpeed call closes one interval: it gives the interval's speed, and getDownloadBytes the
 * bytes received in it. The first call only opens an interval.
 */
public class PhoneNetworkSpeedUtil {
    private static final long UNSUPPORTED = TrafficStats.UNSUPPORTED;

    private static final float MILLIS_PER_SECOND = 1000f;

    private long lastRxBytes = UNSUPPORTED;

    private long lastTimeMillis;

    private long intervalBytes;

    /**
     * Bytes per second received since the previous call; 0 on the first call, or where the phone
     * does not count its traffic.
     */
    public synchronized float getSpeed() {
        long rxBytes = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        float speed = 0f;
        intervalBytes = 0;
        if (rxBytes != UNSUPPORTED && lastRxBytes != UNSUPPORTED && now > lastTimeMillis) {
            intervalBytes = Math.max(0, rxBytes - lastRxBytes);
            speed = intervalBytes * MILLIS_PER_SECOND / (now - lastTimeMillis);
        }
        lastRxBytes = rxBytes;
        lastTimeMillis = now;
        return speed;
    }

    /**
     * Bytes received in the interval the last getSpeed call closed.
     */
    public synchronized long getDownloadBytes() {
        return intervalBytes;
    }
}
