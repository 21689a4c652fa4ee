package unnamed;

import com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue;

/**
 * Each get() builds a new RestRequestSender, drawing both dependencies from their providers at
 * that moment. newInstance serves callers that already hold them.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestRequestSenderFactory implements TypedProvider<RestRequestSender> {
  private final Provider3<SdkUrlManager> sdkUrlManagerProvider;

  private final Provider3<RemoteDeliveryQueue> remoteDeliveryQueueProvider;

  public RestRequestSenderFactory(Provider3<SdkUrlManager> sdkUrlManagerProvider,
       Provider3<RemoteDeliveryQueue> remoteDeliveryQueueProvider) {
    this.sdkUrlManagerProvider = sdkUrlManagerProvider;
    this.remoteDeliveryQueueProvider = remoteDeliveryQueueProvider;
  }

  public static RestRequestSenderFactory create(Provider3<SdkUrlManager> sdkUrlManagerProvider,
       Provider3<RemoteDeliveryQueue> remoteDeliveryQueueProvider) {
    return new RestRequestSenderFactory(sdkUrlManagerProvider, remoteDeliveryQueueProvider);
  }

  public static RestRequestSender newInstance(SdkUrlManager sdkUrlManager,
       RemoteDeliveryQueue remoteDeliveryQueue) {
    return new RestRequestSender(sdkUrlManager, remoteDeliveryQueue);
  }

  @Override
  public RestRequestSender get() {
    return newInstance(sdkUrlManagerProvider.get(), remoteDeliveryQueueProvider.get());
  }
}
