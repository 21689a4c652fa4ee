/*
 * Dagger factory that supplies UrlBuilder instances, each built from an SdkConfig taken from the
 * injected provider; create wraps a provider in a factory, and createUrlBuilder is the static
 * construction step that get uses.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UrlBuilderFactory implements Factory<UrlBuilder> {
  private final Provider<SdkConfig> sdkConfigProvider;

  public UrlBuilderFactory(Provider<SdkConfig> sdkConfigProvider) {
    this.sdkConfigProvider = sdkConfigProvider;
  }

  @Override
  public UrlBuilder get() {
    // A new UrlBuilder is built on each get call, with the SdkConfig fetched from the provider
    // each time.
    return createUrlBuilder(sdkConfigProvider.get());
  }

  public static UrlBuilderFactory create(Provider<SdkConfig> sdkConfigProvider) {
    return new UrlBuilderFactory(sdkConfigProvider);
  }

  public static UrlBuilder createUrlBuilder(SdkConfig sdkConfig) {
    return new UrlBuilder(sdkConfig);
  }
}
