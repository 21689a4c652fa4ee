/*
 * Lazily created singleton around one scheduled executor, built by
 * ExecutorsUtils.newScheduledThreadPool with a size of 3 and the name "scheduled". It runs tasks
 * immediately or after a delay, and delays are taken in milliseconds when no unit is given.
 */
package com.huawei.hms.petalspeed.speedtest.common.executor;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScheduledThreadPoolUtil {
    public static volatile ScheduledThreadPoolUtil instance;

    public static final String THREAD_NAME = "scheduled";

    public final ScheduledExecutorService executor;

    public ScheduledThreadPoolUtil() {
        executor = ExecutorsUtils.newScheduledThreadPool(3, THREAD_NAME);
    }

    public void schedule(Runnable runnable, long time) {
        executor.schedule(runnable, time, TimeUnit.MILLISECONDS);
    }

    public void schedule(Runnable runnable, long time, TimeUnit timeUnit) {
        executor.schedule(runnable, time, timeUnit);
    }

    /**
     * A TimerTask is a Runnable, so it runs directly on this executor and is never attached to a
     * Timer.
     */
    public void schedule(TimerTask runnable, long time) {
        schedule(runnable, time, TimeUnit.MILLISECONDS);
    }

    public void schedule(TimerTask runnable, long time, TimeUnit timeUnit) {
        executor.schedule(runnable, time, timeUnit);
    }

    /**
     * The method-level lock makes construction happen once; this class never shuts the executor
     * down.
     */
    public static synchronized ScheduledThreadPoolUtil getInstance() {
        if (instance == null) {
            instance = new ScheduledThreadPoolUtil();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
