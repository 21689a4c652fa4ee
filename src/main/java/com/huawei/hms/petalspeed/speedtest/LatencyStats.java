package com.huawei.hms.petalspeed.speedtest;

/**
 * Figures of a series of ping times in milliseconds, where a failed ping is -1.
 */
public final class LatencyStats {
    private static final long FAILED = -1L;

    private LatencyStats() {
    }

    public static int countFailures(long[] costs) {
        int failures = 0;
        for (long cost : costs) {
            if (cost == FAILED) {
                failures++;
            }
        }
        return failures;
    }

    /**
     * Mean of the successful pings; 0 when none succeeded.
     */
    public static float averageLatency(long[] costs, int failures) {
        int successes = costs.length - failures;
        if (successes <= 0) {
            return 0f;
        }
        long sum = 0;
        for (long cost : costs) {
            if (cost != FAILED) {
                sum += cost;
            }
        }
        return (float) sum / successes;
    }

    /**
     * Mean difference between successive successful pings; 0 with fewer than two.
     */
    public static float jitter(long[] costs) {
        long previous = FAILED;
        long sum = 0;
        int pairs = 0;
        for (long cost : costs) {
            if (cost == FAILED) {
                continue;
            }
            if (previous != FAILED) {
                sum += Math.abs(cost - previous);
                pairs++;
            }
            previous = cost;
        }
        return pairs == 0 ? 0f : (float) sum / pairs;
    }
}
