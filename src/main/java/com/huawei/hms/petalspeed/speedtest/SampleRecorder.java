package com.huawei.hms.petalspeed.speedtest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The parallel transfers of one download or upload phase and their state: one bit per transfer
 * in threadBits (set while it is aborted), whether the sampler has been started (barrierPassed),
 * the last error, and whether the phase is done or cancelled.
 */
public abstract class SampleRecorder {
    protected final List<CancellableTask> tasks = new CopyOnWriteArrayList<>();

    protected volatile byte threadBits;

    protected volatile boolean barrierPassed;

    protected volatile Exception error;

    private volatile boolean done;

    private volatile boolean cancelled;

    /**
     * Starts the transfers against the server.
     */
    public abstract void onStart(SpeedTestServer server);

    /**
     * Transfer i is connected and moving data.
     */
    public abstract void onConnected(int index);

    /**
     * Transfer i failed with the given error.
     */
    public abstract void onAborted(int index, Exception error);

    public boolean isDone() {
        return done;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * The phase has all the samples it needs.
     */
    public boolean isSampleComplete() {
        return done;
    }

    /**
     * Every transfer has failed, or the phase was cancelled after a failure.
     */
    public boolean hasError() {
        return error != null && (threadBits == -1 || cancelled);
    }

    public Exception getError() {
        return error;
    }

    /**
     * The phase is over: the transfers finish and their requests are closed.
     */
    public void reset() {
        done = true;
        for (CancellableTask task : tasks) {
            task.cancel();
        }
    }

    /**
     * The user stopped the test.
     */
    public void stop() {
        cancelAll();
    }

    /**
     * Stops every transfer; they do not start again.
     */
    public void cancelAll() {
        cancelled = true;
        for (CancellableTask task : tasks) {
            task.cancel();
        }
    }
}
