/*
 * Builds GatewayExpansionControllerDelegate instances for the injection framework. It holds one
 * provider for the helper and one for the wrapper, and each get() call asks both providers for a
 * fresh value before constructing a new delegate. The static create and newInstance methods offer
 * the same construction without or with ready-made dependencies.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GatewayExpansionHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayExpansionWrapper;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import unnamed.Provider;

@DaggerGenerated
public final class GatewayExpansionControllerDelegate_Factory implements Factory<GatewayExpansionControllerDelegate> {
  /**
   * Supplies the helper passed as the delegate's first constructor argument.
   */
  private final Provider<GatewayExpansionHelper> helperProvider;

  private final Provider<GatewayExpansionWrapper> wrapperProvider;

  public GatewayExpansionControllerDelegate_Factory(Provider<GatewayExpansionHelper> helperProvider,
      Provider<GatewayExpansionWrapper> wrapperProvider) {
    this.helperProvider = helperProvider;
    this.wrapperProvider = wrapperProvider;
  }

  @Override
  public GatewayExpansionControllerDelegate get() {
    // Both providers are queried on every call, so each delegate receives whatever those providers
    // return at that moment.
    return newInstance(helperProvider.get(), wrapperProvider.get());
  }

  /**
   * Wraps the two providers in a new factory without resolving them yet.
   */
  public static GatewayExpansionControllerDelegate_Factory create(
      Provider<GatewayExpansionHelper> helperProvider,
      Provider<GatewayExpansionWrapper> wrapperProvider) {
    return new GatewayExpansionControllerDelegate_Factory(helperProvider, wrapperProvider);
  }

  /**
   * Constructs the delegate directly from resolved dependencies; the delegate constructor rejects
   * null values.
   */
  public static GatewayExpansionControllerDelegate newInstance(GatewayExpansionHelper helper,
      GatewayExpansionWrapper wrapper) {
    return new GatewayExpansionControllerDelegate(helper, wrapper);
  }
}
