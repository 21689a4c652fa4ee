/*
 * Members injector for XcSystemService. It holds nine providers, and each injectMembers call takes
 * one instance from every provider and sets it on the service. Five values go through the
 * BaseDelegateServiceMembersInjector helpers and four through the DelegateServiceMembersInjector
 * helpers. Nothing is cached here, so whether injected objects are shared depends on the
 * providers.
 */
package unnamed;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@Tagged
@TypeMarker4
public final class ManagerMembersInjector implements InstanceInjector<XcSystemService> {

    private final Provider<BaseSharedPreferences> prefsProvider;

    private final Provider<LocalTokenManager> tokenManagerProvider;

    private final Provider<SdkUrlManager> urlManagerProvider;

    private final Provider<RequestDispatcher> dispatcherProvider;

    private final Provider<SdkConfig> configProvider;

    private final Provider<UserSdkCache> userCacheProvider;

    private final Provider<FileTransferManager> fileTransferProvider;

    private final Provider<LoginBeanManager> loginBeanProvider;

    private final Provider<SystemWrapper> systemWrapperProvider;

    /**
     * Each numbered parameter is stored in the field at the same position: preferences, tokens,
     * URL manager, dispatcher, config, user cache, file transfer, login bean, system wrapper.
     * Swapping arguments of the same type would go unnoticed.
     */
    public ManagerMembersInjector(Provider<BaseSharedPreferences> provider,
        Provider<LocalTokenManager> provider2, Provider<SdkUrlManager> provider3,
        Provider<RequestDispatcher> provider4, Provider<SdkConfig> provider5,
        Provider<UserSdkCache> provider6, Provider<FileTransferManager> provider7,
        Provider<LoginBeanManager> provider8, Provider<SystemWrapper> provider9) {
        this.prefsProvider = provider;
        this.tokenManagerProvider = provider2;
        this.urlManagerProvider = provider3;
        this.dispatcherProvider = provider4;
        this.configProvider = provider5;
        this.userCacheProvider = provider6;
        this.fileTransferProvider = provider7;
        this.loginBeanProvider = provider8;
        this.systemWrapperProvider = provider9;
    }

    /**
     * Static factory that passes the providers in the same order as the constructor and returns
     * the interface type.
     */
    public static InstanceInjector<XcSystemService> create(
        Provider<BaseSharedPreferences> provider, Provider<LocalTokenManager> provider2, Provider<SdkUrlManager> provider3, Provider<RequestDispatcher> provider4, Provider<SdkConfig> provider5, Provider<UserSdkCache> provider6, Provider<FileTransferManager> provider7, Provider<LoginBeanManager> provider8, Provider<SystemWrapper> provider9) {
        return new ManagerMembersInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    @Override
    public void injectMembers(XcSystemService systemService) {
        BaseDelegateServiceMembersInjector.injectBaseSharedPreferences(systemService, this.prefsProvider.get());
        BaseDelegateServiceMembersInjector.injectLocalTokenManager(systemService, this.tokenManagerProvider.get());
        // The helper names differ from the provider types: the URL manager is passed to
        // injectRestUtil, the dispatcher to injectRequestQueue and the config to
        // injectMobileSDKInitialCache.
        BaseDelegateServiceMembersInjector.injectRestUtil(systemService, this.urlManagerProvider.get());
        BaseDelegateServiceMembersInjector.injectRequestQueue(systemService, this.dispatcherProvider.get());
        BaseDelegateServiceMembersInjector.injectMobileSDKInitialCache(systemService, this.configProvider.get());
        DelegateServiceMembersInjector.injectUserSdkCache(systemService, this.userCacheProvider.get());
        DelegateServiceMembersInjector.injectFileTransferManager(systemService, this.fileTransferProvider.get());
        DelegateServiceMembersInjector.injectLoginBeanManager(systemService, this.loginBeanProvider.get());
        DelegateServiceMembersInjector.injectSystemWrapper(systemService, this.systemWrapperProvider.get());
    }
}
