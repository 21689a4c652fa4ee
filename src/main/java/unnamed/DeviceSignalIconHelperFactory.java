/*
 * Builds a new UserAccountService on each get() call from thirteen injected providers. Twelve of
 * them are resolved and passed, in a fixed order, to the UserAccountService constructor through
 * newInstance. The LocalTokenManager provider is resolved afterwards, and
 * UserAccountServiceInjector sets its value on the finished object. Dependencies are looked up
 * only inside get(), never in the constructor or in create, so building the factory resolves
 * nothing and each instance receives whatever the providers return at that moment.
 */
package unnamed;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@Tagged
@DaggerGenerated
@TypeMarker4
public final class DeviceSignalIconHelperFactory implements TypedProvider<UserAccountService> {
    /**
     * Each field keeps a provider, not a value; the value is fetched anew inside each get() call.
     */
    private final Provider<UserInfoParser> userInfoParserProvider;

    private final Provider<UserWrapper> userWrapperProvider;

    private final Provider<LoginBeanManager> loginBeanManagerProvider;

    private final Provider<XcAdapter> xcAdapterProvider;

    /**
     * Typed as BaseSharedPreferences and passed as the preferences argument of the
     * UserAccountService constructor.
     */
    private final Provider<BaseSharedPreferences> preferencesProvider;

    private final Provider<UserSdkCache> userSdkCacheProvider;

    private final Provider<SdkUrlManager> sdkUrlManagerProvider;

    private final Provider<CommonWrapper> commonWrapperProvider;

    private final Provider<InitParamCache> initParamCacheProvider;

    private final Provider<LoginService> loginServiceProvider;

    private final Provider<GatewayAuthManager> gatewayAuthManagerProvider;

    private final Provider<BaseControllerService> baseControllerServiceProvider;

    /**
     * This is the one provider not passed to the constructor; its value is set on the built
     * instance after construction, so the UserAccountService constructor cannot rely on it.
     */
    private final Provider<LocalTokenManager> localTokenManagerProvider;

    /**
     * Only stores the providers; none of them is called here.
     */
    public DeviceSignalIconHelperFactory(Provider<UserInfoParser> userInfoParserProvider,
            Provider<UserWrapper> userWrapperProvider, Provider<LoginBeanManager> loginBeanManagerProvider,
            Provider<XcAdapter> xcAdapterProvider,
            Provider<BaseSharedPreferences> preferencesProvider, Provider<UserSdkCache> userSdkCacheProvider,
            Provider<SdkUrlManager> sdkUrlManagerProvider, Provider<CommonWrapper> commonWrapperProvider, Provider<InitParamCache> initParamCacheProvider, Provider<LoginService> loginServiceProvider, Provider<GatewayAuthManager> gatewayAuthManagerProvider, Provider<BaseControllerService> baseControllerServiceProvider, Provider<LocalTokenManager> localTokenManagerProvider) {
        this.userInfoParserProvider = userInfoParserProvider;

        this.userWrapperProvider = userWrapperProvider;

        this.loginBeanManagerProvider = loginBeanManagerProvider;

        this.xcAdapterProvider = xcAdapterProvider;

        this.preferencesProvider = preferencesProvider;

        this.userSdkCacheProvider = userSdkCacheProvider;

        this.sdkUrlManagerProvider = sdkUrlManagerProvider;

        this.commonWrapperProvider = commonWrapperProvider;

        this.initParamCacheProvider = initParamCacheProvider;

        this.loginServiceProvider = loginServiceProvider;

        this.gatewayAuthManagerProvider = gatewayAuthManagerProvider;

        this.baseControllerServiceProvider = baseControllerServiceProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
    }

    /**
     * Static factory with the same arguments and order as the constructor; it adds no checks or
     * caching.
     */
    public static DeviceSignalIconHelperFactory create(Provider<UserInfoParser> userInfoParserProvider,
            Provider<UserWrapper> userWrapperProvider, Provider<LoginBeanManager> loginBeanManagerProvider,
            Provider<XcAdapter> xcAdapterProvider,
            Provider<BaseSharedPreferences> preferencesProvider, Provider<UserSdkCache> userSdkCacheProvider,
            Provider<SdkUrlManager> sdkUrlManagerProvider, Provider<CommonWrapper> commonWrapperProvider, Provider<InitParamCache> initParamCacheProvider, Provider<LoginService> loginServiceProvider, Provider<GatewayAuthManager> gatewayAuthManagerProvider, Provider<BaseControllerService> baseControllerServiceProvider, Provider<LocalTokenManager> localTokenManagerProvider) {
        return new DeviceSignalIconHelperFactory(userInfoParserProvider, userWrapperProvider, loginBeanManagerProvider, xcAdapterProvider, preferencesProvider, userSdkCacheProvider, sdkUrlManagerProvider, commonWrapperProvider, initParamCacheProvider, loginServiceProvider, gatewayAuthManagerProvider, baseControllerServiceProvider, localTokenManagerProvider);
    }

    /**
     * Takes already-resolved values, not providers, and builds the service without its
     * LocalTokenManager; the argument order follows the UserAccountService constructor.
     */
    public static UserAccountService newInstance(UserInfoParser userInfoParser, UserWrapper userWrapper, LoginBeanManager loginBeanManager, XcAdapter xcAdapter, BaseSharedPreferences preferences, UserSdkCache userSdkCache, SdkUrlManager sdkUrlManager, CommonWrapper commonWrapper, InitParamCache initParamCache, LoginService loginService, GatewayAuthManager gatewayAuthManager, BaseControllerService baseControllerService) {
        return new UserAccountService(userInfoParser, userWrapper, loginBeanManager, xcAdapter, preferences, userSdkCache, sdkUrlManager, commonWrapper, initParamCache, loginService, gatewayAuthManager, baseControllerService);
    }

    @Override
    public UserAccountService get() {
        // Every call yields a new UserAccountService; nothing is cached in this class, so any
        // sharing has to come from the providers themselves.
        UserAccountService instance = newInstance(userInfoParserProvider.get(), userWrapperProvider.get(), loginBeanManagerProvider.get(), xcAdapterProvider.get(), preferencesProvider.get(), userSdkCacheProvider.get(), sdkUrlManagerProvider.get(), commonWrapperProvider.get(), initParamCacheProvider.get(), loginServiceProvider.get(), gatewayAuthManagerProvider.get(), baseControllerServiceProvider.get());
        // Injection must follow construction: the instance has to exist before its
        // LocalTokenManager can be set, and it is returned only once that member is filled.
        UserAccountServiceInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        return instance;
    }
}
