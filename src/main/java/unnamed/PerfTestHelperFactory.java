/*
 * Builds IPerfTestHelper instances for Dagger injection: the factory holds three javax.inject
 * providers and, on each get(), takes a value from each and passes them to newInstance, which
 * calls the constructor directly.
 */
package unnamed;

import com.huawei.netopen.common.util.ThreadUtils;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestHelper;

/**
 * The scope annotation records singleton scope, yet get() keeps nothing itself, so each call
 * builds a new helper.
 */
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class PerfTestHelperFactory implements TypedProvider<IPerfTestHelper> {
  private final Provider<ThreadUtils> requestExecutorProvider;

  private final Provider<ServiceRepository> serviceRepositoryProvider;

  private final Provider<NetworkSpeedTester> networkSpeedTesterProvider;

  public PerfTestHelperFactory(Provider<ThreadUtils> requestExecutorProvider,
      Provider<ServiceRepository> serviceRepositoryProvider,
      Provider<NetworkSpeedTester> networkSpeedTesterProvider) {
    this.requestExecutorProvider = requestExecutorProvider;
    this.serviceRepositoryProvider = serviceRepositoryProvider;
    this.networkSpeedTesterProvider = networkSpeedTesterProvider;
  }

  @Override
  public IPerfTestHelper get() {
    // Providers are read in constructor order: request executor, service repository, speed tester.
    return newInstance(requestExecutorProvider.get(), serviceRepositoryProvider.get(),
        networkSpeedTesterProvider.get());
  }

  /**
   * Static shortcut that wraps the same three providers in a new factory.
   */
  public static PerfTestHelperFactory create(Provider<ThreadUtils> requestExecutorProvider,
      Provider<ServiceRepository> serviceRepositoryProvider,
      Provider<NetworkSpeedTester> networkSpeedTesterProvider) {
    return new PerfTestHelperFactory(requestExecutorProvider, serviceRepositoryProvider,
        networkSpeedTesterProvider);
  }

  /**
   * Builds the helper from ready instances, without going through any provider.
   */
  public static IPerfTestHelper newInstance(ThreadUtils requestExecutor,
      ServiceRepository serviceRepository, NetworkSpeedTester networkSpeedTester) {
    return new IPerfTestHelper(requestExecutor, serviceRepository, networkSpeedTester);
  }
}
