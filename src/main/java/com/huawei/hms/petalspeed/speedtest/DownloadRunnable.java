/*
 * Runs one of the parallel download streams of a speed test on an executor thread. It builds one
 * request for the server's download URL and keeps re-executing it, reading each response body into
 * a scratch buffer and discarding it, until the shared HttpDownloadWork reports done or cancelled.
 * Each connect and each failure is reported to that work object under this stream's index, which
 * drives its barrier and abort bookkeeping. cancel() may be called from another thread and aborts
 * whichever request is in flight.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.exception.TestCancelledException;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.CancelledKeyException;
import java.util.Map;

public class DownloadRunnable extends CancellableTask {

    public static final String TAG = "DownloadRunnable";
    public static final int BUFFER_SIZE = 512;
    public final int index;
    public final EditableSpeedTestServer server;
    public final HttpDownloadWork work;
    /**
     * Written by the run thread before each execute and read by cancel() on another thread, hence
     * volatile; null until the first request is submitted.
     */
    public volatile Submit<ResponseBody> submit;

    @Override
    public void cancel() {
        // Copied to a local so the null check and the cancel call use the same Submit even if
        // run() replaces it in between.
        Submit<ResponseBody> submit = this.submit;
        if (submit != null) {
            submit.cancel();
        }
    }

    @Override
    public void run() {
        LogManager.i(TAG, "thread sequence index: " + this.index);
        HttpClient client = ClientManager.getInstance().getDownloadClient();
        Request.Builder builder = client.newRequest().url(this.server.getHttpDlUrl());
        // Extra headers are added only for servers of type 1 with a non-empty header map; the same
        // builder is reused for every request in the loop below.
        if (this.server.getType() == 1 && this.server.getHttpDlHeaders() != null
                && this.server.getHttpDlHeaders().size() != 0) {
            for (Map.Entry<String, String> entry : this.server.getHttpDlHeaders().entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Response<ResponseBody> response = null;
        // Keep downloading until the work is cancelled or done
        while (!this.work.isCancelled() && !this.work.isDone()) {
            try {
                // Each pass creates a fresh Submit from the same builder and stores it before
                // executing, so a cancel() arriving mid-request reaches this call.
                response = (this.submit = client.newSubmit(builder.build())).execute();
                // Reported as soon as execute returns, even when the response is null or not OK;
                // the first stream to get here may block in the work's barrier.
                this.work.onConnected(this.index);
                if (response != null) {
                    LogManager.i(TAG, "download test response code : " + response.getCode());
                }
                if (response != null && response.isOK()) {
                    InputStream inputStream = response.getBody().getInputStream();
                    LogManager.i(TAG, "get Input Stream");
                    byte[] buffer = new byte[BUFFER_SIZE];
                    // The payload is only read to measure throughput, its content is discarded
                    while (inputStream.read(buffer) != -1 && !this.work.isDone()) {
                        if (this.work.isCancelled()) {
                            // Raised on cancellation; the finally block still closes the response,
                            // and the outer loop then ends because the work is cancelled.
                            throw new TestCancelledException("download speed test cancelled.");
                        }
                    }
                }
            } catch (IOException | CancelledKeyException e) {
                // Marks this stream as aborted; unless the work is now cancelled or done, the loop
                // tries again with a new request.
                this.work.onAborted(this.index, e);
            } finally {
                LogManager.i(TAG, "releaseConnection");
                closeQuietly(response);
            }
        }
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException | CancelledKeyException e) {
                // A failure while closing also counts as an abort of this stream, so it can
                // complete the set of failed streams that makes the work cancel everything.
                this.work.onAborted(this.index, e);
                LogManager.w(TAG, "releaseConnection IOException: " + e.getMessage());
            }
        }
    }

    public DownloadRunnable(int index, EditableSpeedTestServer editableSpeedTestServer, HttpDownloadWork httpDownloadWork) {
        this.server = editableSpeedTestServer;
        this.index = index;
        this.work = httpDownloadWork;
    }
}
