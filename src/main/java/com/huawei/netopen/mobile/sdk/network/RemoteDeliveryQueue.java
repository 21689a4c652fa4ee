package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.mobile.sdk.network.http.HttpNetwork;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapterFactory;

import unnamed.ConsumerResponseHandler;
import unnamed.EplusResponseHandler;
import unnamed.Inject;
import unnamed.Keep;
import unnamed.Keep2;
import dagger.Lazy;
import unnamed.NonNull2;
import unnamed.Nullable2;
import com.huawei.netopen.common.util.ThreadUtils;
import unnamed.SdkConfig;
import unnamed.SdkUrlManager;
import unnamed.SensitiveLogger;
import unnamed.TokenRefreshInterceptor;

@Keep
public class RemoteDeliveryQueue extends DeliveryQueue {
    private static final String logTag = "com.huawei.netopen.mobile.sdk.network.c";

    @NonNull2
    private final ThreadUtils threadUtils;
    @NonNull2
    private final RequestAdapterFactory requestAdapterFactory;
    @NonNull2
    private final SdkUrlManager restUtil;
    @NonNull2
    private final HwHttpUrlConnectionFactory hwHttpUrlConnectionFactory;
    @NonNull2
    private final SdkConfig mobileSDKInitialCache;
    @NonNull2
    private final Lazy<EplusResponseHandler> eplusResponseHandler;
    @NonNull2
    private final Lazy<ConsumerResponseHandler> consumerResponseHandler;
    @NonNull2
    private final Lazy<TokenRefreshInterceptor> maintenanceResponseHandler;

    /**
     * Every dependency is checked here, so a missing one fails at construction rather than when a
     * request is sent.
     */
    @Inject
    @Keep2
    public RemoteDeliveryQueue(
        @NonNull2 ThreadUtils threadUtils,
        @NonNull2 RequestAdapterFactory requestAdapterFactory,
        @NonNull2 SdkUrlManager restUtil,
        @NonNull2 HwHttpUrlConnectionFactory hwHttpUrlConnectionFactory,
        @NonNull2 SdkConfig mobileSDKInitialCache,
        @NonNull2 Lazy<EplusResponseHandler> eplusResponseHandler,
        @NonNull2 Lazy<ConsumerResponseHandler> consumerResponseHandler,
        @NonNull2 Lazy<TokenRefreshInterceptor> maintenanceResponseHandler) {
        super();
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

    @Override
    protected <T> boolean accepts(@NonNull2 NetworkRequest<T> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        // Any Request whose method is not TCP is accepted here.
        return request.getRequestType() == NetworkRequest.RequestType.REMOTE;
    }

    @Override
    protected <T> void deliver(@NonNull2 NetworkRequest<T> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        // The task runs on the executor, so dispatch returns before the HTTP call is made.
        this.threadUtils.getExecutor().execute(this.createTask(request));
    }

    @Nullable2
    protected <T> HttpRequest<?> toHttpRequest(@NonNull2 NetworkRequest<T> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        // A Request is adapted through the factory, and an HttpRequest is used as it is. Any other
        // type is logged and yields null.
        if (request instanceof Request) {
            return requestAdapterFactory.create((Request<?>) request).adapt();
        } else if (request instanceof HttpRequest) {
            return (HttpRequest<?>) request;
        } else {
            SensitiveLogger.errorFormat(logTag, "Input request instance is in unsupported type: %s", request.getClass().getName());
            return null;
        }
    }

    @NonNull2
    protected <T> Runnable createTask(@NonNull2 NetworkRequest<T> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        // get() is called only on the handler that matches the current app type. Any type other
        // than EPLUS or MAINTENANCE uses the consumer handler.
        switch (mobileSDKInitialCache.getAppType()) {
            case EPLUS:
                return new HttpNetwork<>(restUtil, hwHttpUrlConnectionFactory, this.toHttpRequest(request), eplusResponseHandler.get());
            case MAINTENANCE:
                return new HttpNetwork<>(restUtil, hwHttpUrlConnectionFactory, this.toHttpRequest(request), maintenanceResponseHandler.get());
            default:
                return new HttpNetwork<>(restUtil, hwHttpUrlConnectionFactory, this.toHttpRequest(request), consumerResponseHandler.get());
        }
    }
}
