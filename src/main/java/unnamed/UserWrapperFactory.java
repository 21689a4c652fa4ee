/*
 * Dagger factory for UserWrapper. get() pulls preferences, SDK config, user SDK cache and URL
 * manager from four providers and passes them to newInstance, which calls the UserWrapper
 * constructor. create is the static way to build the factory.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserWrapperFactory implements Factory<UserWrapper> {
    private final Provider<SdkConfig> sdkConfigProvider;
    private final Provider<BaseSharedPreferences> preferencesProvider;
    private final Provider<SdkUrlManager> sdkUrlManagerProvider;
    private final Provider<UserSdkCache> userSdkCacheProvider;

    /**
     * Parameter order, shared by create, is preferences, config, cache, URL manager, which differs
     * from the field order; callers must pass providers in this order.
     */
    public UserWrapperFactory(Provider<BaseSharedPreferences> preferencesProvider, Provider<SdkConfig> sdkConfigProvider, Provider<UserSdkCache> userSdkCacheProvider, Provider<SdkUrlManager> sdkUrlManagerProvider) {
        this.preferencesProvider = preferencesProvider;
        this.sdkConfigProvider = sdkConfigProvider;
        this.userSdkCacheProvider = userSdkCacheProvider;
        this.sdkUrlManagerProvider = sdkUrlManagerProvider;
    }

    public static UserWrapperFactory create(Provider<BaseSharedPreferences> preferencesProvider, Provider<SdkConfig> sdkConfigProvider, Provider<UserSdkCache> userSdkCacheProvider, Provider<SdkUrlManager> sdkUrlManagerProvider) {
        return new UserWrapperFactory(preferencesProvider, sdkConfigProvider, userSdkCacheProvider, sdkUrlManagerProvider);
    }

    public static UserWrapper newInstance(BaseSharedPreferences baseSharedPreferences, SdkConfig sdkConfig, UserSdkCache userSdkCache, SdkUrlManager sdkUrlManager) {
        return new UserWrapper(baseSharedPreferences, sdkConfig, userSdkCache, sdkUrlManager);
    }

    @Override
    public UserWrapper get() {
        // Nothing is cached here: every call queries each provider again and builds a new
        // UserWrapper, so any sharing comes from the providers.
        return newInstance(this.preferencesProvider.get(), this.sdkConfigProvider.get(), this.userSdkCacheProvider.get(), this.sdkUrlManagerProvider.get());
    }
}
