/*
 * Dagger factory that builds FamilyManager objects from six injected providers. The constructor
 * and create only store the providers, and no dependency is resolved until get. get asks each
 * provider for its value in constructor order and passes the values to newInstance. Each get call
 * therefore constructs a new FamilyManager, and any sharing of dependencies depends on the
 * providers themselves.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import com.huawei.netopen.common.util.BaseSharedPreferences;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FamilyManagerFactory implements Factory<FamilyManager> {
  /**
   * The six Provider fields are read only in get, in the order that FamilyManager's constructor
   * expects.
   */
  private final Provider<FamilyGatewayManager> familyGwManagerProvider;

  private final Provider<UserFamilyManageWrapper> userFamilyManageWrapperProvider;

  private final Provider<UserSdkCache> userSdkCacheProvider;

  private final Provider<XcAdapter> xcManagerProvider;

  private final Provider<BaseControllerService> controllerServiceProvider;

  private final Provider<BaseSharedPreferences> sharedpreferencesProvider;

  public FamilyManagerFactory(Provider<FamilyGatewayManager> familyGwManagerProvider,
      Provider<UserFamilyManageWrapper> userFamilyManageWrapperProvider,
      Provider<UserSdkCache> userSdkCacheProvider, Provider<XcAdapter> xcManagerProvider,
      Provider<BaseControllerService> controllerServiceProvider,
      Provider<BaseSharedPreferences> sharedpreferencesProvider) {
    this.familyGwManagerProvider = familyGwManagerProvider;
    this.userFamilyManageWrapperProvider = userFamilyManageWrapperProvider;
    this.userSdkCacheProvider = userSdkCacheProvider;
    this.xcManagerProvider = xcManagerProvider;
    this.controllerServiceProvider = controllerServiceProvider;
    this.sharedpreferencesProvider = sharedpreferencesProvider;
  }

  /**
   * Same as the constructor; it gives callers a static way to build the factory.
   */
  public static FamilyManagerFactory create(Provider<FamilyGatewayManager> familyGwManagerProvider,
      Provider<UserFamilyManageWrapper> userFamilyManageWrapperProvider,
      Provider<UserSdkCache> userSdkCacheProvider, Provider<XcAdapter> xcManagerProvider,
      Provider<BaseControllerService> controllerServiceProvider,
      Provider<BaseSharedPreferences> sharedpreferencesProvider) {
    return new FamilyManagerFactory(familyGwManagerProvider, userFamilyManageWrapperProvider, userSdkCacheProvider, xcManagerProvider, controllerServiceProvider, sharedpreferencesProvider);
  }

  /**
   * Builds a FamilyManager from dependencies that are already resolved, bypassing the providers,
   * so the argument order must match the FamilyManager constructor.
   */
  public static FamilyManager newInstance(FamilyGatewayManager familyGwManager,
      UserFamilyManageWrapper userFamilyManageWrapper, UserSdkCache userSdkCache,
      XcAdapter xcManager, BaseControllerService controllerService,
      BaseSharedPreferences sharedpreferences) {
    return new FamilyManager(familyGwManager, userFamilyManageWrapper, userSdkCache, xcManager, controllerService, sharedpreferences);
  }

  @Override
  public FamilyManager get() {
    // Provider.get is called once per dependency on every invocation, so the results follow each
    // provider's own scope.
    return newInstance(familyGwManagerProvider.get(), userFamilyManageWrapperProvider.get(), userSdkCacheProvider.get(), xcManagerProvider.get(), controllerServiceProvider.get(), sharedpreferencesProvider.get());
  }
}
