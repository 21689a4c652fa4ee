package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on a shared background pool or on the main thread. The storage screens and models call
 * it under several names; each name runs its task the way the name says.
 */
public final class NasThreadUtil {
    private static final String TAG = "ThreadUtil2";

    private static final int POOL_SIZE = Math.max(4, Runtime.getRuntime().availableProcessors() * 2);

    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    private static final ThreadFactory THREAD_FACTORY = runnable -> {
        Thread thread = new Thread(runnable, "nas-worker-" + THREAD_COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    };

    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 60L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(), THREAD_FACTORY);

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final Executor MAIN_EXECUTOR = MAIN_HANDLER::post;

    private NasThreadUtil() {
    }

    /**
     * A task that may throw; executeQuietly logs what it throws instead of passing it on.
     */
    public interface ThrowingRunnable {
        void run() throws Exception;
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static Executor getMainExecutor() {
        return MAIN_EXECUTOR;
    }

    public static boolean isMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(guard(task));
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    public static void runOnBackground(Runnable task) {
        execute(task);
    }

    public static void runOnBackgroundThread(Runnable task) {
        execute(task);
    }

    public static void runOnIoThread(Runnable task) {
        execute(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        execute(task);
    }

    public static void runAsync(Runnable task) {
        execute(task);
    }

    /**
     * Runs the task in the calling thread; an exception it throws is logged and dropped.
     */
    public static void executeQuietly(ThrowingRunnable task) {
        if (task == null) {
            return;
        }
        try {
            task.run();
        } catch (Exception e) {
            Log.w(TAG, "task failed: " + e.getClass().getSimpleName());
        }
    }

    /**
     * Runs the task at once when called on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void runOnMain(Runnable task) {
        runOnUiThread(task);
    }

    public static void runOnUi(Runnable task) {
        runOnUiThread(task);
    }

    /**
     * Always posts to the main thread, so the task runs after the current message.
     */
    public static void post(Runnable task) {
        if (task != null) {
            MAIN_HANDLER.post(task);
        }
    }

    public static void postToMain(Runnable task) {
        post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            MAIN_HANDLER.postDelayed(task, delayMillis);
        }
    }

    private static Runnable guard(Runnable task) {
        return () -> {
            if (task == null) {
                return;
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                Log.e(TAG, "background task failed: " + e.getClass().getSimpleName());
            }
        };
    }
}
