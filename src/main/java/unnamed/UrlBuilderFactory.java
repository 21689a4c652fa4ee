package unnamed;

@faa
@i8b
@r92
public final class UrlBuilderFactory implements qp3<UrlBuilder> {
  private final u7a<SdkConfig> sdkConfigProvider;

  public UrlBuilderFactory(u7a<SdkConfig> sdkConfigProvider) {
    this.sdkConfigProvider = sdkConfigProvider;
  }

  @Override
  public UrlBuilder get() {
    return createUrlBuilder(sdkConfigProvider.get());
  }

  public static UrlBuilderFactory create(u7a<SdkConfig> sdkConfigProvider) {
    return new UrlBuilderFactory(sdkConfigProvider);
  }

  public static UrlBuilder createUrlBuilder(SdkConfig sdkConfig) {
    return new UrlBuilder(sdkConfig);
  }
}
