/*
 * Builds HwHttpUrlConnection instances for Dagger's assisted injection. The factory holds
 * providers for HttpConnector, BaseSharedPreferences and LocalTokenManager, and get combines what
 * they return with the caller's HttpRequest. The providers are asked again on every get, so
 * whether two connections share the same collaborators depends on how those providers are scoped.
 * newInstance is the plain constructor call both paths end in, and it keeps the constructor's null
 * checks.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

import unnamed.Tagged;
import dagger.internal.ScopeMetadata;
import unnamed.HttpConnector;
import unnamed.TypeMarker4;

@Tagged
@ScopeMetadata
@TypeMarker4
public final class HwHttpUrlConnection_Factory {
    /**
     * Each provider is asked anew on every get, never cached here.
     */
    private final Provider<HttpConnector> commonUtilProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;


    public HwHttpUrlConnection_Factory(Provider<HttpConnector> commonUtilProvider,
                                       Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
                                       Provider<LocalTokenManager> localTokenManagerProvider) {
        this.commonUtilProvider = commonUtilProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
    }

    public static HwHttpUrlConnection_Factory create(Provider<HttpConnector> commonUtilProvider,
                                                     Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
                                                     Provider<LocalTokenManager> localTokenManagerProvider) {
        return new HwHttpUrlConnection_Factory(commonUtilProvider, baseSharedPreferencesProvider,
                localTokenManagerProvider);
    }

    /**
     * Calls the constructor directly, so a null argument still raises IllegalArgumentException
     * there.
     */
    public static HwHttpUrlConnection newInstance(HttpConnector commonUtil,
                                                  BaseSharedPreferences baseSharedPreferences, LocalTokenManager localTokenManager, HttpRequest<?> req) {
        return new HwHttpUrlConnection(commonUtil, baseSharedPreferences, localTokenManager, req);
    }

    /**
     * Asks each provider for a value at this moment, then pairs the values with the caller's
     * request.
     */
    public HwHttpUrlConnection get(HttpRequest<?> req) {
        return newInstance(this.commonUtilProvider.get(), this.baseSharedPreferencesProvider.get(),
                this.localTokenManagerProvider.get(), req);
    }
}
