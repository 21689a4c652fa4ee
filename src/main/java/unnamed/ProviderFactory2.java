package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * Every get() builds a new WifiSettingsPacketBuilder from the CommandPacketBuilder the provider returns
 * at that moment.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProviderFactory2 implements TypedProvider<WifiSettingsPacketBuilder> {
    private final Provider<CommandPacketBuilder> provider;

    public ProviderFactory2(Provider<CommandPacketBuilder> provider) {
        this.provider = provider;
    }

    @Override
    public WifiSettingsPacketBuilder get() {
        return provideInstance(provider.get());
    }

    public static ProviderFactory2 create(Provider<CommandPacketBuilder> provider) {
        return new ProviderFactory2(provider);
    }

    public static WifiSettingsPacketBuilder provideInstance(CommandPacketBuilder cmdWrapper) {
        return new WifiSettingsPacketBuilder(cmdWrapper);
    }
}
