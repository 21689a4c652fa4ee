package unnamed;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataProviderFactory implements TypedProvider<WifiPacketBuilder> {
  private final Provider3<CommandPacketBuilder> provider;

  public DataProviderFactory(Provider3<CommandPacketBuilder> provider) {
    this.provider = provider;
  }

  @Override
  public WifiPacketBuilder get() {
    // Each get() builds a new WifiPacketBuilder. Nothing is cached in this class.
    return provideInstance(provider.get());
  }

  /**
   * Static, so a builder can be made without going through a provider.
   */
  public static WifiPacketBuilder provideInstance(CommandPacketBuilder commandPacketBuilder) {
    return new WifiPacketBuilder(commandPacketBuilder);
  }

  public static DataProviderFactory create(Provider3<CommandPacketBuilder> provider) {
    return new DataProviderFactory(provider);
  }
}
