package com.huawei.hms.petalspeed.speedtest;

/**
 * Whether this phone can run the evaluation models: the share of memory the app may still use
 * (in percent of its limit) must be at least the threshold, and there must be two or more cores.
 */
public final class EvalSupportChecker {
    private EvalSupportChecker() {
    }

    public static boolean isSupported(float thresholdPercent) {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        long max = runtime.maxMemory();
        if (max <= 0 || runtime.availableProcessors() < 2) {
            return false;
        }
        float freePercent = (max - used) * 100f / max;
        return freePercent >= thresholdPercent;
    }
}
