package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * Every get() builds a new WifiPacketBuilder2 from the CommandPacketBuilder the provider returns
 * at that moment.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProviderFactory2 implements TypedProvider<WifiPacketBuilder2> {
    private final Provider<CommandPacketBuilder> provider;

    public ProviderFactory2(Provider<CommandPacketBuilder> provider) {
        this.provider = provider;
    }

    @Override
    public WifiPacketBuilder2 get() {
        return provideInstance(provider.get());
    }

    public static ProviderFactory2 create(Provider<CommandPacketBuilder> provider) {
        return new ProviderFactory2(provider);
    }

    public static WifiPacketBuilder2 provideInstance(CommandPacketBuilder cmdWrapper) {
        return new WifiPacketBuilder2(cmdWrapper);
    }
}
