package com.huawei.hms.petalspeed.speedtest;

/**
 * A transfer of the speed test that can be stopped while it runs.
 */
public abstract class CancellableTask implements Runnable {
    /**
     * Stops the request in flight.
     */
    public abstract void cancel();
}
