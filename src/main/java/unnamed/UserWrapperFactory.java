package unnamed;

import com.huawei.netopen.common.util.BaseSharedPreferences;

/**
 * Factory whose get builds a new UserWrapper on every call; nothing is cached here.
 */
@faa
@i8b
@r92
public final class UserWrapperFactory implements qp3<UserWrapper> {
    private final u7a<SdkConfig> sdkConfigProvider;
    private final u7a<BaseSharedPreferences> preferencesProvider;
    private final u7a<SdkUrlManager> sdkUrlManagerProvider;
    private final u7a<UserSdkCache> userSdkCacheProvider;

    /**
     * Argument order is preferences, config, cache, URL manager, matching newInstance and the
     * UserWrapper constructor; field declaration order does not matter.
     */
    public UserWrapperFactory(u7a<BaseSharedPreferences> preferencesProvider, u7a<SdkConfig> sdkConfigProvider, u7a<UserSdkCache> userSdkCacheProvider, u7a<SdkUrlManager> sdkUrlManagerProvider) {
        this.preferencesProvider = preferencesProvider;
        this.sdkConfigProvider = sdkConfigProvider;
        this.userSdkCacheProvider = userSdkCacheProvider;
        this.sdkUrlManagerProvider = sdkUrlManagerProvider;
    }

    public static UserWrapperFactory create(u7a<BaseSharedPreferences> preferencesProvider, u7a<SdkConfig> sdkConfigProvider, u7a<UserSdkCache> userSdkCacheProvider, u7a<SdkUrlManager> sdkUrlManagerProvider) {
        return new UserWrapperFactory(preferencesProvider, sdkConfigProvider, userSdkCacheProvider, sdkUrlManagerProvider);
    }

    public static UserWrapper newInstance(BaseSharedPreferences baseSharedPreferences, SdkConfig sdkConfig, UserSdkCache userSdkCache, SdkUrlManager sdkUrlManager) {
        return new UserWrapper(baseSharedPreferences, sdkConfig, userSdkCache, sdkUrlManager);
    }

    @Override
    public UserWrapper get() {
        // Each provider is read at call time, so every wrapper gets the providers' current values.
        return newInstance(this.preferencesProvider.get(), this.sdkConfigProvider.get(), this.userSdkCacheProvider.get(), this.sdkUrlManagerProvider.get());
    }
}
