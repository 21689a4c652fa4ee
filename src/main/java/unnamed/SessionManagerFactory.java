/*
 * Builds LoginService instances for dependency injection. It keeps one provider for each
 * LoginService constructor argument. Each call to get resolves eleven of them and passes them, in
 * constructor order, to newSession. The UserSessionService provider goes along unresolved, leaving
 * its resolution to LoginService. create and the public constructor are equivalent ways to build
 * the factory, and newSession can be called directly with dependencies that are already resolved.
 */
package unnamed;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue;

/**
 * The factory holds no LoginService of its own, so every get call constructs a new one.
 */
@InjectScopeMetadata
@InjectQualifierMetadata
@InjectGenerated
public final class SessionManagerFactory implements TypedProvider<LoginService> {
    /**
     * Providers are stored, not resolved; resolution happens only in get, again on each call.
     */
    private final Provider<NceFanSdkImplUtil> sdkImplUtilProvider;
    private final Provider<UserSdkCache> userSdkCacheProvider;
    /**
     * urlManagerProvider and secondUrlManagerProvider share the type SdkUrlManager, so only their
     * position tells them apart. Swapping them in the constructor, create or get would still
     * compile but would pass the managers to the wrong LoginService parameters.
     */
    private final Provider<SdkUrlManager> urlManagerProvider;
    private final Provider<BaseSharedPreferences> preferencesProvider;
    private final Provider<LoginBeanManager> loginBeanManagerProvider;
    private final Provider<LocalTokenManager> tokenManagerProvider;
    private final Provider<SdkConfig> sdkConfigProvider;
    private final Provider<RemoteDeliveryQueue> networkClientProvider;
    private final Provider<LoginServiceDependency> serviceDependencyProvider;
    private final Provider<SdkUrlManager> secondUrlManagerProvider;
    private final Provider<AppAuthApi> appAuthApiProvider;
    /**
     * Unlike the others, this provider is never resolved here; get passes the Provider itself
     * through.
     */
    private final Provider<UserSessionService> userSessionServiceProvider;

    public SessionManagerFactory(Provider<NceFanSdkImplUtil> sdkImplUtilProvider,
                                 Provider<UserSdkCache> userSdkCacheProvider,
                                 Provider<SdkUrlManager> urlManagerProvider,
                                 Provider<BaseSharedPreferences> preferencesProvider,
                                 Provider<LoginBeanManager> loginBeanManagerProvider,
                                 Provider<LocalTokenManager> tokenManagerProvider,
                                 Provider<SdkConfig> sdkConfigProvider,
                                 Provider<RemoteDeliveryQueue> networkClientProvider,
                                 Provider<LoginServiceDependency> serviceDependencyProvider,
                                 Provider<SdkUrlManager> secondUrlManagerProvider,
                                 Provider<AppAuthApi> appAuthApiProvider,
                                 Provider<UserSessionService> userSessionServiceProvider) {
        // Only stores references and calls none of the providers, so building the factory creates
        // no dependencies.
        this.sdkImplUtilProvider = sdkImplUtilProvider;
        this.userSdkCacheProvider = userSdkCacheProvider;
        this.urlManagerProvider = urlManagerProvider;
        this.preferencesProvider = preferencesProvider;
        this.loginBeanManagerProvider = loginBeanManagerProvider;
        this.tokenManagerProvider = tokenManagerProvider;
        this.sdkConfigProvider = sdkConfigProvider;
        this.networkClientProvider = networkClientProvider;
        this.serviceDependencyProvider = serviceDependencyProvider;
        this.secondUrlManagerProvider = secondUrlManagerProvider;
        this.appAuthApiProvider = appAuthApiProvider;
        this.userSessionServiceProvider = userSessionServiceProvider;
    }

    public static SessionManagerFactory create(Provider<NceFanSdkImplUtil> sdkImplUtilProvider,
                                               Provider<UserSdkCache> userSdkCacheProvider,
                                               Provider<SdkUrlManager> urlManagerProvider,
                                               Provider<BaseSharedPreferences> preferencesProvider,
                                               Provider<LoginBeanManager> loginBeanManagerProvider,
                                               Provider<LocalTokenManager> tokenManagerProvider,
                                               Provider<SdkConfig> sdkConfigProvider,
                                               Provider<RemoteDeliveryQueue> networkClientProvider,
                                               Provider<LoginServiceDependency> serviceDependencyProvider,
                                               Provider<SdkUrlManager> secondUrlManagerProvider,
                                               Provider<AppAuthApi> appAuthApiProvider,
                                               Provider<UserSessionService> userSessionServiceProvider) {
        // Takes the same parameters in the same order as the constructor and only forwards them.
        return new SessionManagerFactory(
                sdkImplUtilProvider,
                userSdkCacheProvider,
                urlManagerProvider,
                preferencesProvider,
                loginBeanManagerProvider,
                tokenManagerProvider,
                sdkConfigProvider,
                networkClientProvider,
                serviceDependencyProvider,
                secondUrlManagerProvider,
                appAuthApiProvider,
                userSessionServiceProvider
        );
    }

    public static LoginService newSession(NceFanSdkImplUtil nceFanSdkImplUtil,
                                          UserSdkCache userSdkCache,
                                          SdkUrlManager sdkUrlManager,
                                          BaseSharedPreferences baseSharedPreferences,
                                          LoginBeanManager loginBeanManager,
                                          LocalTokenManager localTokenManager,
                                          SdkConfig sdkConfig,
                                          RemoteDeliveryQueue remoteDeliveryQueue,
                                          LoginServiceDependency serviceDependency,
                                          SdkUrlManager secondSdkUrlManager,
                                          AppAuthApi appAuthApi,
                                          Provider<UserSessionService> userSessionServiceProvider) {
        // Every argument but the last is already resolved, and the last stays a provider. A new
        // LoginService is created on each call, and the argument order must match LoginService's
        // constructor, where the two SdkUrlManager values are told apart only by position.
        return new LoginService(
                nceFanSdkImplUtil,
                userSdkCache,
                sdkUrlManager,
                baseSharedPreferences,
                loginBeanManager,
                localTokenManager,
                sdkConfig,
                remoteDeliveryQueue,
                serviceDependency,
                secondSdkUrlManager,
                appAuthApi,
                userSessionServiceProvider
        );
    }

    @Override
    public LoginService get() {
        // Each call resolves the eleven providers again in field order, which mirrors newSession's
        // parameter list, and leaves the last one unresolved.
        return newSession(
                sdkImplUtilProvider.get(),
                userSdkCacheProvider.get(),
                urlManagerProvider.get(),
                preferencesProvider.get(),
                loginBeanManagerProvider.get(),
                tokenManagerProvider.get(),
                sdkConfigProvider.get(),
                networkClientProvider.get(),
                serviceDependencyProvider.get(),
                secondUrlManagerProvider.get(),
                appAuthApiProvider.get(),
                userSessionServiceProvider
        );
    }
}
