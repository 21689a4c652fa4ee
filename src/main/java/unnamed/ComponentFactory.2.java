/*
 * Builds WiFiControllerService instances from eight injected providers. get takes one value from
 * each provider on every call and hands them to newInstance in constructor order, so each call
 * constructs a new service. create wraps the providers in a factory. newInstance constructs
 * directly when the eight dependencies are already in hand.
 */
package unnamed;

import javax.inject.Provider;

@FactoryScope
@FactoryQualifier
@GeneratedFactory
public final class ComponentFactory implements TypedProvider<WiFiControllerService> {
  /**
   * Provider fields are read only by get, which calls each one once per request.
   */
  private final Provider<ApService> appProvider;

  private final Provider<GatewayApiService> networkProvider;

  private final Provider<GatewayConfigDelegate> storageProvider;

  private final Provider<DeviceService> deviceProvider;

  private final Provider<WifiConfigController> sessionProvider;

  private final Provider<WifiSettingsService> cacheProvider;

  private final Provider<ClockService> clockProvider;

  private final Provider<ControllerDelegateService> loggerProvider;

  public ComponentFactory(
      Provider<ApService> appProvider,
      Provider<GatewayApiService> networkProvider,
      Provider<GatewayConfigDelegate> storageProvider,
      Provider<DeviceService> deviceProvider,
      Provider<WifiConfigController> sessionProvider,
      Provider<WifiSettingsService> cacheProvider,
      Provider<ClockService> clockProvider,
      Provider<ControllerDelegateService> loggerProvider) {
    this.appProvider = appProvider;
    this.networkProvider = networkProvider;
    this.storageProvider = storageProvider;
    this.deviceProvider = deviceProvider;
    this.sessionProvider = sessionProvider;
    this.cacheProvider = cacheProvider;
    this.clockProvider = clockProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public WiFiControllerService get() {
    // Providers are called in field order, once each. The order of arguments must match
    // WiFiControllerService's constructor, because they are passed by position.
    return newInstance(
        appProvider.get(),
        networkProvider.get(),
        storageProvider.get(),
        deviceProvider.get(),
        sessionProvider.get(),
        cacheProvider.get(),
        clockProvider.get(),
        loggerProvider.get());
  }

  /**
   * Static entry point equal to the constructor; it stores the providers without calling any of
   * them.
   */
  public static ComponentFactory create(
      Provider<ApService> appProvider,
      Provider<GatewayApiService> networkProvider,
      Provider<GatewayConfigDelegate> storageProvider,
      Provider<DeviceService> deviceProvider,
      Provider<WifiConfigController> sessionProvider,
      Provider<WifiSettingsService> cacheProvider,
      Provider<ClockService> clockProvider,
      Provider<ControllerDelegateService> loggerProvider) {
    return new ComponentFactory(
        appProvider,
        networkProvider,
        storageProvider,
        deviceProvider,
        sessionProvider,
        cacheProvider,
        clockProvider,
        loggerProvider);
  }

  /**
   * Constructs the service with no provider lookups, passing the eight arguments in the same
   * order.
   */
  public static WiFiControllerService newInstance(
      ApService app,
      GatewayApiService network,
      GatewayConfigDelegate storage,
      DeviceService device,
      WifiConfigController session,
      WifiSettingsService cache,
      ClockService clock,
      ControllerDelegateService logger) {
    return new WiFiControllerService(app, network, storage, device, session, cache, clock, logger);
  }
}
