/*
 * Builds coroutine dispatchers backed by scheduled thread pools of daemon threads, through
 * DispatcherFactory; the single-thread form is simply the pool form with one thread.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import org.jetbrains.annotations.NotNull;

public final class ThreadPoolDispatchersKt {
    @NotNull
    @DispatcherApi
    public static final ExecutorCoroutineDispatcher createThreadPoolDispatcher(int numberOfThreads, @NotNull final String name) {
        // A count below one is rejected before any pool is created.
        if (numberOfThreads < 1) {
            throw new IllegalArgumentException(("Expected at least one thread, but " + numberOfThreads + " specified").toString());
        }
        // Each pool has its own counter, so a pool named "io" with three threads names them io-1,
        // io-2, io-3, while a one-thread pool uses the bare name.
        final AtomicInteger threadNumber = new AtomicInteger();
        return DispatcherFactory.from(Executors.newScheduledThreadPool(numberOfThreads,
                runnable -> newPoolThread(numberOfThreads, name, threadNumber, runnable)));
    }

    // Daemon thread named after the pool, numbered when the pool has more than one thread
    private static final Thread newPoolThread(int numberOfThreads, String name, AtomicInteger threadNumber, Runnable runnable) {
        Thread thread = new Thread(runnable, numberOfThreads == 1 ? name : name + '-' + threadNumber.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }

    @NotNull
    @DispatcherApi
    public static final ExecutorCoroutineDispatcher createSingleThreadDispatcher(@NotNull String name) {
        return createThreadPoolDispatcher(1, name);
    }
}
