/*
 * Provider that builds a new GatewayPacketBuilder on every get() call and caches nothing. The
 * static create wraps a CommandPacketBuilder provider. get pulls a fresh CommandPacketBuilder from
 * that provider each time and hands it to newInstance, which callers can also use directly when
 * they already hold the dependency.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GatewayPacketBuilderFactory implements TypedProvider<GatewayPacketBuilder> {
  private final Provider<CommandPacketBuilder> commandPacketBuilderProvider;

  public GatewayPacketBuilderFactory(Provider<CommandPacketBuilder> commandPacketBuilderProvider) {
    this.commandPacketBuilderProvider = commandPacketBuilderProvider;
  }

  public static GatewayPacketBuilderFactory create(Provider<CommandPacketBuilder> commandPacketBuilderProvider) {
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
