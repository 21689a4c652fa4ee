/*
 * Carries LOCAL-type requests, which for a Request means method TCP, to the gateway off the
 * caller's thread. deliver accepts only Request instances and hands each one, wrapped in a
 * LocalDeliveryTask, to one of two executors. When the task runs it looks up the gateway IP from
 * the app context and either binds the search port or sends the body with retries. It then packs
 * the result with the request's callback, retry count and params into a ResponseWrapper for the
 * DispatchingRunner. Each instance owns both executors, which can be swapped through the setters.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.exception.SDKException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DispatchingRunner;
import javax.inject.Inject;
import androidx.annotation.Keep;
import dagger.Lazy;
import unnamed.GatewayNetworkUtils;
import androidx.annotation.NonNull;
import unnamed.ResponseWrapper;
import unnamed.SdkConfig;
import unnamed.SdkUrlManager;
import androidx.annotation.VisibleForTesting;

/**
 * The type Local delivery queue.
 */
@Keep
public class LocalDeliveryQueue extends DeliveryQueue {

    /**
     * The constant THREAD_POOL_SIZE.
     */
    protected static final int THREAD_POOL_SIZE = 5;

    private static final String logTag = "com.huawei.netopen.mobile.sdk.network.d";
    /**
     * Passed to sendMessageWithRetry for every port send; the search-port path does not use it.
     */
    private static final int RETRY_COUNT = 2;

    /**
     * The constant DEFAULT_PORT.
     */
    public static final int DEFAULT_PORT = 27998;
    @NonNull
    private final GatewayNetworkUtils networkUtils;
    @NonNull
    private final SdkConfig mobileSDKInitialCache;
    @NonNull
    private final DispatchingRunner queueItemDeliverHelper;
    @NonNull
    private final Lazy<SdkUrlManager> restUtilLazy;
    /**
     * Runs one task at a time, in submission order, for search-port requests and for any request
     * whose port field is not the default.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Runs up to five tasks at once, only for requests aimed at the default port.
     */
    private ExecutorService fixedThreadPoolExecutor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

    @Inject
    @Keep
    public LocalDeliveryQueue(@NonNull GatewayNetworkUtils networkUtils, @NonNull SdkConfig mobileSDKInitialCache,
                              @NonNull Lazy<SdkUrlManager> restUtilLazy, @NonNull DispatchingRunner queueItemDeliverHelper) {
        if (networkUtils == null) {
            throw new IllegalArgumentException("networkUtils is marked non-null but is null");
        }
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        if (restUtilLazy == null) {
            throw new IllegalArgumentException("restUtilLazy is marked non-null but is null");
        }
        if (queueItemDeliverHelper == null) {
            throw new IllegalArgumentException("queueItemDeliverHelper is marked non-null but is null");
        }
        this.networkUtils = networkUtils;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
        this.restUtilLazy = restUtilLazy;
        this.queueItemDeliverHelper = queueItemDeliverHelper;
    }

    @Override
    protected <T> boolean accepts(@NonNull NetworkRequest<T> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        return request.getRequestType() == NetworkRequest.RequestType.LOCAL;
    }

    @Override
    protected <T> void deliver(@NonNull NetworkRequest<T> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        // Handlers have already run by this point. A non-Request throws on the dispatching thread
        // and nothing is queued.
        if (!(request instanceof Request)) {
            throw new SDKException("Invalid type of request.");
        }

        Request<T> localRequest = (Request<T>) request;
        // Example: port 27998 without useLocalAddress goes to the pool. Port 8080, or an unset
        // port of 0, goes to the single thread, though run later sends the 0 case to 27998.
        if (localRequest.isUseLocalAddress() || localRequest.getPort() != DEFAULT_PORT) {
            this.singleThreadExecutor.execute(new LocalDeliveryTask(localRequest));
        } else {
            this.fixedThreadPoolExecutor.execute(new LocalDeliveryTask(localRequest));
        }
    }

    /**
     * Sets single thread executor.
     *
     * @param singleThreadExecutor the single thread executor
     */
    @Keep
    @VisibleForTesting
    protected void setSingleThreadExecutor(ExecutorService singleThreadExecutor) {
        // Only later deliver calls see the new executor; tasks already submitted keep running
        // where they were.
        this.singleThreadExecutor = singleThreadExecutor;
    }

    /**
     * Sets fixed thread pool executor.
     *
     * @param fixedThreadPoolExecutor the fixed thread pool executor
     */
    @Keep
    @VisibleForTesting
    protected void setFixedThreadPoolExecutor(ExecutorService fixedThreadPoolExecutor) {
        this.fixedThreadPoolExecutor = fixedThreadPoolExecutor;
    }

    /**
     * The type Local delivery task.
     */
    @VisibleForTesting
    protected class LocalDeliveryTask implements Runnable {

        private final Request<?> request;

        /**
         * Instantiates a new Local delivery task.
         *
         * @param request the request
         */
        LocalDeliveryTask(Request<?> request) {
            this.request = request;
        }

        @Override
        public void run() {
            ResponseWrapper responseWrapper;
            Request<?> localRequest = this.request;

            // Resolved when the task runs, not when it was queued, so each task uses the gateway
            // IP current at that moment.
            String gatewayIp = networkUtils.getGatewayIp(mobileSDKInitialCache.getAppContext());

            responseWrapper = new ResponseWrapper<>();

            String result;
            if (localRequest.isUseLocalAddress()) {
                // This branch uses only the timeout; body, port and the encryption flag are
                // ignored.
                result = networkUtils.bindSearchPort(gatewayIp, localRequest.getTimeout());
            } else {
                // A request that names no port goes to the gateway's local API port.
                int port = localRequest.getPort() == 0 ? DEFAULT_PORT : localRequest.getPort();
                result = networkUtils.sendMessageWithRetry(gatewayIp, localRequest.getBody(), localRequest.isEncrypted(), port, RETRY_COUNT);
            }

            responseWrapper.setResponse(result);
            responseWrapper.setCallback(localRequest.getCallback());
            // Per Request, this field carries the request code the session tells its requests
            // apart by.
            responseWrapper.setRetryCount(localRequest.getRetryCount());
            responseWrapper.setParams(localRequest.getParams());
            // The result string is handed on as it came back, with no check for null here.
            queueItemDeliverHelper.dispatch(localRequest, responseWrapper);
        }
    }
}
