/*
 * Runs tasks one at a time on a single background HandlerThread that starts on demand and shuts
 * down after idleDelayMillis without work. enqueue posts a run message and cancels any pending
 * quit. After each task, runAndScheduleQuit re-arms the quit, and quitThread stops the thread only
 * when no run message is waiting. runAsync posts the result through a handler, while
 * runWithTimeout blocks the caller until the task signals or time runs out. The thread, handler
 * and count are shared and guarded by lock.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.RestrictTo;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ThreadedTaskRunner {
    /**
     * The callback's case labels 0 and 1 stand for these two codes.
     */
    private static final int MSG_QUIT = 0;
    private static final int MSG_RUN = 1;
    @GuardedByLock("mLock")
    private HandlerThread handlerThread;
    private final String threadName;
    private final int threadPriority;
    private final int idleDelayMillis;
    private final Object lock = new Object();
    @GuardedByLock("mLock")
    private Handler handler;
    @GuardedByLock("mLock")
    private int taskCount;
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ThreadedTaskRunner.this.quitThread();
                    break;
                case 1:
                    ThreadedTaskRunner.this.runAndScheduleQuit((Runnable) msg.obj);
            }

            return true;
        }
    };

    public ThreadedTaskRunner(String threadName, int threadPriority, int idleDelayMillis) {
        this.threadName = threadName;
        this.threadPriority = threadPriority;
        this.idleDelayMillis = idleDelayMillis;
        this.taskCount = 0;
    }

    private void enqueue(Runnable runnable) {
        synchronized (this.lock) {
            if (this.handlerThread == null) {
                this.handlerThread = new HandlerThread(this.threadName, this.threadPriority);
                this.handlerThread.start();
                this.handler = new Handler(this.handlerThread.getLooper(), this.callback);
                ++this.taskCount;
            }

            // Dropping a pending quit keeps the thread alive for the new task.
            this.handler.removeMessages(0);
            this.handler.sendMessage(this.handler.obtainMessage(1, runnable));
        }
    }

    @VisibleForTesting
    public int getTaskCount() {
        synchronized (this.lock) {
            return this.taskCount;
        }
    }

    @VisibleForTesting
    public boolean isRunning() {
        synchronized (this.lock) {
            return this.handlerThread != null;
        }
    }

    void quitThread() {
        synchronized (this.lock) {
            // A task posted after the quit was scheduled keeps the thread alive; running that task
            // will schedule a new quit.
            if (this.handler.hasMessages(1)) {
                return;
            }

            this.handlerThread.quit();
            // Clearing both fields lets the next enqueue start a fresh thread.
            this.handlerThread = null;
            this.handler = null;
        }
    }

    void runAndScheduleQuit(Runnable runnable) {
        // The task runs outside the lock, so enqueue calls from other threads are not blocked
        // while it works.
        runnable.run();
        synchronized (this.lock) {
            // Replacing the quit message restarts the idle countdown, so the thread stops
            // idleDelayMillis after the last task.
            this.handler.removeMessages(0);
            this.handler.sendMessageDelayed(this.handler.obtainMessage(0), (long) this.idleDelayMillis);
        }
    }

    public <T> void runAsync(final Callable<T> callable, final ResultCallback<T> resultCallback) {
        // The handler is obtained on the calling thread before queueing, and the worker uses it to
        // post the result.
        final Handler mainHandler = MainThreadHandler.create();
        this.enqueue(new Runnable() {
            @Override
            public void run() {
                T result = null;

                try {
                    result = callable.call();
                } catch (Exception e) {
                    // a failed call delivers null to the callback
                }

                final T result1 = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultCallback.onResult(result1);
                    }
                });
            }
        });
    }

    public <T> T runWithTimeout(final Callable<T> callable, int timeoutMillis) throws InterruptedException {
        final ReentrantLock reentrantLock = new ReentrantLock();
        final Condition condition = reentrantLock.newCondition();
        final AtomicReference<T> result = new AtomicReference<>();
        // pending is read and written under reentrantLock, so a task that finishes before the
        // caller starts waiting is caught by the first check instead of its signal being missed.
        final AtomicBoolean pending = new AtomicBoolean(true);
        this.enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(callable.call());
                } catch (Exception e) {
                    // a failed call leaves the result null
                }

                reentrantLock.lock();

                try {
                    pending.set(false);
                    condition.signal();
                } finally {
                    reentrantLock.unlock();
                }

            }
        });
        reentrantLock.lock();

        try {
            if (!pending.get()) {
                return result.get();
            }

            // For example, 500 ms becomes 500,000,000 ns; awaitNanos returns the time left, and
            // the loop ends once that reaches zero or below.
            long remaining = TimeUnit.MILLISECONDS.toNanos((long) timeoutMillis);

            do {
                try {
                    remaining = condition.awaitNanos(remaining);
                } catch (InterruptedException e) {
                    // keep waiting until the task finishes or the time runs out
                }

                if (!pending.get()) {
                    return result.get();
                }
            } while (remaining > 0L);

            // On timeout the task keeps running on the worker, and its later result is never read.
            throw new InterruptedException("timeout");
        } finally {
            reentrantLock.unlock();
        }
    }

    public interface ResultCallback<T> {
        void onResult(T value);
    }
}
