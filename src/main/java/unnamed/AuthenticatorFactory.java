/*
 * Builds a MaintenanceControllerService from three injected providers. create only wraps the
 * providers in a new factory. get pulls one value from each provider on every call and passes them
 * to newInstance, which calls the service constructor directly. Each get therefore returns a new
 * service, and the dependencies are shared only if the providers themselves return shared objects.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class AuthenticatorFactory implements TypedProvider<MaintenanceControllerService> {
    private final Provider<ControllerDelegateService> nwProvider;

    private final Provider<PacketBuilder> oProvider;

    private final Provider<CommandPacketBuilder> bhProvider;

    public AuthenticatorFactory(Provider<ControllerDelegateService> nwProvider,
            Provider<PacketBuilder> oProvider,
            Provider<CommandPacketBuilder> bhProvider) {
        this.nwProvider = nwProvider;
        this.oProvider = oProvider;
        this.bhProvider = bhProvider;
    }

    public static AuthenticatorFactory create(Provider<ControllerDelegateService> nwProvider,
            Provider<PacketBuilder> oProvider,
            Provider<CommandPacketBuilder> bhProvider) {
        return new AuthenticatorFactory(nwProvider, oProvider, bhProvider);
    }

    /**
     * Lets callers build the service from dependencies they already hold, without going through
     * any provider.
     */
    public static MaintenanceControllerService newInstance(ControllerDelegateService networkService,
            PacketBuilder packetBuilder,
            CommandPacketBuilder commandRequestService) {
        return new MaintenanceControllerService(networkService, packetBuilder, commandRequestService);
    }

    @Override
    public MaintenanceControllerService get() {
        // The provider order must match newInstance's parameter order: network service, packet
        // builder, then command packet builder.
        return newInstance(nwProvider.get(), oProvider.get(), bhProvider.get());
    }
}
