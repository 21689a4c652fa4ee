package com.huawei.netopen.mobile.sdk.network;

import javax.inject.Inject;
import androidx.annotation.Keep;
import unnamed.NetworkPluginConfig;
import androidx.annotation.NonNull;
import unnamed.SdkRequestContext;
import unnamed.RequestHandler;
import unnamed.SensitiveLogger;

/**
 * The type Delivery queue.
 */
public abstract class DeliveryQueue {

    /**
     * The constant REMOTE_TRANSPORT.
     */
    public static final String REMOTE_TRANSPORT = "REMOTE_HTTP";

    /**
     * The constant LOCAL_TRANSPORT.
     */
    public static final String LOCAL_TRANSPORT = "LOCAL_TCP";

    private static final String logTag = "com.huawei.netopen.mobile.sdk.network.a";

    /**
     * Both fields are filled by DeliveryQueueMembersInjector after construction and stay null
     * until then.
     */
    @Inject
    protected NetworkPluginConfig requestHandlerRepository;

    @Inject
    protected SdkRequestContext requestContext;

    @Keep
    public DeliveryQueue() {
    }

    /**
     * Dispatch.
     *
     * @param <T> the type parameter
     * @param request the request
     */
    public <T> void dispatch(@NonNull NetworkRequest<T> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        // A request this queue does not accept is dropped without error. Handlers run before
        // delivery, so deliver sees the processed request.
        if (this.accepts(request)) {
            this.deliver(this.applyHandlers(request));
        }
    }

    /**
     * Accepts boolean.
     *
     * @param <T> the type parameter
     * @param request the request
     * @return the boolean
     */
    protected abstract <T> boolean accepts(@NonNull NetworkRequest<T> request);

    /**
     * Deliver.
     *
     * @param <T> the type parameter
     * @param request the request
     */
    protected abstract <T> void deliver(@NonNull NetworkRequest<T> request);

    /**
     * Apply handlers network request.
     *
     * @param <T> the type parameter
     * @param request the request
     * @return the network request
     */
    protected <T> NetworkRequest<T> applyHandlers(@NonNull NetworkRequest<T> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        NetworkRequest<T> processed = request;

        // Without an injected repository, delivery still goes ahead with the request unchanged.
        if (requestHandlerRepository == null) {
            SensitiveLogger.warn(logTag, "No request handler registered!");
            return processed;
        }

        // With an empty plugin list, the input request is returned unchanged.
        for (RequestHandler handler : requestHandlerRepository.getNetworkPlugins()) {
            SensitiveLogger.debugFormat(logTag, "Applying handler: %s", handler.getName());
            processed = handler.intercept(processed, requestContext);
        }

        return processed;
    }
}
