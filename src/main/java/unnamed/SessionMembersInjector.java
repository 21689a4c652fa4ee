/*
 * Injects five dependencies into a NasStorageService. The constructor keeps each Provider, and
 * every injectMembers call asks each one for a value and hands it to the matching static injector
 * of BaseDelegateServiceMembersInjector. create is a static factory that does the same as the
 * constructor.
 */
package unnamed;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@TypeMarker4
@GeneratedCode
public final class SessionMembersInjector implements InstanceMembersInjector<NasStorageService> {
  private final Provider<BaseSharedPreferences> sharedPreferencesProvider;

  private final Provider<LocalTokenManager> localTokenManagerProvider;

  private final Provider<SdkUrlManager> sdkUrlManagerProvider;

  private final Provider<RequestDispatcher> requestDispatcherProvider;

  private final Provider<SdkConfig> sdkConfigProvider;

  /**
   * Providers are only stored here, so construction does no dependency lookups.
   */
  public SessionMembersInjector(Provider<BaseSharedPreferences> sharedPreferencesProvider,
      Provider<LocalTokenManager> localTokenManagerProvider,
      Provider<SdkUrlManager> sdkUrlManagerProvider, Provider<RequestDispatcher> requestDispatcherProvider,
      Provider<SdkConfig> sdkConfigProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.localTokenManagerProvider = localTokenManagerProvider;
    this.sdkUrlManagerProvider = sdkUrlManagerProvider;
    this.requestDispatcherProvider = requestDispatcherProvider;
    this.sdkConfigProvider = sdkConfigProvider;
  }

  public static InstanceMembersInjector<NasStorageService> create(
      Provider<BaseSharedPreferences> sharedPreferencesProvider,
      Provider<LocalTokenManager> localTokenManagerProvider,
      Provider<SdkUrlManager> sdkUrlManagerProvider, Provider<RequestDispatcher> requestDispatcherProvider,
      Provider<SdkConfig> sdkConfigProvider) {
    return new SessionMembersInjector(sharedPreferencesProvider, localTokenManagerProvider, sdkUrlManagerProvider, requestDispatcherProvider, sdkConfigProvider);
  }

  @Override
  public void injectMembers(NasStorageService instance) {
    // Pairings go by position, not by name: the SdkUrlManager goes to injectRestUtil, the
    // RequestDispatcher to injectRequestQueue and the SdkConfig to injectMobileSDKInitialCache.
    // Providers are queried on every call, so whether two injected services share an object
    // depends on how each provider is bound.
    BaseDelegateServiceMembersInjector.injectBaseSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseDelegateServiceMembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
    BaseDelegateServiceMembersInjector.injectRestUtil(instance, sdkUrlManagerProvider.get());
    BaseDelegateServiceMembersInjector.injectRequestQueue(instance, requestDispatcherProvider.get());
    BaseDelegateServiceMembersInjector.injectMobileSDKInitialCache(instance, sdkConfigProvider.get());
  }
}
