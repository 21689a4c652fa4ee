/*
 * A Dagger provider that builds a new ThirdAuthParam on each get. It resolves an HttpConnector and
 * an SdkUrlManager from its two providers at the moment of the call. create wraps the providers in
 * a factory. newInstance calls the constructor directly, for callers that already hold both
 * dependencies.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import unnamed.Tagged;
import unnamed.SdkUrlManager;
import unnamed.HttpConnector;
import unnamed.TypedProvider;
import unnamed.TypeMarker4;

/**
 * ThirdAuthParam_Factory
 *
 */
@Tagged
@DaggerGenerated
@TypeMarker4
public final class ThirdAuthParam_Factory implements TypedProvider<ThirdAuthParam> {
    private final Provider<HttpConnector> commonUtilProvider;

    private final Provider<SdkUrlManager> utilProvider;

    public ThirdAuthParam_Factory(Provider<HttpConnector> commonUtilProvider, Provider<SdkUrlManager> utilProvider) {
        this.commonUtilProvider = commonUtilProvider;
        this.utilProvider = utilProvider;
    }

    @Override
    public ThirdAuthParam get() {
        // Both providers are queried on every call. Each result is therefore a fresh object
        // carrying the device id and SDK version current at that time.
        return newInstance(commonUtilProvider.get(), utilProvider.get());
    }

    public static ThirdAuthParam_Factory create(Provider<HttpConnector> commonUtilProvider,
            Provider<SdkUrlManager> utilProvider) {
        return new ThirdAuthParam_Factory(commonUtilProvider, utilProvider);
    }

    public static ThirdAuthParam newInstance(HttpConnector httpConnector, SdkUrlManager sdkUrlManager) {
        return new ThirdAuthParam(httpConnector, sdkUrlManager);
    }

}
