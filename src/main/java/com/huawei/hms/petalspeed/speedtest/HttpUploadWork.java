/*
 * Coordinates eight UploadRunnable streams for one upload test in the same way as the download
 * side. onStart launches them, and each stream reports onConnected when its request body starts
 * being written and onAborted when a request fails. One wait on the shared CyclicBarrier is made
 * by the first connect or by the abort that leaves every stream failed. Per-stream bits in
 * threadBits, updated under this object's monitor, track failed streams until all eight are set
 * and every task is cancelled.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.util.Objects;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;

public class HttpUploadWork extends SampleRecorder {

    public static final String TAG = "HttpUploadWork";
    public final CyclicBarrier barrier;
    public final ExecutorService executor;
    /**
     * Guards barrierPassed; because the await runs inside it, concurrent connects of this work
     * wait here until the barrier trips.
     */
    public final Object lock = new Object();

    public HttpUploadWork(ExecutorService executorService, CyclicBarrier cyclicBarrier) {
        Objects.requireNonNull(cyclicBarrier, "cyclicBarrier == null");
        Objects.requireNonNull(executorService, "executorService == null");
        this.barrier = cyclicBarrier;
        this.executor = executorService;
    }

    @Override
    public void onConnected(int index) {
        LogManager.i(TAG, "HttpUploadWork connected, thread sequence is: " + index);
        synchronized (this.lock) {
            // barrierPassed stays false if the await is interrupted or the barrier breaks, which
            // leaves the next caller to retry.
            if (!this.barrierPassed) {
                try {
                    this.barrier.await();
                    this.barrierPassed = true;
                } catch (BrokenBarrierException | InterruptedException unused) {
                    LogManager.w(TAG, "HttpDownloadWork cyclicBarrier.await exception.");
                }
            }
        }
        // Clearing the bit after the barrier means a stream that reconnects is no longer counted
        // as failed.
        setBit(true, index);
    }

    // All bits set means every thread has aborted
    private synchronized boolean allAborted() {
        // Synchronized on this, like setBit, so it sees the latest update; -1 is the byte form of
        // bits 0 to 7 all set.
        return this.threadBits == -1;
    }

    @Override
    public void onAborted(int index, Exception exc) {
        LogManager.i(TAG, "HttpUploadWork aborted, thread sequence is: " + index + ", exception: " + exc);
        setBit(false, index);
        // Keeps only the most recent failure.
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
            // Runs only when all eight streams are marked failed; a stream that connects again in
            // between clears its bit and prevents this.
            cancelAll();
        }
    }

    @Override
    public void onStart(SpeedTestServer speedTestServer) {
        EditableSpeedTestServer editableSpeedTestServer = (EditableSpeedTestServer) speedTestServer;
        // Indexes 0 to 7 line up with the eight bits of threadBits.
        for (int i = 0; i < 8; i++) {
            UploadRunnable uploadRunnable = new UploadRunnable(i, editableSpeedTestServer, this);
            this.tasks.add(uploadRunnable);
            this.executor.execute(uploadRunnable);
        }
    }

    // Clears the thread's bit when it connects and sets it when it aborts
    private synchronized void setBit(boolean connected, int i) {
        // Example: stream 3 aborting on 0x00 gives 0x08, and the same stream connecting again
        // gives 0x00.
        this.threadBits = (byte) (connected ? this.threadBits & ~(1 << i) : this.threadBits | 1 << i);
    }
}
