/*
 * Dagger members injector for DpiNetworkService. It keeps five providers, and injectMembers takes
 * one instance from each and hands it to the matching static setter on
 * BaseDelegateServiceMembersInjector. create only forwards its arguments to the constructor, so
 * the argument order must match the fields they fill.
 */
package unnamed;

import dagger.MembersInjector;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@InjectorMarker
@Tagged
public final class DpiNetworkServiceMembersInjector implements MembersInjector<DpiNetworkService> {
    private final InstanceProvider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final InstanceProvider<LocalTokenManager> localTokenManagerProvider;

    private final InstanceProvider<SdkUrlManager> restUtilProvider;

    private final InstanceProvider<RequestDispatcher> requestQueueProvider;

    private final InstanceProvider<SdkConfig> mobileSDKInitialCacheProvider;

    /**
     * Providers are only stored here, not called; nothing is resolved until injectMembers runs.
     */
    public DpiNetworkServiceMembersInjector(InstanceProvider<BaseSharedPreferences> baseSharedPreferencesProvider, InstanceProvider<LocalTokenManager> localTokenManagerProvider, InstanceProvider<SdkUrlManager> restUtilProvider, InstanceProvider<RequestDispatcher> requestQueueProvider, InstanceProvider<SdkConfig> mobileSDKInitialCacheProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    public static MembersInjector<DpiNetworkService> create(InstanceProvider<BaseSharedPreferences> baseSharedPreferencesProvider, InstanceProvider<LocalTokenManager> localTokenManagerProvider, InstanceProvider<SdkUrlManager> restUtilProvider, InstanceProvider<RequestDispatcher> requestQueueProvider, InstanceProvider<SdkConfig> mobileSDKInitialCacheProvider) {
        return new DpiNetworkServiceMembersInjector(baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
    }

    @Override
    public void injectMembers(DpiNetworkService instance) {
        // get() is called on every injection, in this fixed order. The names differ from the
        // types: restUtilProvider supplies the SdkUrlManager, requestQueueProvider the
        // RequestDispatcher, and mobileSDKInitialCacheProvider the SdkConfig.
        BaseDelegateServiceMembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        BaseDelegateServiceMembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        BaseDelegateServiceMembersInjector.injectRestUtil(instance, restUtilProvider.get());
        BaseDelegateServiceMembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
        BaseDelegateServiceMembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
    }
}
