/*
 * A Dagger-generated factory for LocalGatewayControllerService that keeps six providers, one for
 * each constructor argument. Each get() pulls one value from every provider and passes them to
 * construct. Nothing is cached here, so every get() builds a new service. Whether the dependencies
 * are shared between services depends on how each provider scopes its value. create is a static
 * way to build the factory from providers, and construct is a static way to build a service
 * directly from ready values.
 */
package unnamed;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@TypeMarker4
@Tagged
@DaggerGenerated
public final class SnFactory implements TypedProvider<LocalGatewayControllerService> {
    /**
     * Providers are held instead of values, so no dependency is resolved until get() is called.
     */
    private final Provider<GatewayAuthManager> authManagerProvider;
    private final Provider<LocalTokenManager> tokenManagerProvider;
    private final Provider<BaseSharedPreferences> preferencesProvider;
    private final Provider<GatewayManageDelegate> gatewayServiceProvider;
    private final Provider<ControllerDelegateService> delegateServiceProvider;
    private final Provider<CommandPacketBuilder> packetBuilderProvider;

    public SnFactory(Provider<GatewayAuthManager> authManagerProvider,
                     Provider<LocalTokenManager> tokenManagerProvider,
                     Provider<BaseSharedPreferences> preferencesProvider,
                     Provider<GatewayManageDelegate> gatewayServiceProvider,
                     Provider<ControllerDelegateService> delegateServiceProvider,
                     Provider<CommandPacketBuilder> packetBuilderProvider) {
        this.authManagerProvider = authManagerProvider;
        this.tokenManagerProvider = tokenManagerProvider;
        this.preferencesProvider = preferencesProvider;
        this.gatewayServiceProvider = gatewayServiceProvider;
        this.delegateServiceProvider = delegateServiceProvider;
        this.packetBuilderProvider = packetBuilderProvider;
    }

    public static SnFactory create(Provider<GatewayAuthManager> authManagerProvider,
                                   Provider<LocalTokenManager> tokenManagerProvider,
                                   Provider<BaseSharedPreferences> preferencesProvider,
                                   Provider<GatewayManageDelegate> gatewayServiceProvider,
                                   Provider<ControllerDelegateService> delegateServiceProvider,
                                   Provider<CommandPacketBuilder> packetBuilderProvider) {
        return new SnFactory(authManagerProvider, tokenManagerProvider, preferencesProvider, gatewayServiceProvider,
                delegateServiceProvider, packetBuilderProvider);
    }

    /**
     * The parameter order matches the LocalGatewayControllerService constructor call below, and
     * get() passes its values in this same order, so any reordering must change all three places.
     */
    public static LocalGatewayControllerService construct(GatewayAuthManager authManager,
                                                          LocalTokenManager localTokenManager,
                                                          BaseSharedPreferences baseSharedPreferences,
                                                          GatewayManageDelegate gatewayDetailService,
                                                          ControllerDelegateService controllerDelegateService,
                                                          CommandPacketBuilder commandPacketBuilder) {
        return new LocalGatewayControllerService(authManager, localTokenManager, baseSharedPreferences,
                gatewayDetailService, controllerDelegateService, commandPacketBuilder);
    }

    @Override
    public LocalGatewayControllerService get() {
        // Each call asks every provider again, in field order, before building the service.
        return construct(authManagerProvider.get(), tokenManagerProvider.get(), preferencesProvider.get(),
                gatewayServiceProvider.get(), delegateServiceProvider.get(), packetBuilderProvider.get());
    }
}
