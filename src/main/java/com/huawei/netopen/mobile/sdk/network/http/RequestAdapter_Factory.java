package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.mobile.sdk.network.Request;

import unnamed.Tagged;
import unnamed.FactoryMetadata;
import unnamed.SdkUrlManager;
import unnamed.SdkConfig;
import unnamed.TypeMarker4;
import unnamed.Provider3;
import unnamed.DispatchingRunner;

@Tagged
@FactoryMetadata
@TypeMarker4
public final class RequestAdapter_Factory {
    private final Provider3<SdkUrlManager> restUtilProvider;

    private final Provider3<DispatchingRunner> queueItemDeliverHelperProvider;

    private final Provider3<SdkConfig> mobileSDKInitialCacheProvider;

    public RequestAdapter_Factory(Provider3<SdkUrlManager> restUtilProvider,
            Provider3<DispatchingRunner> queueItemDeliverHelperProvider,
            Provider3<SdkConfig> mobileSDKInitialCacheProvider) {
        this.restUtilProvider = restUtilProvider;
        this.queueItemDeliverHelperProvider = queueItemDeliverHelperProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    public static RequestAdapter_Factory create(Provider3<SdkUrlManager> restUtilProvider,
            Provider3<DispatchingRunner> queueItemDeliverHelperProvider,
            Provider3<SdkConfig> mobileSDKInitialCacheProvider) {
        return new RequestAdapter_Factory(restUtilProvider, queueItemDeliverHelperProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * Bypasses the providers. Null arguments are still rejected by the constructor.
     */
    public static RequestAdapter newInstance(SdkUrlManager restUtil,
            DispatchingRunner queueItemDeliverHelper, Request request,
            SdkConfig mobileSDKInitialCache) {
        return new RequestAdapter(restUtil, queueItemDeliverHelper, request, mobileSDKInitialCache);
    }

    /**
     * The providers are queried again on every call.
     */
    public RequestAdapter get(Request request) {
        return newInstance(this.restUtilProvider.get(), this.queueItemDeliverHelperProvider.get(), request,
                this.mobileSDKInitialCacheProvider.get());
    }
}
