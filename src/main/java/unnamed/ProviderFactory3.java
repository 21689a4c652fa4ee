package unnamed;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProviderFactory3 implements TypedProvider<GatewayService4> {
  private final Provider3<WanInfoParser> firstProvider;

  private final Provider3<GatewayPacketBuilder2> secondProvider;

  private final Provider3<ReqTypeInjector> thirdProvider;

  public ProviderFactory3(Provider3<WanInfoParser> firstProvider,
      Provider3<GatewayPacketBuilder2> secondProvider, Provider3<ReqTypeInjector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public GatewayService4 get() {
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static ProviderFactory3 create(Provider3<WanInfoParser> firstProvider,
      Provider3<GatewayPacketBuilder2> secondProvider, Provider3<ReqTypeInjector> thirdProvider) {
    return new ProviderFactory3(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Builds directly from ready instances, without the providers.
   */
  public static GatewayService4 newInstance(WanInfoParser wanInfoParser,
      GatewayPacketBuilder2 packetBuilder, ReqTypeInjector reqTypeInjector) {
    return new GatewayService4(wanInfoParser, packetBuilder, reqTypeInjector);
  }
}
