package unnamed;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GatewayPacketBuilderFactory implements TypedProvider<GatewayPacketBuilder> {
  private final Provider3<CommandPacketBuilder> commandPacketBuilderProvider;

  public GatewayPacketBuilderFactory(Provider3<CommandPacketBuilder> commandPacketBuilderProvider) {
    this.commandPacketBuilderProvider = commandPacketBuilderProvider;
  }

  public static GatewayPacketBuilderFactory create(Provider3<CommandPacketBuilder> commandPacketBuilderProvider) {
    return new GatewayPacketBuilderFactory(commandPacketBuilderProvider);
  }

  public static GatewayPacketBuilder newInstance(CommandPacketBuilder commandPacketBuilder) {
    return new GatewayPacketBuilder(commandPacketBuilder);
  }

  @Override
  public GatewayPacketBuilder get() {
    return newInstance(commandPacketBuilderProvider.get());
  }
}
