/*
 * Sends REMOTE-type requests, which for a Request means any method but TCP, over HTTP. deliver
 * builds a task on the caller's thread and runs it on the ThreadUtils executor. createTask first
 * turns the request into an HttpRequest, either adapting a Request through the adapter factory or
 * passing an HttpRequest through. It then wraps that in an HttpNetwork with the response handler
 * picked by the configured app type. Only the Lazy handler for that app type is resolved.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.mobile.sdk.network.http.HttpNetwork;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapterFactory;

import unnamed.ConsumerResponseHandler;
import unnamed.EplusResponseHandler;
import javax.inject.Inject;
import androidx.annotation.Keep;
import dagger.Lazy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.huawei.netopen.common.util.ThreadUtils;
import unnamed.SdkConfig;
import unnamed.SdkUrlManager;
import unnamed.SensitiveLogger;
import unnamed.TokenRefreshInterceptor;

@Keep
public class RemoteDeliveryQueue extends DeliveryQueue {
    private static final String logTag = "com.huawei.netopen.mobile.sdk.network.c";

    @NonNull
    private final ThreadUtils threadUtils;
    @NonNull
    private final RequestAdapterFactory requestAdapterFactory;
    @NonNull
    private final SdkUrlManager restUtil;
    @NonNull
    private final HwHttpUrlConnectionFactory hwHttpUrlConnectionFactory;
    @NonNull
    private final SdkConfig mobileSDKInitialCache;
    /**
     * Each handler is built only once its app type first asks for it, and Dagger's Lazy returns
     * that same instance on later calls.
     */
    @NonNull
    private final Lazy<EplusResponseHandler> eplusResponseHandler;
    @NonNull
    private final Lazy<ConsumerResponseHandler> consumerResponseHandler;
    @NonNull
    private final Lazy<TokenRefreshInterceptor> maintenanceResponseHandler;

    @Inject
    @Keep
    public RemoteDeliveryQueue(
        @NonNull ThreadUtils threadUtils,
        @NonNull RequestAdapterFactory requestAdapterFactory,
        @NonNull SdkUrlManager restUtil,
        @NonNull HwHttpUrlConnectionFactory hwHttpUrlConnectionFactory,
        @NonNull SdkConfig mobileSDKInitialCache,
        @NonNull Lazy<EplusResponseHandler> eplusResponseHandler,
        @NonNull Lazy<ConsumerResponseHandler> consumerResponseHandler,
        @NonNull Lazy<TokenRefreshInterceptor> maintenanceResponseHandler) {
        super();
        // Every dependency is checked before any field is set, and a failed check throws so no
        // queue reference escapes.
        if (threadUtils == null) {
            throw new IllegalArgumentException("threadUtils is marked non-null but is null");
        }
        if (requestAdapterFactory == null) {
            throw new IllegalArgumentException("requestAdapterFactory is marked non-null but is null");
        }
        if (restUtil == null) {
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        }
        if (hwHttpUrlConnectionFactory == null) {
            throw new IllegalArgumentException("hwHttpUrlConnectionFactory is marked non-null but is null");
        }
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        if (eplusResponseHandler == null) {
            throw new IllegalArgumentException("eplusResponseHandler is marked non-null but is null");
        }
        if (consumerResponseHandler == null) {
            throw new IllegalArgumentException("consumerResponseHandler is marked non-null but is null");
        }
        if (maintenanceResponseHandler == null) {
            throw new IllegalArgumentException("maintenanceResponseHandler is marked non-null but is null");
        }
        this.threadUtils = threadUtils;
        this.requestAdapterFactory = requestAdapterFactory;
        this.restUtil = restUtil;
        this.hwHttpUrlConnectionFactory = hwHttpUrlConnectionFactory;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
        this.eplusResponseHandler = eplusResponseHandler;
        this.consumerResponseHandler = consumerResponseHandler;
        this.maintenanceResponseHandler = maintenanceResponseHandler;
    }

    /**
     * A Request with no method set also counts as REMOTE, since only TCP maps to LOCAL, so it is
     * accepted here.
     */
    @Override
    protected <T> boolean accepts(@NonNull NetworkRequest<T> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        return request.getRequestType() == NetworkRequest.RequestType.REMOTE;
    }

    @Override
    protected <T> void deliver(@NonNull NetworkRequest<T> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        // Adapting the request happens here, on the calling thread; only the HttpNetwork's run
        // executes on the executor.
        this.threadUtils.getExecutor().execute(this.createTask(request));
    }

    @Nullable
    protected <T> HttpRequest<?> toHttpRequest(@NonNull NetworkRequest<T> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        // A Request is checked first and rebuilt by the adapter. An HttpRequest is already in the
        // needed shape and is returned as the same object.
        if (request instanceof Request) {
            return requestAdapterFactory.create((Request<?>) request).adapt();
        } else if (request instanceof HttpRequest) {
            return (HttpRequest<?>) request;
        } else {
            // Any other NetworkRequest type is logged by class name and yields null.
            SensitiveLogger.errorFormat(logTag, "Input request instance is in unsupported type: %s", request.getClass().getName());
            return null;
        }
    }

    /**
     * Never returns null itself, but the HttpRequest inside may be null when toHttpRequest
     * rejected the type.
     */
    @NonNull
    protected <T> Runnable createTask(@NonNull NetworkRequest<T> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        // The app type is read for each task, so a change in config takes effect on the next
        // delivery. Example: MAINTENANCE uses the TokenRefreshInterceptor handler, and EPLUS uses
        // its own handler.
        switch (mobileSDKInitialCache.getAppType()) {
            case EPLUS:
                return new HttpNetwork<>(restUtil, hwHttpUrlConnectionFactory, this.toHttpRequest(request), eplusResponseHandler.get());
            case MAINTENANCE:
                return new HttpNetwork<>(restUtil, hwHttpUrlConnectionFactory, this.toHttpRequest(request), maintenanceResponseHandler.get());
            // Every app type other than EPLUS and MAINTENANCE falls here to the consumer handler.
            default:
                return new HttpNetwork<>(restUtil, hwHttpUrlConnectionFactory, this.toHttpRequest(request), consumerResponseHandler.get());
        }
    }
}
