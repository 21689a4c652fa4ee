package unnamed;

import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestHelper;

/**
 * Dagger factory for IPerfTestHelper. The Singleton scope named here is not enforced by this
 * class: it is applied by whatever caches this provider.
 */
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class PerfTestHelperFactory implements TypedProvider<IPerfTestHelper> {
  private final Provider3<RequestExecutor> requestExecutorProvider;

  private final Provider3<ServiceRepository> serviceRepositoryProvider;

  private final Provider3<NetworkSpeedTester> networkSpeedTesterProvider;

  public PerfTestHelperFactory(Provider3<RequestExecutor> requestExecutorProvider,
      Provider3<ServiceRepository> serviceRepositoryProvider,
      Provider3<NetworkSpeedTester> networkSpeedTesterProvider) {
    this.requestExecutorProvider = requestExecutorProvider;
    this.serviceRepositoryProvider = serviceRepositoryProvider;
    this.networkSpeedTesterProvider = networkSpeedTesterProvider;
  }

  @Override
  public IPerfTestHelper get() {
    // Each call resolves all three providers and builds a new instance, so any sharing depends on
    // how the providers are wrapped.
    return newInstance(requestExecutorProvider.get(), serviceRepositoryProvider.get(),
        networkSpeedTesterProvider.get());
  }

  public static PerfTestHelperFactory create(Provider3<RequestExecutor> requestExecutorProvider,
      Provider3<ServiceRepository> serviceRepositoryProvider,
      Provider3<NetworkSpeedTester> networkSpeedTesterProvider) {
    return new PerfTestHelperFactory(requestExecutorProvider, serviceRepositoryProvider,
        networkSpeedTesterProvider);
  }

  /**
   * Builds an instance directly from the given dependencies, without going through providers.
   */
  public static IPerfTestHelper newInstance(RequestExecutor requestExecutor,
      ServiceRepository serviceRepository, NetworkSpeedTester networkSpeedTester) {
    return new IPerfTestHelper(requestExecutor, serviceRepository, networkSpeedTester);
  }
}
