package com.huawei.netopen.common.utils.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background threads of the app: a shared cached pool for one-off work and a single thread for
 * work that must run in order.
 */
public final class ThreadUtils {
    private static final ExecutorService CACHED_EXECUTOR = Executors.newCachedThreadPool(new NamedFactory("app-pool"));

    private static final ExecutorService SINGLE_EXECUTOR = Executors.newSingleThreadExecutor(new NamedFactory("app-single"));

    private ThreadUtils() {
    }

    /**
     * Runs the task on a pool thread.
     */
    public static void execute(Runnable runnable) {
        if (runnable == null) {
            throw new IllegalArgumentException("runnable is null");
        }
        CACHED_EXECUTOR.execute(runnable);
    }

    /**
     * @return the executor whose tasks run one after another on one thread
     */
    public static ExecutorService getSingleExecutorService() {
        return SINGLE_EXECUTOR;
    }

    private static final class NamedFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        private final String prefix;

        NamedFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
