/*
 * Coordinates eight DownloadRunnable streams for one download test. onStart launches them on the
 * executor, and each stream calls onConnected when a request returns and onAborted when it fails.
 * The first connect, or the abort that leaves every stream failed, waits on the shared
 * CyclicBarrier until one wait completes. A per-stream bit in threadBits tracks which streams are
 * currently failed, and once all eight are set every task is cancelled.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.util.Objects;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;

public class HttpDownloadWork extends SampleRecorder {

    public static final String TAG = "HttpDownloadWork";
    public final CyclicBarrier barrier;
    public final ExecutorService executor;
    /**
     * Guards barrierPassed, so only one thread at a time can be waiting on the barrier for this
     * work.
     */
    public final Object lock = new Object();
    /**
     * Separate lock for threadBits updates, so bit changes do not wait behind a thread blocked in
     * the barrier.
     */
    private final Object bitsLock = new Object();

    public HttpDownloadWork(ExecutorService executorService, CyclicBarrier cyclicBarrier) {
        Objects.requireNonNull(cyclicBarrier, "cyclicBarrier == null");
        Objects.requireNonNull(executorService, "executorService == null");
        this.barrier = cyclicBarrier;
        this.executor = executorService;
    }

    @Override
    public void onConnected(int index) {
        LogManager.i(TAG, "HttpDownloadWork connected, thread sequence is: " + index);
        synchronized (this.lock) {
            // barrierPassed is set only after a completed await; if the await fails, a later
            // connect or abort tries the barrier again.
            if (!this.barrierPassed) {
                try {
                    // Called while holding lock, so other streams of this work that connect
                    // meanwhile block here until the barrier trips.
                    this.barrier.await();
                    this.barrierPassed = true;
                } catch (BrokenBarrierException | InterruptedException unused) {
                    LogManager.w(TAG, "HttpDownloadWork cyclicBarrier.await exception.");
                }
            }
        }
        // Clearing this stream's bit undoes an earlier abort mark once it reconnects.
        setBit(true, index);
    }

    // All bits set means every thread has aborted
    private boolean allAborted() {
        // With streams 0 to 7 all marked, the bits are 0xFF, which as a byte is -1; any cleared
        // bit gives a different value.
        return this.threadBits == -1;
    }

    @Override
    public void onAborted(int index, Exception exc) {
        LogManager.i(TAG, "aborted, thread sequence is: " + index + ", exception: " + exc);
        setBit(false, index);
        // When several streams fail, only the latest exception is kept.
        this.error = exc;
        if (allAborted()) {
            synchronized (this.lock) {
                if (!this.barrierPassed) {
                    try {
                        this.barrier.await();
                        this.barrierPassed = true;
                    } catch (BrokenBarrierException | InterruptedException unused) {
                        LogManager.w(TAG, "HttpDownloadWork cyclicBarrier.await exception.");
                    }
                }
            }
            // Runs only once no stream is left working; the barrier step above makes sure this
            // work has taken part in the barrier even though no stream connected.
            cancelAll();
        }
    }

    @Override
    public void onStart(SpeedTestServer speedTestServer) {
        EditableSpeedTestServer editableSpeedTestServer = (EditableSpeedTestServer) speedTestServer;
        // Starts eight streams with indexes 0 to 7, matching the eight bits of threadBits; each is
        // added to tasks before it is executed.
        for (int i = 0; i < 8; i++) {
            DownloadRunnable downloadRunnable = new DownloadRunnable(i, editableSpeedTestServer, this);
            this.tasks.add(downloadRunnable);
            this.executor.execute(downloadRunnable);
        }
    }

    // Clears the thread's bit when it connects and sets it when it aborts
    private void setBit(boolean connected, int i) {
        synchronized (this.bitsLock) {
            // For example, threadBits 0x05 with stream 2 connecting becomes 0x01, and stream 7
            // aborting from 0x7F gives 0xFF, stored as byte -1.
            this.threadBits = (byte) (connected ? this.threadBits & ~(1 << i) : this.threadBits | 1 << i);
        }
    }
}
