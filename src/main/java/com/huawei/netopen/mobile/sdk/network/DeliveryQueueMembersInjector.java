/*
 * Fills the two injected fields of a DeliveryQueue, the plugin config and the request context,
 * from providers. The constructor and create only store the providers. No value is fetched until
 * injectMembers runs, which asks each provider once and hands the result to the matching static
 * setter, config first. The static setters can also be called alone to set one field.
 */
package com.huawei.netopen.mobile.sdk.network;

import dagger.MembersInjector;

import javax.inject.Provider;

import dagger.internal.InjectedFieldSignature;
import unnamed.NetworkPluginConfig;
import unnamed.SdkRequestContext;
import unnamed.Tagged;
import unnamed.TypeMarker4;

@TypeMarker4
@Tagged
public final class DeliveryQueueMembersInjector
    implements MembersInjector<DeliveryQueue> {
  private final Provider<NetworkPluginConfig> requestHandlerRepositoryProvider;

  private final Provider<SdkRequestContext> requestContextProvider;

  public DeliveryQueueMembersInjector(
      Provider<NetworkPluginConfig> requestHandlerRepositoryProvider,
      Provider<SdkRequestContext> requestContextProvider) {
    this.requestHandlerRepositoryProvider = requestHandlerRepositoryProvider;
    this.requestContextProvider = requestContextProvider;
  }

  public static MembersInjector<DeliveryQueue> create(
      Provider<NetworkPluginConfig> requestHandlerRepositoryProvider,
      Provider<SdkRequestContext> requestContextProvider) {
    return new DeliveryQueueMembersInjector(requestHandlerRepositoryProvider, requestContextProvider);
  }

  @Override
  public void injectMembers(DeliveryQueue instance) {
    // Order is fixed: config, then context. A provider that throws leaves the later field unset.
    injectRequestHandlerRepository(instance, requestHandlerRepositoryProvider.get());
    injectRequestContext(instance, requestContextProvider.get());
  }

  @InjectedFieldSignature(
      value = "com.huawei.netopen.mobile.sdk.network.DeliveryQueue.requestContext"
  )
  public static void injectRequestContext(DeliveryQueue instance,
                                          SdkRequestContext requestContext) {
    instance.requestContext = requestContext;
  }

  /**
   * Writes the protected field directly with no null check. A null config makes applyHandlers log
   * a warning and pass requests through unchanged.
   */
  @InjectedFieldSignature(
      value = "com.huawei.netopen.mobile.sdk.network.DeliveryQueue.requestHandlerRepository"
  )
  public static void injectRequestHandlerRepository(DeliveryQueue instance,
                                                    NetworkPluginConfig requestHandlerRepository) {
    instance.requestHandlerRepository = requestHandlerRepository;
  }
}
