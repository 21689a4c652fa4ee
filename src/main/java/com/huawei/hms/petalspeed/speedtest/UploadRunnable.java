/*
 * Runs one of the parallel upload streams of a speed test. It builds a request to the server's
 * upload URL whose body writes the same fixed chunk string over and over until the shared
 * HttpUploadWork is done. That request is re-executed in a loop until the work is done or
 * cancelled. The body reports onConnected when writing starts, and request and close failures are
 * reported through onAborted under this stream's index. cancel() aborts the request currently in
 * flight from another thread.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.exception.TestCancelledException;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.CancelledKeyException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class UploadRunnable extends CancellableTask {

    public static final String TAG = "UploadRunnable";
    public static final int BUFFER_SIZE = 512;
    public final int index;
    public final EditableSpeedTestServer server;
    public final HttpUploadWork work;
    /**
     * Volatile because run() replaces it on each pass while cancel() reads it from another thread.
     */
    public volatile Submit<ResponseBody> submit;

    @Override
    public void cancel() {
        Submit<ResponseBody> submit = this.submit;
        if (submit != null) {
            submit.cancel();
        }
    }

    public UploadRunnable(int index, EditableSpeedTestServer editableSpeedTestServer, HttpUploadWork httpUploadWork) {
        this.server = editableSpeedTestServer;
        this.index = index;
        this.work = httpUploadWork;
    }

    @Override
    public void run() {
        HttpClient client = ClientManager.getInstance().getUploadClient();
        Request.Builder builder = client.newRequest().url(this.server.getHttpUlUrl());
        if (this.server.getType() == 1 && this.server.getHttpUlHeaders() != null
                && this.server.getHttpUlHeaders().size() != 0) {
            for (Map.Entry<String, String> entry : this.server.getHttpUlHeaders().entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // Every request built in the loop below reuses this same body object, so each execution
        // writes a new run of chunks.
        builder.requestBody(new RequestBody() {
            @Override
            public String contentType() {
                return "application/octet-stream";
            }

            @Override
            public void writeTo(OutputStream stream) throws IOException {
                // Called when the client starts writing the body, before any data is sent; the
                // first stream of the work may wait in the barrier here.
                work.onConnected(index);
                DataOutputStream dataOutputStream = null;
                try {
                    dataOutputStream = new DataOutputStream(stream);
                    byte[] bytes = new byte[BUFFER_SIZE];
                    // Built once and written unchanged on every pass: a prefix, 512 zero bytes
                    // decoded as UTF-8, and a suffix.
                    String chunk = 512 + "\\r\\n" + new String(bytes, StandardCharsets.UTF_8) + "\\r\\n";
                    // Keep writing chunks until the work is done
                    while (!work.isDone()) {
                        if (work.isCancelled()) {
                            // Cancellation ends the body with an exception; the finally block
                            // still closes the stream.
                            throw new TestCancelledException("Upload speed test cancelled.");
                        }
                        // writeUTF puts a two-byte length before each chunk, so the chunk's
                        // encoded form must stay within 65,535 bytes.
                        dataOutputStream.writeUTF(chunk);
                    }
                    // Written only when the loop ends because the work is done.
                    dataOutputStream.writeUTF("0\\r\\n\\r\\n");
                    dataOutputStream.flush();
                } catch (IOException e) {
                    LogManager.w(TAG, "writeTo ioException.", e);
                    throw e;
                } finally {
                    if (dataOutputStream != null) {
                        // Closing the wrapper also closes the stream handed in by the client.
                        dataOutputStream.close();
                    }
                }
            }
        });
        // Each pass stores a fresh Submit before executing, so cancel() reaches the request in
        // flight.
        while (!this.work.isCancelled() && !this.work.isDone()) {
            Submit<ResponseBody> call = this.submit = client.newSubmit(builder.build());
            Response<ResponseBody> response = null;
            try {
                response = call.execute();
                LogManager.d(TAG, "upload test response code : " + response.getCode());
            } catch (IOException e) {
                // A failed request marks this stream as aborted; the loop retries unless the work
                // is now cancelled or done.
                this.work.onAborted(this.index, e);
            } finally {
                // The response is declared inside the loop, so only this pass's response is
                // closed.
                closeQuietly(response);
            }
        }
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException | CancelledKeyException e) {
                this.work.onAborted(this.index, e);
                LogManager.w(TAG, "releaseConnection IOException: " + e.getMessage());
            }
        }
    }
}
