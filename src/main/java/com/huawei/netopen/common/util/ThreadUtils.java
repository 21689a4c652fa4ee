/*
 * Creates and exposes a set of thread pools sized from the processor count, all built once in the
 * constructor and kept for the life of the instance. execute and getExecutor both use the cached
 * pool, and the other pools are reached only through their getters.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.utils.tools.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lombok.Getter;
import lombok.NonNull;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {

    @Getter
    private final int cpuCount = Runtime.getRuntime().availableProcessors();

    @Getter
    private ExecutorService cachedExecutorService;

    @Getter
    private ExecutorService defaultExecutorService;

    @Getter
    private ScheduledExecutorService defaultScheduledExecutorService;

    @Getter
    private ExecutorService fixedExecutorService;

    @Getter
    private ExecutorService singleExecutorService;

    @Getter
    private ScheduledExecutorService timeoutExecutorService;

    @Inject
    public ThreadUtils() {
        cachedExecutorService = Executors.newCachedThreadPool(Executors.defaultThreadFactory());
        // With 4 processors this gives 8 fixed threads and 8 core threads in each scheduled pool.
        fixedExecutorService = Executors.newFixedThreadPool(cpuCount * 2, Executors.defaultThreadFactory());
        defaultScheduledExecutorService = Executors.newScheduledThreadPool(cpuCount * 2, Executors.defaultThreadFactory());
        timeoutExecutorService = Executors.newScheduledThreadPool(cpuCount * 2, Executors.defaultThreadFactory());
        // With 4 processors the core is 40 and the maximum 64; because the LinkedBlockingQueue has
        // no capacity bound, tasks wait in the queue once the core threads are busy, since
        // ThreadPoolExecutor only adds threads past the core when the queue is full.
        defaultExecutorService = new ThreadPoolExecutor(cpuCount * 10, cpuCount * 16, 0L, TimeUnit.NANOSECONDS,
                new LinkedBlockingQueue<>(), Executors.defaultThreadFactory());
        singleExecutorService = Executors.newSingleThreadExecutor();
    }

    /**
     * The pool that execute runs tasks on.
     */
    public ExecutorService getExecutor() {
        return cachedExecutorService;
    }

    public void execute(@NonNull Runnable runnable) {
        if (runnable == null) {
            throw new IllegalArgumentException("doRun is marked non-null but is null");
        }
        cachedExecutorService.execute(runnable);
        // The cast holds because Executors.newCachedThreadPool returns a ThreadPoolExecutor; the
        // active count is logged at error level for every task.
        Logger.error("ThreadUtils", "threadCount: %s source: %s", ((ThreadPoolExecutor) cachedExecutorService).getActiveCount(),
                runnable.toString());
    }

}
