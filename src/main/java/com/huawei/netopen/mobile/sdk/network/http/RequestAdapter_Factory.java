/*
 * Builds RequestAdapter instances for Dagger's assisted injection. The factory keeps providers for
 * SdkUrlManager, DispatchingRunner and SdkConfig, and get passes what they return together with
 * the caller's Request to the constructor. The providers are asked again for every adapter.
 * Argument order in newInstance follows the constructor: URL manager, dispatcher, request, then
 * config.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import javax.inject.Provider;

import com.huawei.netopen.mobile.sdk.network.Request;

import unnamed.Tagged;
import dagger.internal.ScopeMetadata;
import unnamed.SdkUrlManager;
import unnamed.SdkConfig;
import unnamed.TypeMarker4;
import unnamed.DispatchingRunner;

@Tagged
@ScopeMetadata
@TypeMarker4
public final class RequestAdapter_Factory {
    private final Provider<SdkUrlManager> restUtilProvider;

    private final Provider<DispatchingRunner> queueItemDeliverHelperProvider;

    private final Provider<SdkConfig> mobileSDKInitialCacheProvider;

    public RequestAdapter_Factory(Provider<SdkUrlManager> restUtilProvider,
            Provider<DispatchingRunner> queueItemDeliverHelperProvider,
            Provider<SdkConfig> mobileSDKInitialCacheProvider) {
        this.restUtilProvider = restUtilProvider;
        this.queueItemDeliverHelperProvider = queueItemDeliverHelperProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    public static RequestAdapter_Factory create(Provider<SdkUrlManager> restUtilProvider,
            Provider<DispatchingRunner> queueItemDeliverHelperProvider,
            Provider<SdkConfig> mobileSDKInitialCacheProvider) {
        return new RequestAdapter_Factory(restUtilProvider, queueItemDeliverHelperProvider, mobileSDKInitialCacheProvider);
    }

    public static RequestAdapter newInstance(SdkUrlManager restUtil,
            DispatchingRunner queueItemDeliverHelper, Request request,
            SdkConfig mobileSDKInitialCache) {
        return new RequestAdapter(restUtil, queueItemDeliverHelper, request, mobileSDKInitialCache);
    }

    /**
     * The caller's Request takes the third constructor slot, between the dispatcher and the
     * config.
     */
    public RequestAdapter get(Request request) {
        return newInstance(this.restUtilProvider.get(), this.queueItemDeliverHelperProvider.get(), request,
                this.mobileSDKInitialCacheProvider.get());
    }
}
