/*
 * Provider that constructs a new RestRequestSender on each get() call from two dependencies, an
 * SdkUrlManager and a RemoteDeliveryQueue. Each dependency is pulled from its own Provider at that
 * moment, not at construction. create is the static entry that wraps the two providers, and
 * newInstance builds a sender directly from dependencies already in hand.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestRequestSenderFactory implements TypedProvider<RestRequestSender> {
  private final Provider<SdkUrlManager> sdkUrlManagerProvider;

  private final Provider<RemoteDeliveryQueue> remoteDeliveryQueueProvider;

  public RestRequestSenderFactory(Provider<SdkUrlManager> sdkUrlManagerProvider,
       Provider<RemoteDeliveryQueue> remoteDeliveryQueueProvider) {
    this.sdkUrlManagerProvider = sdkUrlManagerProvider;
    this.remoteDeliveryQueueProvider = remoteDeliveryQueueProvider;
  }

  public static RestRequestSenderFactory create(Provider<SdkUrlManager> sdkUrlManagerProvider,
       Provider<RemoteDeliveryQueue> remoteDeliveryQueueProvider) {
    return new RestRequestSenderFactory(sdkUrlManagerProvider, remoteDeliveryQueueProvider);
  }

  public static RestRequestSender newInstance(SdkUrlManager sdkUrlManager,
       RemoteDeliveryQueue remoteDeliveryQueue) {
    return new RestRequestSender(sdkUrlManager, remoteDeliveryQueue);
  }

  @Override
  public RestRequestSender get() {
    // Both providers are queried on every call, so nothing is cached here.
    return newInstance(sdkUrlManagerProvider.get(), remoteDeliveryQueueProvider.get());
  }
}
