package unnamed;

/**
 * Supplies WiFiControllerService from providers rather than instances, so every dependency is
 * resolved again on each get().
 */
@FactoryScope
@FactoryQualifier
@GeneratedFactory
public final class ComponentFactory implements TypedProvider<WiFiControllerService> {
  /**
   * Field names do not follow their types; the arguments below are passed by position, and
   * swapping two would be caught only where the types differ.
   */
  private final Provider2<ApService> appProvider;

  private final Provider2<GatewayApiService> networkProvider;

  private final Provider2<GatewayConfigDelegate> storageProvider;

  private final Provider2<DeviceService> deviceProvider;

  private final Provider2<WifiConfigController> sessionProvider;

  private final Provider2<WifiSettingsService> cacheProvider;

  private final Provider2<ClockService> clockProvider;

  private final Provider2<ControllerDelegateService> loggerProvider;

  public ComponentFactory(
      Provider2<ApService> appProvider,
      Provider2<GatewayApiService> networkProvider,
      Provider2<GatewayConfigDelegate> storageProvider,
      Provider2<DeviceService> deviceProvider,
      Provider2<WifiConfigController> sessionProvider,
      Provider2<WifiSettingsService> cacheProvider,
      Provider2<ClockService> clockProvider,
      Provider2<ControllerDelegateService> loggerProvider) {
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
    // Asks each provider once per call, so each get() returns a new WiFiControllerService.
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

  public static ComponentFactory create(
      Provider2<ApService> appProvider,
      Provider2<GatewayApiService> networkProvider,
      Provider2<GatewayConfigDelegate> storageProvider,
      Provider2<DeviceService> deviceProvider,
      Provider2<WifiConfigController> sessionProvider,
      Provider2<WifiSettingsService> cacheProvider,
      Provider2<ClockService> clockProvider,
      Provider2<ControllerDelegateService> loggerProvider) {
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
   * Argument order must match the WiFiControllerService constructor exactly.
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
