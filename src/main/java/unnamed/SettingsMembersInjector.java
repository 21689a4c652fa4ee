package unnamed;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

/**
 * Fills the inherited base delegate service fields of ConsumerAppService, one provider per field.
 */
@faa
@r92
public final class SettingsMembersInjector implements lo7<ConsumerAppService> {
    private final u7a<BaseSharedPreferences> sharedPreferences;

    private final u7a<LocalTokenManager> tokenManager;

    private final u7a<SdkUrlManager> urlManagerProvider;

    private final u7a<RequestDispatcher> dispatcherProvider;

    private final u7a<SdkConfig> configProvider;

    public SettingsMembersInjector(u7a<BaseSharedPreferences> sharedPreferences, u7a<LocalTokenManager> tokenManager, u7a<SdkUrlManager> urlManagerProvider, u7a<RequestDispatcher> dispatcherProvider, u7a<SdkConfig> configProvider) {
        this.sharedPreferences = sharedPreferences;
        this.tokenManager = tokenManager;
        this.urlManagerProvider = urlManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.configProvider = configProvider;
    }

    public static lo7<ConsumerAppService> create(u7a<BaseSharedPreferences> sharedPreferences, u7a<LocalTokenManager> tokenManager, u7a<SdkUrlManager> urlManagerProvider, u7a<RequestDispatcher> dispatcherProvider, u7a<SdkConfig> configProvider) {
        return new SettingsMembersInjector(sharedPreferences, tokenManager, urlManagerProvider, dispatcherProvider, configProvider);
    }

    /**
     * Each provider is read with get() on every injection, so whether instances are shared depends
     * on the provider's scope. Note the pairing: the URL manager goes to injectRestUtil, the
     * dispatcher to injectRequestQueue and the config to injectMobileSDKInitialCache.
     */
    @Override
    public void injectMembers(ConsumerAppService instance) {
        BaseDelegateServiceMembersInjector.injectBaseSharedPreferences(instance, sharedPreferences.get());
        BaseDelegateServiceMembersInjector.injectLocalTokenManager(instance, tokenManager.get());
        BaseDelegateServiceMembersInjector.injectRestUtil(instance, urlManagerProvider.get());
        BaseDelegateServiceMembersInjector.injectRequestQueue(instance, dispatcherProvider.get());
        BaseDelegateServiceMembersInjector.injectMobileSDKInitialCache(instance, configProvider.get());
    }
}
