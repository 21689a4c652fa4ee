/*
 * A provider of PacketCommandService that builds a new service on every get, using a
 * CommandPacketBuilder fetched from the wrapped provider at that moment. create and newInstance
 * are static entry points to the same construction.
 */
package unnamed;

import javax.inject.Provider;

@Tagged
@QualifierMarker
@GeneratedMarker
public final class ProviderFactory implements TypedProvider<PacketCommandService> {
    private final Provider<CommandPacketBuilder> builderProvider;

    public ProviderFactory(Provider<CommandPacketBuilder> provider3) {
        this.builderProvider = provider3;
    }

    public static ProviderFactory create(Provider<CommandPacketBuilder> provider3) {
        return new ProviderFactory(provider3);
    }

    public static PacketCommandService newInstance(CommandPacketBuilder builder) {
        return new PacketCommandService(builder);
    }

    @Override
    public PacketCommandService get() {
        // Nothing is cached: each call asks builderProvider again and returns a distinct service.
        return newInstance(this.builderProvider.get());
    }
}
