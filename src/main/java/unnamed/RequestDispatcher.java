package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import javax.inject.Inject;
import lombok.Generated;

import androidx.annotation.VisibleForTesting;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.DeliveryQueue;
import com.huawei.netopen.mobile.sdk.network.Request;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

@Keep
public class RequestDispatcher {
    private static final String TAG = "ara";
    private static final long retryDelayMillis = 10;
    @VisibleForTesting
    protected static final int maxQueueSize = 30;
    @NonNull
    final Map<String, DeliveryQueue> queues;
    @VisibleForTesting
    protected volatile boolean running;
    private LinkedBlockingQueue<Request<?>> requestQueue =
        new LinkedBlockingQueue<>(maxQueueSize);
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Inject
    public RequestDispatcher(@Nullable @NonNull Map<String, DeliveryQueue> queues) {
        if (queues == null) {
            throw new IllegalArgumentException("queues is marked non-null but is null");
        }
        this.queues = queues;
    }

    public void enqueue(Request<?> request) {
        if (!requestQueue.offer(request)) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new RejectedRequestTask(request));
            } else { // already on the main thread: reject directly
                request.getCallback().exception(new ActionException("-11"));
            }
        }
    }

    @NonNull
    @Generated
    @VisibleForTesting
    protected Map<String, DeliveryQueue> getQueues() {
        return queues;
    }

    @Generated
    @VisibleForTesting
    protected void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    @Generated
    @VisibleForTesting
    protected void setRunning(boolean isRunning) {
        this.running = isRunning;
    }

    @Generated
    @VisibleForTesting
    protected void setRequestQueue(LinkedBlockingQueue<Request<?>> argRequestQueue) {
        this.requestQueue = argRequestQueue;
    }

    public synchronized void start() {
        if (running) {
            SensitiveLogger.info(TAG, "dispatcher has already been working ");
            return;
        }
        running = true;
        executor.execute(new DispatchLoop());
    }

    @VisibleForTesting
    protected static final class RejectedRequestTask implements Runnable {
        private final Request<?> request;

        RejectedRequestTask(Request<?> request) {
            this.request = request;
        }

        @Generated
        @VisibleForTesting
        protected Request<?> getRequest() {
            return request;
        }

        @Override
        public void run() {
            request.getCallback().exception(new ActionException("-11"));
        }
    }

    @VisibleForTesting
    protected class DispatchLoop implements Runnable {
        @Override
        public void run() {
            while (running && !Thread.currentThread().isInterrupted()) {
                try {
                    final Request<?> takenRequest = requestQueue.take();
                    for (Map.Entry<String, DeliveryQueue> stringDeliveryQueueEntry : queues
                        .entrySet()) {
                        SensitiveLogger.debugFormat(TAG, "Dispatching to queue: %s",
                            stringDeliveryQueueEntry.getKey());
                        stringDeliveryQueueEntry.getValue().dispatch(takenRequest);
                    }
                }
                catch (InterruptedException interruptedException) {
                    SensitiveLogger.error(TAG,
                        "Error happened when taking request from requestQueue. Retry immediately...");
                    try {
                        Thread.sleep(retryDelayMillis);
                    }
                    catch (InterruptedException ie) {
                        SensitiveLogger.error(TAG, "RequestDispatcher error cause interruptedException");
                        Thread.currentThread().interrupt();
                    }
                }
            }
            running = false;
        }
    }

}
