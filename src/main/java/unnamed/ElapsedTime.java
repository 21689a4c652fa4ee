package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

public final class ElapsedTime {
    /**
     * Equals 1e-6, the factor from nanoseconds to milliseconds.
     */
    private static final double NANOS_TO_MILLIS = 1 / Math.pow(10, 6);

    private ElapsedTime() {
    }

    /**
     * Return time elapsed in milliseconds from the nanosecond-precision TimeStamp.
     *
     * @param priorTimestamp the prior time.
     * @return time elapsed from priorTimestamp
     */
    public static double elapsedMillis(long priorTimestamp) {
        // priorTimestamp must come from nowNanos: a difference of 2,500,000 ns gives 2.5 ms.
        return (nowNanos() - priorTimestamp) * NANOS_TO_MILLIS;
    }

    /**
     * Return the current elapsed realtime in nanoseconds.
     *
     * @return the current time in nanoseconds.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static long nowNanos() {
        // Elapsed realtime counts since boot, including deep sleep, and needs API 17.
        return SystemClock.elapsedRealtimeNanos();
    }
}
