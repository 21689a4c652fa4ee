/*
 * Dagger factory that builds SpeedLimitControllerServiceImpl. get pulls two dependencies for the
 * constructor, then fills five more through InjectionHelper calls, one per provider. Each call to
 * get asks every provider again, so whether instances are shared depends on the providers passed
 * in.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SpeedLimitControllerServiceImplFactory implements Factory<SpeedLimitControllerServiceImpl> {
  // Each field holds a provider, not a value, so dependencies are resolved at every get call
  // rather than once at construction.
  private final Provider<SpeedLimitCommandBuilder> speedLimitCommandBuilderProvider;

  private final Provider<CommandPacketBuilder> commandPacketBuilderProvider;

  private final Provider<BaseSharedPreferences> sharedPreferencesProvider;

  private final Provider<LocalTokenManager> tokenManagerProvider;

  private final Provider<SdkUrlManager> sdkUrlManagerProvider;

  private final Provider<RequestDispatcher> requestDispatcherProvider;

  private final Provider<SdkConfig> sdkConfigProvider;

  public SpeedLimitControllerServiceImplFactory(Provider<SpeedLimitCommandBuilder> speedLimitCommandBuilderProvider,
      Provider<CommandPacketBuilder> commandPacketBuilderProvider,
      Provider<BaseSharedPreferences> sharedPreferencesProvider,
      Provider<LocalTokenManager> tokenManagerProvider, Provider<SdkUrlManager> sdkUrlManagerProvider,
      Provider<RequestDispatcher> requestDispatcherProvider, Provider<SdkConfig> sdkConfigProvider) {
    this.speedLimitCommandBuilderProvider = speedLimitCommandBuilderProvider;
    this.commandPacketBuilderProvider = commandPacketBuilderProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.sdkUrlManagerProvider = sdkUrlManagerProvider;
    this.requestDispatcherProvider = requestDispatcherProvider;
    this.sdkConfigProvider = sdkConfigProvider;
  }

  @Override
  public SpeedLimitControllerServiceImpl get() {
    // Constructor injection must happen first because the member injections below need an existing
    // instance to write into.
    SpeedLimitControllerServiceImpl instance = newInstance(speedLimitCommandBuilderProvider.get(), commandPacketBuilderProvider.get());
    InjectionHelper.injectBaseSharedPreferences(instance, sharedPreferencesProvider.get());
    InjectionHelper.injectLocalTokenManager(instance, tokenManagerProvider.get());
    // These five calls each take exactly one provider's value. Adding a dependency needs a new
    // provider field, a constructor parameter, a create parameter and a call here.
    InjectionHelper.injectRestUtil(instance, sdkUrlManagerProvider.get());
    InjectionHelper.injectRequestQueue(instance, requestDispatcherProvider.get());
    InjectionHelper.injectMobileSDKInitialCache(instance, sdkConfigProvider.get());
    return instance;
  }

  // Same as the constructor, with the parameters in the same order.
  public static SpeedLimitControllerServiceImplFactory create(
      Provider<SpeedLimitCommandBuilder> speedLimitCommandBuilderProvider,
      Provider<CommandPacketBuilder> commandPacketBuilderProvider,
      Provider<BaseSharedPreferences> sharedPreferencesProvider,
      Provider<LocalTokenManager> tokenManagerProvider, Provider<SdkUrlManager> sdkUrlManagerProvider,
      Provider<RequestDispatcher> requestDispatcherProvider, Provider<SdkConfig> sdkConfigProvider) {
    return new SpeedLimitControllerServiceImplFactory(speedLimitCommandBuilderProvider, commandPacketBuilderProvider, sharedPreferencesProvider, tokenManagerProvider, sdkUrlManagerProvider, requestDispatcherProvider, sdkConfigProvider);
  }

  // Runs only the constructor, so an instance made here lacks the five member injections that get
  // performs; callers must supply those themselves.
  public static SpeedLimitControllerServiceImpl newInstance(
      SpeedLimitCommandBuilder speedLimitCommandBuilder, CommandPacketBuilder commandPacketBuilder) {
    return new SpeedLimitControllerServiceImpl(speedLimitCommandBuilder, commandPacketBuilder);
  }
}
