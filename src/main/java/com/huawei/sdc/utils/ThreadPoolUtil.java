/*
 * Runs background work on one shared static ThreadPoolExecutor. join hands a Runnable to the pool
 * without waiting for it. submit returns a Future through which the caller can block for a
 * Callable's result. info reports the pool's counters as strings. Excess work is handled in a
 * fixed order: first queued, then given extra threads, then rejected.
 */
package com.huawei.sdc.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
    private static final int CORE_POOL_SIZE = 10;
    private static final int MAXIMUM_POOL_SIZE = 50;
    private static final long KEEP_ALIVE_TIME = 300L;

    /**
     * Ten core threads are filled first, then up to 200 tasks wait in the queue, and only then are
     * extra threads added up to 50. For example, with 10 busy threads the 11th to 210th tasks
     * queue, and the 211th starts an 11th thread. With 50 busy threads and a full queue, the next
     * task is rejected with RejectedExecutionException. Threads above the core count exit after
     * 300 idle seconds.
     */
    private static ThreadPoolExecutor THREAD_EXECUTOR =
            new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                    KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(200), threadFactory());

    /**
     * Each counter is read separately without locking, so the values can come from slightly
     * different moments.
     */
    public static Map<String, String> info() {
        long taskCount = THREAD_EXECUTOR.getTaskCount();
        long completedTaskCount = THREAD_EXECUTOR.getCompletedTaskCount();
        int largestPoolSize = THREAD_EXECUTOR.getLargestPoolSize();
        int poolSize = THREAD_EXECUTOR.getPoolSize();
        int corePoolSize = THREAD_EXECUTOR.getCorePoolSize();
        int maximumPoolSize = THREAD_EXECUTOR.getMaximumPoolSize();
        int activeCount = THREAD_EXECUTOR.getActiveCount();
        int workQueueSize = THREAD_EXECUTOR.getQueue().size();

        Map<String, String> map = new HashMap<>();
        map.put("taskCount", String.valueOf(taskCount));
        map.put("completedTaskCount", String.valueOf(completedTaskCount));
        map.put("largestPoolSize", String.valueOf(largestPoolSize));
        map.put("poolSize", String.valueOf(poolSize));
        map.put("activeCount", String.valueOf(activeCount));
        map.put("workQueueSize", String.valueOf(workQueueSize));
        map.put("corePoolSize", String.valueOf(corePoolSize));
        map.put("maximumPoolSize", String.valueOf(maximumPoolSize));

        return map;
    }

    /*
     * Non blocking task
     * */
    public static Boolean join(Runnable task) {
        // A null task fails here with NullPointerException before reaching the pool.
        Objects.requireNonNull(task);
        ThreadPoolUtil.THREAD_EXECUTOR.execute(task);
        // True is returned whenever execute did not throw; a rejected task surfaces as an
        // exception, not as false.
        return true;
    }

    /*
     * Obtain blocking task results through the returned Future
     * */
    public static <T> Future<T> submit(Callable<T> task) {
        Objects.requireNonNull(task);
        // Exceptions thrown by the task are held in the Future and come back from get() wrapped in
        // ExecutionException.
        return ThreadPoolUtil.THREAD_EXECUTOR.submit(task);
    }

    private static ThreadFactory threadFactory() {
        // Each pool thread is named with a fresh random UUID.
        return r -> new Thread(r, UUID.randomUUID().toString());
    }
}
