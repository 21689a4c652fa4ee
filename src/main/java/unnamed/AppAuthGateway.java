package unnamed;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;

import javax.inject.Provider;

/**
 * Builds each LoginTask from the injected parts, read from their providers at that moment, and
 * the three values of the call.
 */
public final class AppAuthGateway {
    private final Provider<BaseSharedPreferences> sharedPreferencesProvider;

    private final Provider<LoginParamsBuilder> loginParamsBuilderProvider;

    private final Provider<UserSdkCache> userSdkCacheProvider;

    private final Provider<SdkConfig> sdkConfigProvider;

    public AppAuthGateway(Provider<BaseSharedPreferences> sharedPreferencesProvider,
                          Provider<LoginParamsBuilder> loginParamsBuilderProvider,
                          Provider<UserSdkCache> userSdkCacheProvider, Provider<SdkConfig> sdkConfigProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.loginParamsBuilderProvider = loginParamsBuilderProvider;
        this.userSdkCacheProvider = userSdkCacheProvider;
        this.sdkConfigProvider = sdkConfigProvider;
    }

    public static AppAuthGateway create(Provider<BaseSharedPreferences> sharedPreferencesProvider,
                                        Provider<LoginParamsBuilder> loginParamsBuilderProvider,
                                        Provider<UserSdkCache> userSdkCacheProvider,
                                        Provider<SdkConfig> sdkConfigProvider) {
        return new AppAuthGateway(sharedPreferencesProvider, loginParamsBuilderProvider, userSdkCacheProvider,
                sdkConfigProvider);
    }

    public LoginTask authenticate(LoginService loginService, TokenHandle tokenHandle,
                                  Callback<AppAuthResult> callback) {
        return new LoginTask(sharedPreferencesProvider.get(), loginParamsBuilderProvider.get(),
                userSdkCacheProvider.get(), loginService, tokenHandle, callback, sdkConfigProvider.get());
    }
}
