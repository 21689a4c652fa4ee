/*
 * A Dagger members injector for ConsumerAppService that holds five providers. Each injectMembers
 * call takes one value from each provider and passes it to the matching static setter on
 * BaseDelegateServiceMembersInjector.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@ScopeMetadata
@DaggerGenerated
public final class SettingsMembersInjector implements lo7<ConsumerAppService> {
    private final Provider<BaseSharedPreferences> sharedPreferences;

    private final Provider<LocalTokenManager> tokenManager;

    private final Provider<SdkUrlManager> urlManagerProvider;

    private final Provider<RequestDispatcher> dispatcherProvider;

    private final Provider<SdkConfig> configProvider;

    public SettingsMembersInjector(Provider<BaseSharedPreferences> sharedPreferences, Provider<LocalTokenManager> tokenManager, Provider<SdkUrlManager> urlManagerProvider, Provider<RequestDispatcher> dispatcherProvider, Provider<SdkConfig> configProvider) {
        this.sharedPreferences = sharedPreferences;
        this.tokenManager = tokenManager;
        this.urlManagerProvider = urlManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.configProvider = configProvider;
    }

    public static lo7<ConsumerAppService> create(Provider<BaseSharedPreferences> sharedPreferences, Provider<LocalTokenManager> tokenManager, Provider<SdkUrlManager> urlManagerProvider, Provider<RequestDispatcher> dispatcherProvider, Provider<SdkConfig> configProvider) {
        return new SettingsMembersInjector(sharedPreferences, tokenManager, urlManagerProvider, dispatcherProvider, configProvider);
    }

    @Override
    public void injectMembers(ConsumerAppService instance) {
        BaseDelegateServiceMembersInjector.injectBaseSharedPreferences(instance, sharedPreferences.get());
        BaseDelegateServiceMembersInjector.injectLocalTokenManager(instance, tokenManager.get());
        // The setters are matched to providers by position, not by name. The URL manager goes to
        // injectRestUtil, the dispatcher to injectRequestQueue and the config to
        // injectMobileSDKInitialCache.
        BaseDelegateServiceMembersInjector.injectRestUtil(instance, urlManagerProvider.get());
        BaseDelegateServiceMembersInjector.injectRequestQueue(instance, dispatcherProvider.get());
        BaseDelegateServiceMembersInjector.injectMobileSDKInitialCache(instance, configProvider.get());
    }
}
