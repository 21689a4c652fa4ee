/*
 * Dagger factory that feeds a CommandPacketBuilder into WifiSettingsPacketBuilder. create wraps a
 * provider, and provideInstance performs the same construction for callers that already hold a
 * builder.
 */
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
public final class WifiSettingsPacketBuilderFactory implements TypedProvider<WifiSettingsPacketBuilder> {
    private final Provider<CommandPacketBuilder> provider;

    public WifiSettingsPacketBuilderFactory(Provider<CommandPacketBuilder> provider) {
        this.provider = provider;
    }

    @Override
    public WifiSettingsPacketBuilder get() {
        // The provider is queried on each call, so whether the command builder is shared depends
        // on its scope.
        return provideInstance(provider.get());
    }

    public static WifiSettingsPacketBuilderFactory create(Provider<CommandPacketBuilder> provider) {
        return new WifiSettingsPacketBuilderFactory(provider);
    }

    /**
     * Nothing is cached, and each call returns a new builder.
     */
    public static WifiSettingsPacketBuilder provideInstance(CommandPacketBuilder cmdWrapper) {
        return new WifiSettingsPacketBuilder(cmdWrapper);
    }
}
