/*
 * Dagger factory that yields a WifiPacketBuilder wrapping a CommandPacketBuilder. get asks the
 * injected provider for a builder on every call and wraps it in a new WifiPacketBuilder, so
 * nothing is cached here. The static provideInstance and create let generated code build the value
 * or the factory directly.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataProviderFactory implements TypedProvider<WifiPacketBuilder> {
  private final Provider<CommandPacketBuilder> provider;

  public DataProviderFactory(Provider<CommandPacketBuilder> provider) {
    this.provider = provider;
  }

  @Override
  public WifiPacketBuilder get() {
    return provideInstance(provider.get());
  }

  public static WifiPacketBuilder provideInstance(CommandPacketBuilder commandPacketBuilder) {
    return new WifiPacketBuilder(commandPacketBuilder);
  }

  public static DataProviderFactory create(Provider<CommandPacketBuilder> provider) {
    return new DataProviderFactory(provider);
  }
}
