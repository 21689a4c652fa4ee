/*
 * Implements Dagger's Factory for UserFamilyManageDelegate by holding one Provider per constructor
 * dependency. On each get(), it asks every provider for a value and passes them, in constructor
 * order, to newInstance. create() builds the factory from providers, and newInstance() builds a
 * delegate from ready values without any providers.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserFamilyManageHelper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper.UserFamilyManageWrapper;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class UserFamilyManageDelegate_Factory implements Factory<UserFamilyManageDelegate> {
  /**
   * Each field holds the source for one delegate dependency; none is read until get() is called.
   */
  private final Provider<UserFamilyManageHelper> helperProvider;

  private final Provider<UserFamilyManageWrapper> wrapperProvider;

  private final Provider<UserSDKCache> userSDKCacheProvider;

  private final Provider<XCAdapter> xcAdapterProvider;

  private final Provider<BaseControllerService> baseControllerServiceProvider;

  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

  public UserFamilyManageDelegate_Factory(Provider<UserFamilyManageHelper> helperProvider,
      Provider<UserFamilyManageWrapper> wrapperProvider,
      Provider<UserSDKCache> userSDKCacheProvider, Provider<XCAdapter> xcAdapterProvider,
      Provider<BaseControllerService> baseControllerServiceProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
    this.helperProvider = helperProvider;
    this.wrapperProvider = wrapperProvider;
    this.userSDKCacheProvider = userSDKCacheProvider;
    this.xcAdapterProvider = xcAdapterProvider;
    this.baseControllerServiceProvider = baseControllerServiceProvider;
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
  }

  @Override
  public UserFamilyManageDelegate get() {
    // A new delegate is built on every call, and each provider is asked again. The argument order
    // must match the delegate's constructor, which takes its fields in the order they are
    // declared.
    return newInstance(
        helperProvider.get(),
        wrapperProvider.get(),
        userSDKCacheProvider.get(),
        xcAdapterProvider.get(),
        baseControllerServiceProvider.get(),
        baseSharedPreferencesProvider.get());
  }

  public static UserFamilyManageDelegate_Factory create(
      Provider<UserFamilyManageHelper> helperProvider,
      Provider<UserFamilyManageWrapper> wrapperProvider,
      Provider<UserSDKCache> userSDKCacheProvider, Provider<XCAdapter> xcAdapterProvider,
      Provider<BaseControllerService> baseControllerServiceProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
    // Static entry point that does the same as the constructor; it exists so callers need not use
    // new directly.
    return new UserFamilyManageDelegate_Factory(helperProvider, wrapperProvider, userSDKCacheProvider, xcAdapterProvider, baseControllerServiceProvider, baseSharedPreferencesProvider);
  }

  public static UserFamilyManageDelegate newInstance(UserFamilyManageHelper helper,
      UserFamilyManageWrapper wrapper, UserSDKCache userSDKCache, XCAdapter xcAdapter,
      BaseControllerService baseControllerService, BaseSharedPreferences baseSharedPreferences) {
    // Passes the values straight through; the delegate's @NonNull fields reject null arguments at
    // construction.
    return new UserFamilyManageDelegate(helper, wrapper, userSDKCache, xcAdapter, baseControllerService, baseSharedPreferences);
  }
}
