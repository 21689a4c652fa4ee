/*
 * Builds and holds the dependency graph behind the SDK's ApiFacade. A static entry point creates a
 * private component whose constructor wires every provider in two passes: initFirstGraph covers
 * storage, encryption, channels, HTTP and TCP clients, push and repositories, and initSecondGraph
 * covers the service implementations. The second pass then registers thirty services in a
 * class-keyed map and hands real providers to two delegating placeholders, for the service
 * registry and the maintenance service, which earlier providers already hold. Accessors and inject
 * methods then return values from these providers or build fresh objects through the create*
 * helpers. ActivityComponentImpl forwards every request to the component that created it.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.webviewbridge.JsBridgeDelegate;
import com.huawei.netopen.common.webviewbridge.JsCallHandlerCreator;
import com.huawei.netopen.common.webviewbridge.JsCallHandlerFactory;
import com.huawei.netopen.common.webviewbridge.JsCallHandlerFactoryImpl;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestHelper;
import com.huawei.netopen.mobile.sdk.network.LocalTcpClient;
import com.huawei.netopen.mobile.sdk.network.NetworkChannel;
import com.huawei.netopen.mobile.sdk.network.RemoteHttpClient;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory_Impl;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnection_Factory;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapterFactory;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapterFactory_Impl;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapter_Factory;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult_MembersInjector;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting_MembersInjector;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting_MembersInjector;
import com.huawei.netopen.mobile.sdk.service.dpi.IDPIService;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketServiceInjector;
import com.huawei.netopen.mobile.sdk.service.nas.INasStorageService;
import com.huawei.netopen.mobile.sdk.service.segment.IPerfSpeedTestService;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;

import java.util.Map;
import java.util.Set;

/**
 * Static entry point for the graph. builder() and create() both end in a new AppComponentImpl, and
 * every provider is an instance field of that object. Two components built by separate calls
 * therefore share no singletons: each has its own DoubleCheck-wrapped PushManager, AccountManager
 * and so on.
 */
@TypeMarker4
public final class AppComponentFactory {
    /**
     * Private, so the class is used only through its static methods and never instantiated.
     */
    private AppComponentFactory() {
    }

    /**
     * Builder exposes no setters, so builder().build() gives the same kind of component as
     * create(). It exists to offer the builder-style call path.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call wires a complete new graph. For example, calling create() twice and asking both
     * results for getPushManager() yields two distinct PushManager instances, one per component.
     */
    public static ApiFacade create() {
        return new Builder().build();
    }

    /**
     * Holds no configuration state. Its only job is to produce a component through build().
     */
    public static final class Builder {

        private Builder() {}

        /**
         * All wiring happens in the AppComponentImpl constructor, during this call. Providers
         * wrapped in DoubleCheck.provider create their object only on the first get(), so building
         * the component does not yet create those objects.
         */
        public ApiFacade build() {
            return new AppComponentImpl();
        }
    }

    /**
     * The implementation of ApiFacade. Each field is either a provider, or a Creator object kept
     * next to the assisted-factory provider that wraps it. Providers wrapped in
     * DoubleCheck.provider memoise their first value, which makes them one-per-component
     * singletons. Other providers are stored exactly as their factory's create() returned them.
     * Every field is assigned once, inside the constructor's two init passes.
     */
    private static final class AppComponentImpl implements ApiFacade {
        /**
         * Provider of the RequestAdapterFactory built from requestAdapterFactory. RemoteHttpClient
         * receives it as one of its ten constructor providers.
         */
        private dagger.internal.Provider<RequestAdapterFactory> requestAdapterFactoryProvider;
        private GatewayBinderCreator gatewayBinderCreator;
        private dagger.internal.Provider<FeedbackServiceImpl> feedbackServiceProvider;
        private HwHttpUrlConnection_Factory hwHttpUrlConnectionFactory;
        private dagger.internal.Provider<GatewayBinderFactory> gatewayBinderFactoryProvider;
        private dagger.internal.Provider<CloudConfigLoader> cloudConfigLoaderProvider;
        private dagger.internal.Provider<HwHttpUrlConnectionFactory> hwHttpUrlConnectionFactoryProvider;
        /**
         * Built in initFirstGraph from the dispatcher, push, gateway and binder providers.
         * MaintenanceAppService receives it as a Lazy in injectMaintenanceAppService and as a
         * provider in its factory.
         */
        private dagger.internal.Provider<MaintenanceController> maintenanceControllerProvider;
        private dagger.internal.Provider<GatewayPairingHelper> gatewayPairingHelperProvider;
        private dagger.internal.Provider<SdkHttpClient> sdkHttpClientProvider;
        private dagger.internal.Provider<AccountRepository> accountRepositoryProvider;
        private dagger.internal.Provider<ServiceLocator> serviceLocatorProvider;
        private dagger.internal.Provider<NetworkMonitor> networkMonitorProvider;
        private dagger.internal.Provider<AccountServiceImpl> accountServiceProvider;
        private dagger.internal.Provider<UserSettingsStore> userSettingsStoreProvider;
        private dagger.internal.Provider<HttpTransport> httpTransportProvider;
        private dagger.internal.Provider<DiagnosisServiceImpl> diagnosisServiceProvider;
        private dagger.internal.Provider<UserServiceImpl> userServiceProvider;
        private dagger.internal.Provider<LoginClient> loginClientProvider;
        private dagger.internal.Provider<RouterRepository> routerRepositoryProvider;
        private dagger.internal.Provider<VersionServiceImpl> versionServiceProvider;
        private dagger.internal.Provider<LoginInterceptor> loginInterceptorProvider;
        private dagger.internal.Provider<RouterConfigRepository> routerConfigRepositoryProvider;
        private dagger.internal.Provider<GatewayControlHelper> gatewayControlHelperProvider;
        private dagger.internal.Provider<SessionRenewer> sessionRenewerProvider;
        private dagger.internal.Provider<NetworkConfigRepository> networkConfigRepositoryProvider;
        private dagger.internal.Provider<GatewayServiceImpl> gatewayServiceProvider;
        /**
         * A set holding exactly the two interceptor providers added in initFirstGraph, header then
         * log. It is the sole input of interceptorChainProvider.
         */
        private dagger.internal.Provider<Set<RequestInterceptor>> requestInterceptorSetProvider;
        private dagger.internal.Provider<RouterConfigurator> routerConfiguratorProvider;
        private dagger.internal.Provider<NasStorageServiceImpl> nasStorageServiceProvider;
        private dagger.internal.Provider<InterceptorChain> interceptorChainProvider;
        private dagger.internal.Provider<RouterServiceImpl> routerServiceProvider;
        private dagger.internal.Provider<SystemServiceImpl> systemServiceProvider;
        private dagger.internal.Provider<RouteSelector> routeSelectorProvider;
        private dagger.internal.Provider<AccountLoginHelper> accountLoginHelperProvider;
        private dagger.internal.Provider<QosRepository> qosRepositoryProvider;
        private dagger.internal.Provider<RemoteHttpClient> remoteHttpClientProvider;
        private dagger.internal.Provider<PluginRepository> pluginRepositoryProvider;
        private dagger.internal.Provider<QosServiceImpl> qosServiceProvider;
        private dagger.internal.Provider<MaintenanceDispatcher> maintenanceDispatcherProvider;
        private dagger.internal.Provider<PluginStatusRepository> pluginStatusRepositoryProvider;
        private dagger.internal.Provider<AccountInfoServiceImpl> accountInfoServiceProvider;
        private dagger.internal.Provider<ConnectivityChecker> connectivityCheckerProvider;
        private dagger.internal.Provider<PluginHelper> pluginHelperProvider;
        private dagger.internal.Provider<DpiServiceImpl> dpiServiceProvider;
        private dagger.internal.Provider<ApiGateway> apiGatewayProvider;
        /**
         * Starts as a DelegatingProvider placeholder. Its real provider, a ServiceRegistry built
         * over the thirty-entry service map, is set near the end of initSecondGraph.
         */
        private dagger.internal.Provider<ServiceRegistry> serviceRegistryProvider;
        private dagger.internal.Provider<LogServiceImpl> logServiceProvider;
        private dagger.internal.Provider<DeviceRepository> deviceRepositoryProvider;
        private dagger.internal.Provider<DeviceControlRepository> deviceControlRepositoryProvider;
        private dagger.internal.Provider<TerminalManagementServiceImpl> terminalManagementServiceProvider;
        private dagger.internal.Provider<TopologyRepository> topologyRepositoryProvider;
        private dagger.internal.Provider<DeviceStateRepository> deviceStateRepositoryProvider;
        private dagger.internal.Provider<RepeaterRepository> repeaterRepositoryProvider;
        private dagger.internal.Provider<LanguageSettings> languageSettingsProvider;
        private dagger.internal.Provider<DeviceControlHelper> deviceControlHelperProvider;
        private dagger.internal.Provider<RepeaterServiceImpl> repeaterServiceProvider;
        private dagger.internal.Provider<TopologyHelper> topologyHelperProvider;
        private dagger.internal.Provider<DeviceGroupRepository> deviceGroupRepositoryProvider;
        private SpeedTaskCreator speedTaskCreator;
        private dagger.internal.Provider<WifiCache> wifiCacheProvider;
        private dagger.internal.Provider<DeviceGroupHelper> deviceGroupHelperProvider;
        private dagger.internal.Provider<SpeedTaskFactory> speedTaskFactoryProvider;
        private dagger.internal.Provider<WifiRepository> wifiRepositoryProvider;
        private dagger.internal.Provider<SceneRepository> sceneRepositoryProvider;
        private dagger.internal.Provider<SegmentSpeedTester> segmentSpeedTesterProvider;
        private dagger.internal.Provider<WifiHelper> wifiHelperProvider;
        private dagger.internal.Provider<SceneHelper> sceneHelperProvider;
        private dagger.internal.Provider<SegmentSpeedReporter> segmentSpeedReporterProvider;
        private dagger.internal.Provider<UserProfileRepository> userProfileRepositoryProvider;
        private dagger.internal.Provider<SmartHomeServiceImpl> smartHomeServiceProvider;
        private dagger.internal.Provider<PerfTestStore> perfTestStoreProvider;
        private dagger.internal.Provider<UserProfileHelper> userProfileHelperProvider;
        private dagger.internal.Provider<StorageRepository> storageRepositoryProvider;
        private dagger.internal.Provider<PerfTestManager> perfTestManagerProvider;
        private dagger.internal.Provider<FamilyRepository> familyRepositoryProvider;
        private dagger.internal.Provider<StorageManager> storageManagerProvider;
        private dagger.internal.Provider<IPerfTestHelper> perfTestHelperProvider;
        private dagger.internal.Provider<FamilyHelper> familyHelperProvider;
        private dagger.internal.Provider<StorageServiceImpl> storageServiceProvider;
        private dagger.internal.Provider<PerfTestRunner> perfTestRunnerProvider;
        private dagger.internal.Provider<AppEnvironment> appEnvironmentProvider;
        private dagger.internal.Provider<GuestWifiRepository> guestWifiRepositoryProvider;
        private dagger.internal.Provider<MessageRepository> messageRepositoryProvider;
        private dagger.internal.Provider<SegmentTestSpeedServiceImpl> segmentTestSpeedServiceProvider;
        private dagger.internal.Provider<KeyStoreHelper> keyStoreHelperProvider;
        private dagger.internal.Provider<GuestWifiPolicyRepository> guestWifiPolicyRepositoryProvider;
        private dagger.internal.Provider<MessageHelper> messageHelperProvider;
        private dagger.internal.Provider<PerfSpeedRepository> perfSpeedRepositoryProvider;
        private dagger.internal.Provider<EncryptionHelper> encryptionHelperProvider;
        private dagger.internal.Provider<GuestWifiHelper> guestWifiHelperProvider;
        private dagger.internal.Provider<DeviceListRepository> deviceListRepositoryProvider;
        private dagger.internal.Provider<PerfSpeedTestServiceImpl> perfSpeedTestServiceProvider;
        private dagger.internal.Provider<BaseSharedPreferences> baseSharedPreferencesProvider;
        private ScheduledTaskCreator scheduledTaskCreator;
        private dagger.internal.Provider<DeviceDiscovery> deviceDiscoveryProvider;
        private dagger.internal.Provider<ApplicationServiceImpl> applicationServiceProvider;
        private dagger.internal.Provider<RestUtil> restUtilProvider;
        private dagger.internal.Provider<ScheduledTaskFactory> scheduledTaskFactoryProvider;
        private dagger.internal.Provider<DeviceListHelper> deviceListHelperProvider;
        private dagger.internal.Provider<UpgradeServiceImpl> upgradeServiceProvider;
        /**
         * Also starts as a DelegatingProvider placeholder. Many providers in both init passes
         * receive this field itself, cast to BaseProvider, before initSecondGraph gives it a
         * DoubleCheck-wrapped MaintenanceAppService provider.
         */
        private dagger.internal.Provider<MaintenanceAppService> maintenanceAppServiceProvider;
        private dagger.internal.Provider<ChannelStateMonitor> channelStateMonitorProvider;
        private dagger.internal.Provider<AppStoreRepository> appStoreRepositoryProvider;
        private dagger.internal.Provider<PushMessageHandler> pushMessageHandlerProvider;
        private dagger.internal.Provider<ServiceRequestHelper> serviceRequestHelperProvider;
        private dagger.internal.Provider<LocalTcpConnector> localTcpConnectorProvider;
        private dagger.internal.Provider<AppStoreHelper> appStoreHelperProvider;
        private dagger.internal.Provider<CloudServiceImpl> cloudServiceProvider;
        private dagger.internal.Provider<LocalDeviceStore> localDeviceStoreProvider;
        private dagger.internal.Provider<LocalTcpClient> localTcpClientProvider;
        private dagger.internal.Provider<HomeDeviceServiceImpl> homeDeviceServiceProvider;
        private dagger.internal.Provider<WifiOptimizationServiceImpl> wifiOptimizationServiceProvider;
        private dagger.internal.Provider<MaintenanceRequestHelper> maintenanceRequestHelperProvider;
        /**
         * Map from the channel keys "LOCAL_TCP" and "REMOTE_HTTP" to the local TCP client and the
         * remote HTTP client. ChannelRouter is built over it.
         */
        private dagger.internal.Provider<Map<String, NetworkChannel>> networkChannelMapProvider;
        private dagger.internal.Provider<SecurityServiceImpl> securityServiceProvider;
        private dagger.internal.Provider<WebPushBridge> webPushBridgeProvider;
        private dagger.internal.Provider<LocalTokenManager> localTokenManagerProvider;
        private dagger.internal.Provider<ChannelRouter> channelRouterProvider;
        private dagger.internal.Provider<AlarmServiceImpl> alarmServiceProvider;
        private JsCallHandlerCreator jsCallHandlerCreator;
        private dagger.internal.Provider<SessionHelper> sessionHelperProvider;
        private dagger.internal.Provider<NetworkWrapper> networkWrapperProvider;
        private dagger.internal.Provider<AccountSyncHelper> accountSyncHelperProvider;
        private dagger.internal.Provider<JsCallHandlerFactory> jsCallHandlerFactoryProvider;
        private dagger.internal.Provider<RemoteChannel> remoteChannelProvider;
        private dagger.internal.Provider<DiagnosisExecutor> diagnosisExecutorProvider;
        private dagger.internal.Provider<AuthRequestHelper> authRequestHelperProvider;
        private dagger.internal.Provider<JsBridgeDelegate> jsBridgeDelegateProvider;
        private dagger.internal.Provider<LocalChannel> localChannelProvider;
        private SpeedTestCreator speedTestCreator;
        private LoginTaskCreator loginTaskCreator;
        private dagger.internal.Provider<RestServiceProxy> restServiceProxyProvider;
        private dagger.internal.Provider<ChannelSelector> channelSelectorProvider;
        private dagger.internal.Provider<SpeedTestFactory> speedTestFactoryProvider;
        private dagger.internal.Provider<LoginTaskFactory> loginTaskFactoryProvider;
        private WebViewControllerCreator webViewControllerCreator;
        private RetryPolicyCreator retryPolicyCreator;
        private ReportUploaderCreator reportUploaderCreator;
        private LogoutTaskCreator logoutTaskCreator;
        private dagger.internal.Provider<WebViewControllerFactory> webViewControllerFactoryProvider;
        private dagger.internal.Provider<RetryPolicyFactory> retryPolicyFactoryProvider;
        private dagger.internal.Provider<ReportUploaderFactory> reportUploaderFactoryProvider;
        private dagger.internal.Provider<LogoutTaskFactory> logoutTaskFactoryProvider;
        private GatewayBindTaskCreator gatewayBindTaskCreator;
        private dagger.internal.Provider<ServiceClient> serviceClientProvider;
        private dagger.internal.Provider<NetworkDiagnosisHelper> networkDiagnosisHelperProvider;
        private RegisterTaskCreator registerTaskCreator;
        private dagger.internal.Provider<GatewayBindTaskFactory> gatewayBindTaskFactoryProvider;
        private dagger.internal.Provider<TokenRefresher> tokenRefresherProvider;
        private dagger.internal.Provider<TerminalRepository> terminalRepositoryProvider;
        private dagger.internal.Provider<RegisterTaskFactory> registerTaskFactoryProvider;
        private dagger.internal.Provider<SmartHomeLoginHelper> smartHomeLoginHelperProvider;
        private dagger.internal.Provider<AccountManager> accountManagerProvider;
        private dagger.internal.Provider<TerminalStatsRepository> terminalStatsRepositoryProvider;
        private PasswordTaskCreator passwordTaskCreator;
        private SmartHomeTaskCreator smartHomeTaskCreator;
        private dagger.internal.Provider<TaskExecutor> taskExecutorProvider;
        private dagger.internal.Provider<TerminalHelper> terminalHelperProvider;
        private dagger.internal.Provider<PasswordTaskFactory> passwordTaskFactoryProvider;
        private dagger.internal.Provider<SmartHomeTaskFactory> smartHomeTaskFactoryProvider;
        private dagger.internal.Provider<PushClient> pushClientProvider;
        private dagger.internal.Provider<ParentalControlRepository> parentalControlRepositoryProvider;
        private dagger.internal.Provider<LoginManager> loginManagerProvider;
        private dagger.internal.Provider<SmartHomeEngine> smartHomeEngineProvider;
        private dagger.internal.Provider<PushManager> pushManagerProvider;
        private dagger.internal.Provider<ParentalScheduleRepository> parentalScheduleRepositoryProvider;
        private dagger.internal.Provider<LoginStateHolder> loginStateHolderProvider;
        private dagger.internal.Provider<SmarthomeEngineServiceImpl> smarthomeEngineServiceProvider;
        private dagger.internal.Provider<GatewayStore> gatewayStoreProvider;
        private dagger.internal.Provider<ParentalControlHelper> parentalControlHelperProvider;
        private dagger.internal.Provider<UserAccountServiceImpl> userAccountServiceProvider;
        /**
         * Holds the ProviderMapFactory of the thirty services. It is declared as a raw Provider,
         * and initSecondGraph casts it back to ProviderMapFactory to build the registry.
         */
        private dagger.internal.Provider serviceProviderMapProvider;
        private dagger.internal.Provider<GatewayConnector> gatewayConnectorProvider;
        private dagger.internal.Provider<HomeNetworkServiceImpl> homeNetworkServiceProvider;
        private dagger.internal.Provider<NotificationRepository> notificationRepositoryProvider;
        private dagger.internal.Provider<SdkWebSocketClient> webSocketClientProvider;
        /**
         * Kept so the same RequestAdapter_Factory instance both backs
         * requestAdapterFactoryProvider and stays reachable from the component.
         */
        private RequestAdapter_Factory requestAdapterFactory;
        private dagger.internal.Provider<GatewayManager> gatewayManagerProvider;
        private dagger.internal.Provider<NotificationServiceImpl> notificationServiceProvider;

        /**
         * Always this same object. newActivityComponent passes it so the child component reads
         * this component's providers.
         */
        private final AppComponentImpl self;

        /**
         * The order of the two passes matters. initSecondGraph reads fields such as
         * deviceRepositoryProvider, networkWrapperProvider and channelRouterProvider that only
         * initFirstGraph assigns. Because unassigned fields are null, running the passes the other
         * way round would hand null providers to the factories. Both placeholders are given their
         * real providers before the constructor returns.
         */
        private AppComponentImpl() {
            this.self = this;
            initFirstGraph();
            initSecondGraph();
        }

        /**
         * Builds a new ApplicationServiceImpl on every call, with a new ApplicationParser and a
         * new ConnectivityChecker. The API gateway and preferences come from their singletons.
         * applicationServiceProvider is a separate path, used for the service map and the web view
         * controller.
         */
        private ApplicationServiceImpl createApplicationService() {
            return new ApplicationServiceImpl(apiGatewayProvider.get(), baseSharedPreferencesProvider.get(), new ApplicationParser(),
                    createConnectivityChecker());
        }

        /**
         * Returns a new SessionHelper on each call, with its own LocalTokenManager and
         * LocalDeviceStore. It is given the maintenance placeholder provider itself rather than a
         * resolved MaintenanceAppService.
         */
        private SessionHelper createSessionHelper() {
            return new SessionHelper(appEnvironmentProvider.get(), createLocalTokenManager(),
                    (BaseProvider) maintenanceAppServiceProvider, createLocalDeviceStore());
        }

        /**
         * Returns a new ServiceClient per call. Its ServiceRequestHelper comes from
         * newServiceRequestHelper, so it is also fresh. The channel selector, retry policy factory
         * and RestUtil are the shared singletons. Used by getThirdAuthParam and
         * injectMaintenanceAppService.
         */
        private ServiceClient createServiceClient() {
            return new ServiceClient(baseSharedPreferencesProvider.get(), newServiceRequestHelper(), channelSelectorProvider.get(),
                    retryPolicyFactoryProvider.get(), restUtilProvider.get());
        }

        /**
         * A fresh checker per call, wrapping the single preferences instance of this component.
         */
        private ConnectivityChecker createConnectivityChecker() {
            return new ConnectivityChecker(baseSharedPreferencesProvider.get());
        }

        /**
         * Instantiates a NetworkWrapper without constructor arguments, then fills its five fields
         * through injectNetworkWrapper. Nothing is cached, so each call yields a different
         * wrapper, with a fresh LocalTokenManager.
         */
        private NetworkWrapper createNetworkWrapper() {
            return injectNetworkWrapper(NetworkWrapperFactory.newInstance());
        }

        /**
         * Wires infrastructure in dependency order. Every factory call receives providers that
         * earlier statements have already assigned. The nested assignments run innermost first, so
         * a field set inside an argument list is non-null by the time the enclosing factory
         * receives it. Moving a statement above the one that assigns its inputs would pass null.
         */
        private void initFirstGraph() {
            // Created first because almost every later factory in both passes takes the app
            // environment provider.
            appEnvironmentProvider = DoubleCheck.provider(AppEnvironmentFactory.create());
            // The nesting fixes the creation chain: keyStoreHelper first, then encryptionHelper
            // over it, then baseSharedPreferences over encryption and environment, and finally
            // restUtil over preferences and environment. All four are DoubleCheck-wrapped, so each
            // object is created at most once per component, on first demand.
            this.restUtilProvider = DoubleCheck.provider(RestUtilFactory.create(
                    baseSharedPreferencesProvider = DoubleCheck.provider(BaseSharedPreferencesFactory.create(
                            encryptionHelperProvider = DoubleCheck.provider(EncryptionHelperFactory.create(
                                    keyStoreHelperProvider = DoubleCheck.provider(KeyStoreHelperFactory.create()))),
                            appEnvironmentProvider)),
                    appEnvironmentProvider));
            // Bound to its real provider at the end of initSecondGraph
            DelegatingProvider maintenanceDelegate = (DelegatingProvider) (maintenanceAppServiceProvider = new DelegatingProvider<>());
            // Receives the maintenance placeholder while it has no real provider yet. This is why
            // a DelegatingProvider is used: the helper's provider can be built before the
            // maintenance service exists.
            serviceRequestHelperProvider = ServiceRequestHelperFactory.create(appEnvironmentProvider, this.restUtilProvider, maintenanceDelegate);
            // The cast keeps the concrete LocalDeviceStoreFactory type so it can be passed
            // straight to MaintenanceRequestHelperFactory. The field stores the same object.
            LocalDeviceStoreFactory localDeviceStoreFactory = (LocalDeviceStoreFactory) (localDeviceStoreProvider =
                    LocalDeviceStoreFactory.create(baseSharedPreferencesProvider, appEnvironmentProvider));
            // Combines the environment, the maintenance placeholder (as a BaseProvider) and the
            // local device store factory into the maintenance request helper provider. Both
            // channels below depend on it.
            maintenanceRequestHelperProvider = MaintenanceRequestHelperFactory.create(appEnvironmentProvider,
                    (BaseProvider) maintenanceAppServiceProvider, localDeviceStoreFactory);
            // Token manager provider over the single preferences instance. It is passed to many
            // later providers, while direct calls to createLocalTokenManager build separate
            // objects.
            LocalTokenManagerFactory localTokenManagerFactory = (LocalTokenManagerFactory) (localTokenManagerProvider =
                    LocalTokenManagerFactory.create(baseSharedPreferencesProvider));
            // Session helper provider built from the token manager factory, the maintenance
            // placeholder and the local device store provider. The remote channel receives it
            // through the cast local variable, and the local channel through the field; both name
            // the same object.
            SessionHelperFactory sessionHelperFactory = (SessionHelperFactory) (sessionHelperProvider = SessionHelperFactory.create(
                    appEnvironmentProvider, localTokenManagerFactory, (BaseProvider) maintenanceAppServiceProvider, localDeviceStoreProvider));
            // Remote channel, one per component. It needs the maintenance request helper, the
            // session helper, RestUtil and the environment.
            remoteChannelProvider = DoubleCheck.provider(RemoteChannelFactory.create(maintenanceRequestHelperProvider,
                    sessionHelperFactory, this.restUtilProvider, appEnvironmentProvider));
            // Local channel, also DoubleCheck-wrapped. The untyped local variable simply aliases
            // the field for the next call.
            dagger.internal.Provider localChannel = localChannelProvider = DoubleCheck.provider(LocalChannelFactory.create(
                    maintenanceRequestHelperProvider, sessionHelperProvider, this.restUtilProvider, appEnvironmentProvider));
            // The selector is given both channel providers plus the environment. Everything that
            // needs a channel choice, such as ServiceClient and the maintenance dispatcher, takes
            // this singleton.
            channelSelectorProvider = DoubleCheck.provider(ChannelSelectorFactory.create(remoteChannelProvider, localChannel,
                    appEnvironmentProvider));
            // An assisted factory over a RetryPolicyCreator, which is also stored in
            // retryPolicyCreator. ServiceClient and AuthRequestHelper receive this factory
            // provider.
            dagger.internal.Provider retryPolicyFactory = retryPolicyFactoryProvider = RetryPolicyFactoryImpl.createFactoryProvider(
                    retryPolicyCreator = RetryPolicyCreator.create());
            // Not DoubleCheck-wrapped. It combines preferences, the service request helper, the
            // channel selector, the retry policy factory and RestUtil.
            serviceClientProvider = ServiceClientFactory.create(baseSharedPreferencesProvider, serviceRequestHelperProvider,
                    channelSelectorProvider, retryPolicyFactory, this.restUtilProvider);
            // Token refresher built over preferences and environment. Its concrete factory type is
            // kept for AccountManagerFactory.
            TokenRefresherFactory tokenRefresherFactory = (TokenRefresherFactory) (this.tokenRefresherProvider =
                    TokenRefresherFactory.create(baseSharedPreferencesProvider, appEnvironmentProvider));
            // AccountManager singleton built from preferences, environment, the token manager and
            // the token refresher. Account sync, login tasks, smart home and the maintenance
            // service all share it.
            accountManagerProvider = DoubleCheck.provider(AccountManagerFactory.create(baseSharedPreferencesProvider,
                    appEnvironmentProvider, localTokenManagerProvider, tokenRefresherFactory));
            // Another inside-out chain: the TaskExecutor singleton is created first, then the
            // PushClient singleton over it (together with preferences, encryption, environment and
            // the maintenance placeholder), and finally the PushManager singleton over the push
            // client.
            dagger.internal.Provider pushManager = this.pushManagerProvider = DoubleCheck.provider(PushManagerFactory.create(
                    pushClientProvider = DoubleCheck.provider(PushClientFactory.create(
                            taskExecutorProvider = DoubleCheck.provider(TaskExecutorFactory.create()),
                            baseSharedPreferencesProvider, encryptionHelperProvider, appEnvironmentProvider,
                            (BaseProvider) maintenanceAppServiceProvider))));
            // Gateway store provider built from preferences, environment, push manager and
            // RestUtil. The cast factory is passed on to GatewayConnectorFactory.
            GatewayStoreFactory gatewayStoreFactory = (GatewayStoreFactory) (gatewayStoreProvider = GatewayStoreFactory.create(
                    baseSharedPreferencesProvider, appEnvironmentProvider, pushManager, this.restUtilProvider));
            // Not wrapped here. injectMaintenanceAppService hands it out through DoubleCheck.lazy,
            // and the gateway binder creator also takes it.
            gatewayConnectorProvider = GatewayConnectorFactory.create(baseSharedPreferencesProvider, this.pushManagerProvider,
                    this.restUtilProvider, gatewayStoreFactory, encryptionHelperProvider);
            // The RequestAdapter_Factory is built from RestUtil, a JSON converter and the
            // environment. Its assisted-factory provider is then stored in
            // requestAdapterFactoryProvider.
            requestAdapterFactoryProvider = RequestAdapterFactory_Impl.createFactoryProvider(requestAdapterFactory =
                    RequestAdapter_Factory.create(this.restUtilProvider, JsonConverterFactory.create(), appEnvironmentProvider));
            // Builds the connection factory from ServiceClient, preferences and the token manager.
            // It wraps that as an HwHttpUrlConnectionFactory provider, then creates the
            // SdkHttpClient singleton over it and RestUtil. The two intermediate objects are kept
            // in fields.
            sdkHttpClientProvider = DoubleCheck.provider(SdkHttpClientFactory.create(hwHttpUrlConnectionFactoryProvider =
                    HwHttpUrlConnectionFactory_Impl.createFactoryProvider(hwHttpUrlConnectionFactory =
                            HwHttpUrlConnection_Factory.create(serviceClientProvider, baseSharedPreferencesProvider,
                                    localTokenManagerProvider)), this.restUtilProvider));
            // NetworkMonitor singleton, built from the environment only. The local alias feeds
            // HttpTransport.
            dagger.internal.Provider networkMonitor = networkMonitorProvider = DoubleCheck.provider(NetworkMonitorFactory.create(
                    appEnvironmentProvider));
            // HTTP transport provider over the SDK HTTP client, RestUtil, the network monitor, the
            // maintenance placeholder and the environment.
            httpTransportProvider = HttpTransportFactory.create(sdkHttpClientProvider, this.restUtilProvider, networkMonitor,
                    (BaseProvider) maintenanceAppServiceProvider, appEnvironmentProvider);
            // Login client provider over preferences, the token manager, RestUtil and the SDK HTTP
            // client. Both the login interceptor and the session renewer are built from it.
            LoginClientFactory loginClientFactory = (LoginClientFactory) (loginClientProvider = LoginClientFactory.create(
                    baseSharedPreferencesProvider, localTokenManagerProvider, this.restUtilProvider, sdkHttpClientProvider));
            loginInterceptorProvider = LoginInterceptorFactory.create(baseSharedPreferencesProvider, loginClientFactory);
            // The session renewer also receives the maintenance placeholder, which is still
            // unbound at this point.
            sessionRenewerProvider = SessionRenewerFactory.create(loginClientProvider, (BaseProvider) maintenanceAppServiceProvider,
                    baseSharedPreferencesProvider);
            // The set builder is sized for the two providers added: header interceptor first, then
            // log interceptor. The chain provider takes the resulting set provider.
            // createInterceptorChain builds a separate chain from new instances.
            interceptorChainProvider = InterceptorChainFactory.create(requestInterceptorSetProvider = ProviderSetFactory.builder(2, 0)
                    .addProvider(HeaderInterceptorFactory.create()).addProvider(LogInterceptorFactory.create()).build());
            // Route selector over preferences and environment. The remote HTTP client receives it
            // through the cast local variable, and the local TCP client through the field.
            RouteSelectorFactory routeSelectorFactory = (RouteSelectorFactory) (routeSelectorProvider = RouteSelectorFactory.create(
                    baseSharedPreferencesProvider, appEnvironmentProvider));
            // The REMOTE_HTTP channel singleton. It needs ten providers, all assigned above:
            // executor, request adapter factory, RestUtil, connection factory, environment,
            // transport, login interceptor, session renewer, interceptor chain and route selector.
            remoteHttpClientProvider = DoubleCheck.provider(RemoteHttpClientFactory.create(taskExecutorProvider,
                    requestAdapterFactoryProvider, this.restUtilProvider, hwHttpUrlConnectionFactoryProvider, appEnvironmentProvider,
                    httpTransportProvider, loginInterceptorProvider, sessionRenewerProvider, interceptorChainProvider,
                    routeSelectorFactory));
            // Maintenance dispatcher provider, built from seven already-wired providers, including
            // the channel selector, ServiceClient and the maintenance request helper.
            maintenanceDispatcherProvider = MaintenanceDispatcherFactory.create(baseSharedPreferencesProvider, channelSelectorProvider,
                    this.pushManagerProvider, appEnvironmentProvider, serviceClientProvider, sessionHelperProvider,
                    maintenanceRequestHelperProvider);
            // The ConnectivityChecker provider is created inline and stored in a field. The API
            // gateway singleton then uses it, as do account login, user account, user, application
            // and Wi-Fi optimization later on.
            apiGatewayProvider = DoubleCheck.provider(ApiGatewayFactory.create(connectivityCheckerProvider =
                    ConnectivityCheckerFactory.create(baseSharedPreferencesProvider), remoteHttpClientProvider, this.restUtilProvider));
            // deviceRepositoryProvider is created here, nested in the topology repository call.
            // Most repositories and services below take it, so it must be assigned before them.
            topologyRepositoryProvider = TopologyRepositoryFactory.create(deviceRepositoryProvider = DeviceRepositoryFactory.create(
                    baseSharedPreferencesProvider, localTokenManagerProvider));
            languageSettingsProvider = LanguageSettingsFactory.create(baseSharedPreferencesProvider);
            // Topology helper over a topology parser, the topology repository and language
            // settings. Both the home network and diagnosis services use it.
            topologyHelperProvider = TopologyHelperFactory.create(TopologyParserFactory.create(), topologyRepositoryProvider,
                    languageSettingsProvider);
            wifiCacheProvider = WifiCacheFactory.create(baseSharedPreferencesProvider);
            // Wi-Fi repository over the device repository and token manager. Its concrete factory
            // type feeds WifiHelperFactory, which also takes the Wi-Fi cache.
            WifiRepositoryFactory wifiRepositoryFactory = (WifiRepositoryFactory) (wifiRepositoryProvider =
                    WifiRepositoryFactory.create(deviceRepositoryProvider, localTokenManagerProvider));
            wifiHelperProvider = WifiHelperFactory.create(wifiCacheProvider, wifiRepositoryFactory, appEnvironmentProvider,
                    localTokenManagerProvider, baseSharedPreferencesProvider);
            // The user profile repository is created inline, and its helper is built over it.
            userProfileHelperProvider = UserProfileHelperFactory.create(userProfileRepositoryProvider =
                    UserProfileRepositoryFactory.create(deviceRepositoryProvider));
            // Same pattern for the family repository and helper.
            familyHelperProvider = FamilyHelperFactory.create(familyRepositoryProvider = FamilyRepositoryFactory.create(
                    deviceRepositoryProvider));
            guestWifiRepositoryProvider = GuestWifiRepositoryFactory.create(deviceRepositoryProvider);
            // Guest Wi-Fi policy repository over the device repository. It is combined with the
            // guest Wi-Fi repository into the guest Wi-Fi helper on the next line.
            GuestWifiPolicyRepositoryFactory guestWifiPolicyRepositoryFactory = (GuestWifiPolicyRepositoryFactory)
                    (guestWifiPolicyRepositoryProvider = GuestWifiPolicyRepositoryFactory.create(deviceRepositoryProvider));
            guestWifiHelperProvider = GuestWifiHelperFactory.create(guestWifiRepositoryProvider, guestWifiPolicyRepositoryFactory);
            // Assisted factory over a ScheduledTaskCreator. Used by the TCP connector, device
            // discovery and web views.
            scheduledTaskFactoryProvider = ScheduledTaskFactoryImpl.createFactoryProvider(scheduledTaskCreator =
                    ScheduledTaskCreator.create());
            // Channel state monitor singleton over the channel selector. The untyped alias feeds
            // the local TCP connector.
            dagger.internal.Provider channelStateMonitor = channelStateMonitorProvider = DoubleCheck.provider(
                    ChannelStateMonitorFactory.create(channelSelectorProvider));
            // The LocalTcpConnector provider is built inline from preferences, the scheduled task
            // factory and the channel state monitor. The LOCAL_TCP channel singleton is then built
            // over it, together with environment, RestUtil, a JSON converter, the interceptor
            // chain and the route selector.
            localTcpClientProvider = DoubleCheck.provider(LocalTcpClientFactory.create(localTcpConnectorProvider =
                    LocalTcpConnectorFactory.create(baseSharedPreferencesProvider, scheduledTaskFactoryProvider, channelStateMonitor),
                    appEnvironmentProvider, this.restUtilProvider, JsonConverterFactory.create(), interceptorChainProvider,
                    routeSelectorProvider));
            // The instance map sized 2 holds exactly two entries: "LOCAL_TCP" mapped to the local
            // TCP client, and "REMOTE_HTTP" mapped to the remote HTTP client. Any other key has no
            // channel in this map. ChannelRouter is a singleton built over it.
            dagger.internal.Provider channelRouter = channelRouterProvider = DoubleCheck.provider(ChannelRouterFactory.create(
                    networkChannelMapProvider = InstanceMapFactory.builder(2).put("LOCAL_TCP", localTcpClientProvider)
                            .put("REMOTE_HTTP", remoteHttpClientProvider).build()));
            // Network wrapper provider used by services in both passes. It is separate from
            // createNetworkWrapper, which builds a wrapper by member injection.
            networkWrapperProvider = NetworkWrapperFactory.create(baseSharedPreferencesProvider, localTokenManagerProvider,
                    this.restUtilProvider, channelRouter, appEnvironmentProvider);
            // Diagnosis executor over the same five providers as the network wrapper, routing
            // through the channel router.
            diagnosisExecutorProvider = DiagnosisExecutorFactory.create(baseSharedPreferencesProvider, localTokenManagerProvider,
                    this.restUtilProvider, channelRouterProvider, appEnvironmentProvider);
            // Assisted speed-test factory built from a SpeedTestCreator over the device repository
            // and token manager.
            speedTestFactoryProvider = SpeedTestFactoryImpl.createFactoryProvider(speedTestCreator = SpeedTestCreator.create(
                    deviceRepositoryProvider, localTokenManagerProvider));
            // Assisted report uploader factory built from a ReportUploaderCreator over preferences
            // and token manager.
            dagger.internal.Provider reportUploaderFactory = reportUploaderFactoryProvider = ReportUploaderFactoryImpl.createFactoryProvider(
                    reportUploaderCreator = ReportUploaderCreator.create(baseSharedPreferencesProvider, localTokenManagerProvider));
            // Combines the TCP connector, the diagnosis executor, the speed-test and
            // report-uploader factories and the device repository into one diagnosis helper. The
            // home network and diagnosis services use it.
            networkDiagnosisHelperProvider = NetworkDiagnosisHelperFactory.create(appEnvironmentProvider, localTcpConnectorProvider,
                    localTokenManagerProvider, baseSharedPreferencesProvider, diagnosisExecutorProvider, speedTestFactoryProvider,
                    reportUploaderFactory, deviceRepositoryProvider);
            terminalRepositoryProvider = TerminalRepositoryFactory.create(deviceRepositoryProvider);
            // Terminal stats repository over the device repository.
            // terminalManagementServiceProvider later reads it again through the field.
            TerminalStatsRepositoryFactory terminalStatsRepositoryFactory = (TerminalStatsRepositoryFactory)
                    (terminalStatsRepositoryProvider = TerminalStatsRepositoryFactory.create(deviceRepositoryProvider));
            terminalHelperProvider = TerminalHelperFactory.create(terminalRepositoryProvider, terminalStatsRepositoryFactory);
            parentalControlRepositoryProvider = ParentalControlRepositoryFactory.create(deviceRepositoryProvider);
            ParentalScheduleRepositoryFactory parentalScheduleRepositoryFactory = (ParentalScheduleRepositoryFactory)
                    (parentalScheduleRepositoryProvider = ParentalScheduleRepositoryFactory.create(deviceRepositoryProvider));
            // Parental control helper built from the control repository, the schedule repository
            // factory and the device repository. The cast factory is the one passed to the home
            // network service.
            ParentalControlHelperFactory parentalControlHelperFactory = (ParentalControlHelperFactory)
                    (parentalControlHelperProvider = ParentalControlHelperFactory.create(parentalControlRepositoryProvider,
                            parentalScheduleRepositoryFactory, deviceRepositoryProvider));
            // The home network service aggregates nine helpers and the device repository. All of
            // them are assigned above, so this call has to stay after them.
            homeNetworkServiceProvider = HomeNetworkServiceImplFactory.create(topologyHelperProvider, wifiHelperProvider,
                    userProfileHelperProvider, familyHelperProvider, guestWifiHelperProvider, networkWrapperProvider,
                    networkDiagnosisHelperProvider, terminalHelperProvider, parentalControlHelperFactory, deviceRepositoryProvider);
            // Gateway manager over a parser, push, preferences, the gateway store, RestUtil, the
            // API gateway and the home network service. It therefore depends on the whole
            // home-network chain above.
            gatewayManagerProvider = GatewayManagerFactory.create(GatewayInfoParserFactory.create(), this.pushManagerProvider,
                    baseSharedPreferencesProvider, gatewayStoreProvider, this.restUtilProvider, apiGatewayProvider,
                    homeNetworkServiceProvider);
            // Assisted gateway binder factory whose creator takes preferences, the gateway
            // connector, push and environment. The creator is kept in gatewayBinderCreator.
            dagger.internal.Provider gatewayBinderFactory = gatewayBinderFactoryProvider = GatewayBinderFactoryImpl.createFactoryProvider(
                    gatewayBinderCreator = GatewayBinderCreator.create(baseSharedPreferencesProvider, gatewayConnectorProvider,
                            this.pushManagerProvider, appEnvironmentProvider));
            // Local aliases of fields that are already assigned; they carry the same provider
            // objects into the next call.
            dagger.internal.Provider<MaintenanceDispatcher> maintenanceDispatcher = maintenanceDispatcherProvider;
            dagger.internal.Provider<PushManager> pushManagers = this.pushManagerProvider;
            dagger.internal.Provider<RestUtil> restUtil = this.restUtilProvider;
            // Maintenance controller provider fed by the dispatcher, push, RestUtil, preferences,
            // the push client, the token manager, the environment, the remote client, the gateway
            // manager, the binder factory and the maintenance placeholder.
            maintenanceControllerProvider = MaintenanceControllerFactory.create(maintenanceDispatcher, pushManagers, restUtil,
                    baseSharedPreferencesProvider, pushClientProvider, localTokenManagerProvider, appEnvironmentProvider,
                    remoteHttpClientProvider, gatewayManagerProvider, restUtil, gatewayBinderFactory,
                    (BaseProvider) maintenanceAppServiceProvider);
            accountRepositoryProvider = AccountRepositoryFactory.create(deviceRepositoryProvider, baseSharedPreferencesProvider);
            // Account service over an account parser, the network wrapper, the account repository
            // and language settings.
            accountServiceProvider = AccountServiceImplFactory.create(AccountParserFactory.create(), networkWrapperProvider,
                    accountRepositoryProvider, languageSettingsProvider);
            // Diagnosis service over the diagnosis helper, token manager, preferences, topology
            // helper, network wrapper and device repository.
            diagnosisServiceProvider = DiagnosisServiceImplFactory.create(networkDiagnosisHelperProvider, localTokenManagerProvider,
                    baseSharedPreferencesProvider, topologyHelperProvider, networkWrapperProvider, deviceRepositoryProvider);
            routerRepositoryProvider = RouterRepositoryFactory.create(deviceRepositoryProvider);
            routerConfigRepositoryProvider = RouterConfigRepositoryFactory.create(deviceRepositoryProvider);
            // Network config repository over preferences and the device repository. It feeds the
            // router configurator in the next statement.
            NetworkConfigRepositoryFactory networkConfigRepositoryFactory = (NetworkConfigRepositoryFactory)
                    (networkConfigRepositoryProvider = NetworkConfigRepositoryFactory.create(baseSharedPreferencesProvider,
                            deviceRepositoryProvider));
            // The router configurator is created inline from the router, router-config and
            // network-config repositories. The router service is then built over it, the network
            // wrapper and the device repository.
            routerServiceProvider = RouterServiceImplFactory.create(routerConfiguratorProvider = RouterConfiguratorFactory.create(
                    routerRepositoryProvider, routerConfigRepositoryProvider, networkConfigRepositoryFactory), networkWrapperProvider,
                    deviceRepositoryProvider);
            // Account login helper over a login parser, the account repository and the
            // connectivity checker. The smart home and home device services use it.
            accountLoginHelperProvider = AccountLoginHelperFactory.create(LoginParserFactory.create(), accountRepositoryProvider,
                    connectivityCheckerProvider);
            pluginRepositoryProvider = PluginRepositoryFactory.create(deviceRepositoryProvider);
            // Plugin status repository. Together with the plugin repository it forms the plugin
            // helper on the next line.
            PluginStatusRepositoryFactory pluginStatusRepositoryFactory = (PluginStatusRepositoryFactory)
                    (pluginStatusRepositoryProvider = PluginStatusRepositoryFactory.create(deviceRepositoryProvider));
            pluginHelperProvider = PluginHelperFactory.create(pluginRepositoryProvider, pluginStatusRepositoryFactory);
            // Bound to the service map in initSecondGraph
            DelegatingProvider serviceRegistryDelegate = (DelegatingProvider) (serviceRegistryProvider = new DelegatingProvider<>());
            // Takes the service registry placeholder while it has no real provider yet. The
            // placeholder only receives its provider in initSecondGraph.
            deviceControlRepositoryProvider = DeviceControlRepositoryFactory.create(deviceRepositoryProvider, localTokenManagerProvider,
                    serviceRegistryDelegate);
            // Device state repository over the device repository. Its factory feeds the device
            // control helper.
            DeviceStateRepositoryFactory deviceStateRepositoryFactory = (DeviceStateRepositoryFactory)
                    (deviceStateRepositoryProvider = DeviceStateRepositoryFactory.create(deviceRepositoryProvider));
            // Device control helper over the control repository, the state repository, the token
            // manager, the task executor singleton and language settings.
            deviceControlHelperProvider = DeviceControlHelperFactory.create(deviceControlRepositoryProvider,
                    deviceStateRepositoryFactory, localTokenManagerProvider, taskExecutorProvider, languageSettingsProvider);
            // Device group repository created inline, with its helper built over it.
            deviceGroupHelperProvider = DeviceGroupHelperFactory.create(deviceGroupRepositoryProvider =
                    DeviceGroupRepositoryFactory.create(deviceRepositoryProvider));
            // Scene repository and helper, same pattern. This is the last binding initSecondGraph
            // needs from this pass before smart home.
            sceneHelperProvider = SceneHelperFactory.create(sceneRepositoryProvider = SceneRepositoryFactory.create(
                    deviceRepositoryProvider));
        }

        /**
         * Wires the service implementations from the infrastructure providers set in
         * initFirstGraph. It then builds the class-keyed service map and gives both placeholders
         * their real providers, and finally creates the WebSocket client. Its statements rely on
         * initFirstGraph having run first.
         */
        private void initSecondGraph() {
            // Smart home service over seven helpers from initFirstGraph plus the network wrapper.
            smartHomeServiceProvider = SmartHomeServiceImplFactory.create(accountLoginHelperProvider, terminalHelperProvider,
                    parentalControlHelperProvider, pluginHelperProvider, deviceControlHelperProvider, deviceGroupHelperProvider,
                    sceneHelperProvider, networkWrapperProvider);
            // Storage repository, then storage manager, then storage service, built inside-out.
            // The manager also takes language settings.
            storageServiceProvider = StorageServiceImplFactory.create(storageManagerProvider = StorageManagerFactory.create(
                    storageRepositoryProvider = StorageRepositoryFactory.create(deviceRepositoryProvider), languageSettingsProvider),
                    networkWrapperProvider);
            // Message repository and helper. The helper feeds the home device service.
            this.messageHelperProvider = MessageHelperFactory.create(this.messageRepositoryProvider = MessageRepositoryFactory.create(
                    deviceRepositoryProvider));
            deviceListRepositoryProvider = DeviceListRepositoryFactory.create(deviceRepositoryProvider, this.baseSharedPreferencesProvider);
            // Device discovery over the device repository, the scheduled task factory, the
            // environment and preferences. The cast factory goes to the device list helper.
            DeviceDiscoveryFactory deviceDiscoveryFactory = (DeviceDiscoveryFactory) (deviceDiscoveryProvider =
                    DeviceDiscoveryFactory.create(deviceRepositoryProvider, scheduledTaskFactoryProvider, appEnvironmentProvider,
                            this.baseSharedPreferencesProvider));
            // Device list helper over the device list repository, discovery, preferences and
            // language settings.
            deviceListHelperProvider = DeviceListHelperFactory.create(deviceListRepositoryProvider, deviceDiscoveryFactory,
                    this.baseSharedPreferencesProvider, languageSettingsProvider);
            // App store repository created inline, with its helper built over it. Only the
            // helper's factory is passed on.
            AppStoreHelperFactory appStoreHelperFactory = (AppStoreHelperFactory) (appStoreHelperProvider =
                    AppStoreHelperFactory.create(appStoreRepositoryProvider = AppStoreRepositoryFactory.create(deviceRepositoryProvider)));
            // Home device service over the message, device list, app store, terminal and account
            // login helpers, plus the network wrapper and device repository.
            homeDeviceServiceProvider = HomeDeviceServiceImplFactory.create(this.messageHelperProvider, deviceListHelperProvider,
                    appStoreHelperFactory, networkWrapperProvider, terminalHelperProvider, accountLoginHelperProvider,
                    deviceRepositoryProvider);
            // Security service over the network wrapper, device repository and terminal
            // repository.
            securityServiceProvider = SecurityServiceImplFactory.create(networkWrapperProvider, deviceRepositoryProvider,
                    terminalRepositoryProvider);
            alarmServiceProvider = AlarmServiceImplFactory.create(deviceRepositoryProvider, networkWrapperProvider);
            // Account sync helper over preferences, RestUtil, push and the account manager. The
            // user account service and gateway bind tasks use it.
            accountSyncHelperProvider = AccountSyncHelperFactory.create(this.baseSharedPreferencesProvider, this.restUtilProvider,
                    pushManagerProvider, accountManagerProvider);
            // The AuthRequestHelper provider is created inline from the service request helper,
            // environment, channel selector, retry policy factory and RestUtil. The login task
            // creator and its assisted factory are then built over it.
            this.loginTaskFactoryProvider = LoginTaskFactoryImpl.createFactoryProvider(loginTaskCreator = LoginTaskCreator.create(
                    authRequestHelperProvider = AuthRequestHelperFactory.create(serviceRequestHelperProvider, appEnvironmentProvider,
                            this.channelSelectorProvider, retryPolicyFactoryProvider, this.restUtilProvider),
                    this.baseSharedPreferencesProvider, appEnvironmentProvider));
            // Reuses the same authRequestHelperProvider, so login and logout tasks share one
            // source of auth request helpers.
            logoutTaskFactoryProvider = LogoutTaskFactoryImpl.createFactoryProvider(logoutTaskCreator = LogoutTaskCreator.create(
                    authRequestHelperProvider));
            // Register and password task creators take no providers. They exist only to back their
            // assisted factories.
            registerTaskFactoryProvider = RegisterTaskFactoryImpl.createFactoryProvider(registerTaskCreator =
                    RegisterTaskCreator.create());
            dagger.internal.Provider passwordTaskFactory = passwordTaskFactoryProvider = PasswordTaskFactoryImpl.createFactoryProvider(
                    passwordTaskCreator = PasswordTaskCreator.create());
            // LoginManager is created inline from the login, logout, register and password task
            // factories and the executor. LoginStateHolder is then built over it. Both fields are
            // assigned in this one statement.
            LoginStateHolderFactory loginStateHolderFactory = (LoginStateHolderFactory) (loginStateHolderProvider =
                    LoginStateHolderFactory.create(loginManagerProvider = LoginManagerFactory.create(this.loginTaskFactoryProvider,
                            logoutTaskFactoryProvider, this.taskExecutorProvider, registerTaskFactoryProvider, passwordTaskFactory)));
            // User account service over connectivity, preferences, the API gateway, the account
            // manager, account sync, the login manager, the login state holder and the executor.
            userAccountServiceProvider = UserAccountServiceImplFactory.create(connectivityCheckerProvider,
                    this.baseSharedPreferencesProvider, apiGatewayProvider, accountManagerProvider, accountSyncHelperProvider,
                    loginManagerProvider, loginStateHolderFactory, this.taskExecutorProvider);
            // Notification repository over the device repository. Its factory feeds the
            // notification service.
            NotificationRepositoryFactory notificationRepositoryFactory = (NotificationRepositoryFactory)
                    (notificationRepositoryProvider = NotificationRepositoryFactory.create(deviceRepositoryProvider));
            notificationServiceProvider = NotificationServiceImplFactory.create(networkWrapperProvider, notificationRepositoryFactory,
                    deviceRepositoryProvider);
            feedbackServiceProvider = FeedbackServiceImplFactory.create(apiGatewayProvider);
            cloudConfigLoaderProvider = CloudConfigLoaderFactory.create(appEnvironmentProvider);
            // Gateway pairing helper over preferences, RestUtil and the gateway store. It is
            // consumed by the user service below.
            gatewayPairingHelperProvider = GatewayPairingHelperFactory.create(this.baseSharedPreferencesProvider,
                    this.restUtilProvider, gatewayStoreProvider);
            // ServiceLocator singleton built over the registry placeholder, which only gets its
            // provider further down, at setDelegate.
            serviceLocatorProvider = DoubleCheck.provider(ServiceLocatorFactory.create(serviceRegistryProvider));
            // User settings store over preferences. Its factory is one of the user service's
            // eleven inputs.
            UserSettingsStoreFactory userSettingsStoreFactory = (UserSettingsStoreFactory) (userSettingsStoreProvider =
                    UserSettingsStoreFactory.create(this.baseSharedPreferencesProvider));
            userServiceProvider = UserServiceImplFactory.create(this.baseSharedPreferencesProvider, apiGatewayProvider,
                    connectivityCheckerProvider, cloudConfigLoaderProvider, this.restUtilProvider, loginManagerProvider,
                    gatewayPairingHelperProvider, appEnvironmentProvider, serviceLocatorProvider, userSettingsStoreFactory,
                    gatewayStoreProvider);
            versionServiceProvider = VersionServiceImplFactory.create(VersionParserFactory.create(), apiGatewayProvider);
            // Gateway control helper built from ten providers, including the diagnosis executor,
            // the push client, the gateway manager, the maintenance dispatcher and the encryption
            // helper.
            GatewayControlHelperFactory gatewayControlHelperFactory = (GatewayControlHelperFactory) (gatewayControlHelperProvider =
                    GatewayControlHelperFactory.create(pushManagerProvider, apiGatewayProvider, gatewayStoreProvider,
                            localTokenManagerProvider, diagnosisExecutorProvider, pushClientProvider, gatewayManagerProvider,
                            maintenanceDispatcherProvider, this.baseSharedPreferencesProvider, encryptionHelperProvider));
            // The gateway service receives the maintenance placeholder field itself while it has
            // no real provider yet.
            gatewayServiceProvider = GatewayServiceImplFactory.create(diagnosisExecutorProvider, this.baseSharedPreferencesProvider,
                    apiGatewayProvider, gatewayStoreProvider, gatewayControlHelperFactory, this.maintenanceAppServiceProvider);
            // NAS storage service over the device repository and the five routing providers:
            // preferences, token manager, RestUtil, channel router and environment.
            nasStorageServiceProvider = NasStorageServiceImplFactory.create(deviceRepositoryProvider,
                    this.baseSharedPreferencesProvider, localTokenManagerProvider, this.restUtilProvider, channelRouterProvider,
                    appEnvironmentProvider);
            systemServiceProvider = SystemServiceImplFactory.create(apiGatewayProvider);
            // The QoS repository is created inline over preferences, and the service is built over
            // it, preferences and the API gateway.
            qosServiceProvider = QosServiceImplFactory.create(qosRepositoryProvider = QosRepositoryFactory.create(
                    this.baseSharedPreferencesProvider), this.baseSharedPreferencesProvider, apiGatewayProvider);
            accountInfoServiceProvider = AccountInfoServiceImplFactory.create(accountManagerProvider, appEnvironmentProvider);
            // DPI service: a DPI parser plus the same five routing providers.
            dpiServiceProvider = DpiServiceImplFactory.create(DpiParserFactory.create(), this.baseSharedPreferencesProvider,
                    localTokenManagerProvider, this.restUtilProvider, channelRouterProvider, appEnvironmentProvider);
            // Log service over the API gateway and the gateway store, plus the five routing
            // providers.
            logServiceProvider = LogServiceImplFactory.create(apiGatewayProvider, gatewayStoreProvider,
                    this.baseSharedPreferencesProvider, localTokenManagerProvider, this.restUtilProvider, channelRouterProvider,
                    appEnvironmentProvider);
            // Terminal management service reuses the terminal stats repository from
            // initFirstGraph, together with language settings and the routing providers.
            terminalManagementServiceProvider = TerminalManagementServiceImplFactory.create(deviceRepositoryProvider,
                    terminalStatsRepositoryProvider, languageSettingsProvider, this.baseSharedPreferencesProvider,
                    localTokenManagerProvider, this.restUtilProvider, channelRouterProvider, appEnvironmentProvider);
            // Repeater repository created inline. The service takes it, the device repository and
            // the routing providers.
            repeaterServiceProvider = RepeaterServiceImplFactory.create(repeaterRepositoryProvider =
                    RepeaterRepositoryFactory.create(deviceRepositoryProvider), deviceRepositoryProvider,
                    this.baseSharedPreferencesProvider, localTokenManagerProvider, this.restUtilProvider, channelRouterProvider,
                    appEnvironmentProvider);
            // Assisted speed task factory over a SpeedTaskCreator. It feeds the segment speed
            // tester.
            dagger.internal.Provider speedTaskFactory = speedTaskFactoryProvider = SpeedTaskFactoryImpl.createFactoryProvider(speedTaskCreator =
                    SpeedTaskCreator.create());
            // Segment speed tester singleton over the executor, the registry placeholder and the
            // speed task factory.
            dagger.internal.Provider segmentSpeedTester = segmentSpeedTesterProvider = DoubleCheck.provider(SegmentSpeedTesterFactory.create(
                    this.taskExecutorProvider, serviceRegistryProvider, speedTaskFactory));
            // Reporter over preferences and the tester singleton. The segment speed-test service
            // consumes it.
            segmentSpeedReporterProvider = SegmentSpeedReporterFactory.create(this.baseSharedPreferencesProvider, segmentSpeedTester);
            // The PerfTestStore singleton is created first, and the PerfTestManager singleton is
            // built over it.
            dagger.internal.Provider perfTestManager = perfTestManagerProvider = DoubleCheck.provider(PerfTestManagerFactory.create(
                    perfTestStoreProvider = DoubleCheck.provider(PerfTestStoreFactory.create())));
            // The PerfTestHelper singleton, built over the executor, the registry placeholder and
            // the test manager, is created inline. The perf test runner provider is built over it.
            PerfTestRunnerFactory perfTestRunnerFactory = (PerfTestRunnerFactory) (perfTestRunnerProvider =
                    PerfTestRunnerFactory.create(perfTestHelperProvider = DoubleCheck.provider(PerfTestHelperFactory.create(
                            this.taskExecutorProvider, serviceRegistryProvider, perfTestManager))));
            // Aliases for readability only; each names the field's provider object.
            dagger.internal.Provider<SegmentSpeedReporter> reporter = segmentSpeedReporterProvider;
            dagger.internal.Provider<PerfTestManager> testManager = perfTestManagerProvider;
            dagger.internal.Provider<SegmentSpeedTester> tester = segmentSpeedTesterProvider;
            dagger.internal.Provider<IPerfTestHelper> testHelper = perfTestHelperProvider;
            dagger.internal.Provider<AppEnvironment> environment = appEnvironmentProvider;
            // The only one of the thirty registered services wrapped in DoubleCheck.provider here,
            // so it alone is memoised per component by this code. It takes the reporter, manager,
            // tester, helper, runner, environment and the routing providers.
            this.segmentTestSpeedServiceProvider = DoubleCheck.provider(SegmentTestSpeedServiceImplFactory.create(reporter,
                    testManager, tester, testHelper, perfTestRunnerFactory, environment, this.baseSharedPreferencesProvider,
                    localTokenManagerProvider, this.restUtilProvider, channelRouterProvider, environment));
            // Perf speed repository created inline. The service takes it and the five routing
            // providers.
            perfSpeedTestServiceProvider = PerfSpeedTestServiceImplFactory.create(perfSpeedRepositoryProvider =
                    PerfSpeedRepositoryFactory.create(deviceRepositoryProvider), this.baseSharedPreferencesProvider,
                    localTokenManagerProvider, this.restUtilProvider, channelRouterProvider, appEnvironmentProvider);
            // Application service provider for the service map and the web view controller.
            // injectWebView builds its own instance through createApplicationService instead.
            this.applicationServiceProvider = ApplicationServiceImplFactory.create(apiGatewayProvider,
                    this.baseSharedPreferencesProvider, ApplicationParserFactory.create(), connectivityCheckerProvider);
            // Upgrade service over an upgrade parser, the API gateway and an upgrade validator.
            upgradeServiceProvider = UpgradeServiceImplFactory.create(UpgradeParserFactory.create(), apiGatewayProvider,
                    UpgradeValidatorFactory.create());
            // Push message handler over preferences and push. Its factory feeds the cloud service.
            PushMessageHandlerFactory pushMessageHandlerFactory = (PushMessageHandlerFactory) (pushMessageHandlerProvider =
                    PushMessageHandlerFactory.create(this.baseSharedPreferencesProvider, pushManagerProvider));
            dagger.internal.Provider<RemoteHttpClient> remoteHttpClient = remoteHttpClientProvider;
            dagger.internal.Provider<RestUtil> restUtil = this.restUtilProvider;
            // Cloud service over eleven inputs: the remote client, RestUtil, the routing
            // providers, the cloud config loader, push, the push message handler and a cloud
            // parser.
            cloudServiceProvider = CloudServiceImplFactory.create(remoteHttpClient, restUtil, this.baseSharedPreferencesProvider,
                    localTokenManagerProvider, restUtil, channelRouterProvider, appEnvironmentProvider, cloudConfigLoaderProvider,
                    pushManagerProvider, pushMessageHandlerFactory, CloudParserFactory.create());
            // Wi-Fi optimization service over the routing providers, the connectivity checker and
            // the device repository.
            wifiOptimizationServiceProvider = WifiOptimizationServiceImplFactory.create(this.baseSharedPreferencesProvider,
                    localTokenManagerProvider, this.restUtilProvider, channelRouterProvider, appEnvironmentProvider,
                    connectivityCheckerProvider, deviceRepositoryProvider);
            webPushBridgeProvider = WebPushBridgeFactory.create(this.baseSharedPreferencesProvider, pushManagerProvider);
            // JS call handler creator over the five routing providers, wrapped as an assisted
            // factory. The JS bridge delegate takes it.
            dagger.internal.Provider jsCallHandlerFactory = jsCallHandlerFactoryProvider = JsCallHandlerFactoryImpl.createFactoryProvider(
                    jsCallHandlerCreator = JsCallHandlerCreator.create(this.baseSharedPreferencesProvider, localTokenManagerProvider,
                            this.restUtilProvider, channelRouterProvider, appEnvironmentProvider));
            // JsBridgeDelegate singleton over the web push bridge, the JS call handler factory and
            // the environment. Web views get it both through the controller creator and through
            // direct injection.
            this.jsBridgeDelegateProvider = DoubleCheck.provider(JsBridgeDelegateFactory.create(webPushBridgeProvider,
                    jsCallHandlerFactory, appEnvironmentProvider));
            // RestServiceProxy provider over RestUtil and the remote HTTP client. Both the
            // controller creator and ActivityComponentImpl hand out this provider object itself.
            RestServiceProxyFactory restServiceProxyFactory = (RestServiceProxyFactory) (restServiceProxyProvider =
                    RestServiceProxyFactory.create(this.restUtilProvider, remoteHttpClientProvider));
            dagger.internal.Provider<JsBridgeDelegate> jsBridgeDelegate = this.jsBridgeDelegateProvider;
            dagger.internal.Provider<PerfTestManager> webTestManager = perfTestManagerProvider;
            dagger.internal.Provider<IPerfTestHelper> webTestHelper = perfTestHelperProvider;
            dagger.internal.Provider<TaskExecutor> taskExecutor = this.taskExecutorProvider;
            dagger.internal.Provider<ApplicationServiceImpl> applicationService = this.applicationServiceProvider;
            dagger.internal.Provider<ServiceRegistry> serviceRegistry = serviceRegistryProvider;
            ChromeHandlerFactory chromeHandlerFactory = ChromeHandlerFactory.create();
            dagger.internal.Provider<JsBridgeDelegate> bridgeDelegate = this.jsBridgeDelegateProvider;
            // The web view controller creator takes seventeen arguments, several of them the same
            // providers more than once, such as the bridge delegate and the perf test providers.
            // Its assisted factory is what getWebViewControllerFactory returns.
            webViewControllerFactoryProvider = WebViewControllerFactoryImpl.createFactoryProvider(webViewControllerCreator =
                    WebViewControllerCreator.create(jsBridgeDelegate, restServiceProxyFactory, webTestManager, webTestHelper,
                            taskExecutor, applicationService, serviceRegistry, chromeHandlerFactory, bridgeDelegate,
                            scheduledTaskFactoryProvider, bridgeDelegate, restServiceProxyProvider, perfTestManagerProvider,
                            perfTestHelperProvider, this.taskExecutorProvider, networkWrapperProvider,
                            this.baseSharedPreferencesProvider));
            // Gateway bind task creator over preferences, account manager, login manager, channel
            // router, gateway store, account sync, RestUtil and the registry placeholder.
            gatewayBindTaskFactoryProvider = GatewayBindTaskFactoryImpl.createFactoryProvider(gatewayBindTaskCreator =
                    GatewayBindTaskCreator.create(this.baseSharedPreferencesProvider, accountManagerProvider, loginManagerProvider,
                            channelRouterProvider, gatewayStoreProvider, accountSyncHelperProvider, this.restUtilProvider,
                            serviceRegistryProvider));
            // Smart home login helper over the login manager, the login state holder, the account
            // manager and preferences.
            SmartHomeLoginHelperFactory smartHomeLoginHelperFactory = (SmartHomeLoginHelperFactory) (smartHomeLoginHelperProvider =
                    SmartHomeLoginHelperFactory.create(loginManagerProvider, loginStateHolderProvider, accountManagerProvider,
                            this.baseSharedPreferencesProvider));
            // Assisted smart home task factory whose creator takes preferences, the account
            // manager and the smart home login helper factory.
            dagger.internal.Provider smartHomeTaskFactory = smartHomeTaskFactoryProvider = SmartHomeTaskFactoryImpl.createFactoryProvider(
                    smartHomeTaskCreator = SmartHomeTaskCreator.create(this.baseSharedPreferencesProvider, accountManagerProvider,
                            smartHomeLoginHelperFactory));
            // SmartHomeEngine singleton combining the gateway bind and smart home task factories
            // with the login, push and account providers.
            dagger.internal.Provider smartHomeEngine = smartHomeEngineProvider = DoubleCheck.provider(SmartHomeEngineFactory.create(
                    gatewayBindTaskFactoryProvider, smartHomeTaskFactory, apiGatewayProvider, pushManagerProvider,
                    accountManagerProvider, this.baseSharedPreferencesProvider, loginManagerProvider, loginStateHolderProvider,
                    this.restUtilProvider, smartHomeLoginHelperProvider));
            // Smarthome engine service over preferences, push, the web view controller factory,
            // the environment, the account manager and the engine singleton.
            smarthomeEngineServiceProvider = SmarthomeEngineServiceImplFactory.create(this.baseSharedPreferencesProvider,
                    pushManagerProvider, webViewControllerFactoryProvider, appEnvironmentProvider, accountManagerProvider,
                    smartHomeEngine);
            // Keys the thirty service providers by interface class, with the builder sized to
            // exactly those thirty entries. A lookup by IQosService.class, for example, yields
            // qosServiceProvider. createServiceProviders builds the same thirty pairs, so a
            // service added to one map and not the other would be found through only one of the
            // two registry paths.
            ProviderMapFactory serviceProviderMap = (ProviderMapFactory) (serviceProviderMapProvider = ProviderMapFactory.builder(30)
                    .put(IAccountService.class, accountServiceProvider).put(IHomeNetworkService.class, homeNetworkServiceProvider)
                    .put(IDiagnosisService.class, diagnosisServiceProvider).put(IRouterService.class, routerServiceProvider)
                    .put(ISmartHomeService.class, smartHomeServiceProvider).put(IStorageService.class, storageServiceProvider)
                    .put(IHomeDeviceService.class, homeDeviceServiceProvider).put(ISecurityService.class, securityServiceProvider)
                    .put(IAlarmService.class, alarmServiceProvider).put(IUserAccountService.class, userAccountServiceProvider)
                    .put(INotificationService.class, notificationServiceProvider).put(IFeedbackService.class, feedbackServiceProvider)
                    .put(IUserService.class, userServiceProvider).put(IVersionService.class, versionServiceProvider)
                    .put(IGatewayService.class, gatewayServiceProvider).put(INasStorageService.class, nasStorageServiceProvider)
                    .put(ISystemService.class, systemServiceProvider).put(IQosService.class, qosServiceProvider)
                    .put(IAccountInfoService.class, accountInfoServiceProvider).put(IDPIService.class, dpiServiceProvider)
                    .put(ILogService.class, logServiceProvider).put(ITerminalManagementService.class, terminalManagementServiceProvider)
                    .put(IRepeaterService.class, repeaterServiceProvider)
                    .put(ISegmentTestSpeedService.class, this.segmentTestSpeedServiceProvider)
                    .put(IPerfSpeedTestService.class, perfSpeedTestServiceProvider)
                    .put(IApplicationService.class, this.applicationServiceProvider).put(IUpgradeService.class, upgradeServiceProvider)
                    .put(ICloudService.class, cloudServiceProvider).put(IWifiOptimizationService.class, wifiOptimizationServiceProvider)
                    .put(ISmarthomeEngineService.class, smarthomeEngineServiceProvider).build());
            // Gives the registry placeholder its real provider, now that every mapped service
            // exists. From here on, ServiceLocator, DeviceControlRepository, SegmentSpeedTester,
            // PerfTestHelper, the controller and bind-task creators and MaintenanceAppService
            // reach this registry through the placeholder.
            DelegatingProvider.setDelegate(serviceRegistryProvider, ServiceRegistryFactory.create(serviceProviderMap));
            dagger.internal.Provider<MaintenanceAppService> maintenanceAppService = this.maintenanceAppServiceProvider;
            dagger.internal.Provider<AppEnvironment> maintenanceEnvironment = appEnvironmentProvider;
            dagger.internal.Provider<BaseSharedPreferences> preferences = this.baseSharedPreferencesProvider;
            dagger.internal.Provider<ServiceClient> serviceClient = this.serviceClientProvider;
            dagger.internal.Provider<ChannelSelector> channelSelector = this.channelSelectorProvider;
            // Done last because its factory needs the maintenance controller, the dispatcher, the
            // bound registry placeholder and the other infrastructure. The DoubleCheck wrapper
            // makes one MaintenanceAppService per component stand behind every holder of the
            // placeholder.
            DelegatingProvider.setDelegate(maintenanceAppService, DoubleCheck.provider(MaintenanceAppServiceFactory.create(
                    maintenanceEnvironment, preferences, serviceClient, channelSelector, accountManagerProvider,
                    keyStoreHelperProvider, gatewayConnectorProvider, this.restUtilProvider, channelSelector,
                    remoteHttpClientProvider, maintenanceControllerProvider, serviceRegistryProvider, maintenanceDispatcherProvider)));
            // WebSocket client singleton over preferences, the channel selector and the service
            // request helper. injectWebsocketService hands it out.
            webSocketClientProvider = DoubleCheck.provider(SdkWebSocketClientFactory.create(this.baseSharedPreferencesProvider,
                    this.channelSelectorProvider, serviceRequestHelperProvider));
        }

        /**
         * Fills a caller-created SdkWebView through its three injector levels: base, bridge and
         * SDK. A fresh application service, service registry, ChromeHandler and network wrapper
         * are built per call. The bridge delegate, scheduled task factory, perf test manager,
         * executor and preferences are the shared singletons. The bridge delegate is set at both
         * the bridge and SDK levels, with the same instance.
         */
        private SdkWebView injectWebView(SdkWebView webView) {
            BaseWebViewInjector.injectApplicationService(webView, createApplicationService());
            BaseWebViewInjector.injectServiceRegistry(webView, getServiceRegistry());
            BaseWebViewInjector.injectChromeHandler(webView, new ChromeHandler());
            BridgeWebViewInjector.injectJsBridgeDelegate(webView, jsBridgeDelegateProvider.get());
            BridgeWebViewInjector.injectScheduledTaskFactory(webView, scheduledTaskFactoryProvider.get());
            SdkWebViewInjector.injectJsBridgeDelegate(webView, jsBridgeDelegateProvider.get());
            // Passes the provider itself, so the view obtains a RestServiceProxy only when it
            // calls get().
            SdkWebViewInjector.injectRestServiceProxyProvider(webView, restServiceProxyProvider);
            SdkWebViewInjector.injectPerfTestManager(webView, perfTestManagerProvider.get());
            // Wrapped as a Lazy, so the helper is not resolved until the view first asks for it.
            // Because the provider is already DoubleCheck-wrapped, that Lazy yields the
            // component's single PerfTestHelper.
            SdkWebViewInjector.injectPerfTestHelper(webView, DoubleCheck.lazy(perfTestHelperProvider));
            SdkWebViewInjector.injectTaskExecutor(webView, taskExecutorProvider.get());
            SdkWebViewInjector.injectNetworkWrapper(webView, createNetworkWrapper());
            SdkWebViewInjector.injectBaseSharedPreferences(webView, baseSharedPreferencesProvider.get());
            return webView;
        }

        /**
         * Sets only the preferences field of a caller-created evaluation result; the object is
         * returned for chaining.
         */
        private ComprehensiveEvaluationResult injectEvaluationResult(ComprehensiveEvaluationResult comprehensiveEvaluationResult) {
            ComprehensiveEvaluationResult_MembersInjector.injectBaseSharedPreferences(comprehensiveEvaluationResult,
                    baseSharedPreferencesProvider.get());
            return comprehensiveEvaluationResult;
        }

        /**
         * Sets the five fields a NetworkWrapper shares with other request services. The
         * LocalTokenManager is a new object per call, while preferences, RestUtil, channel router
         * and environment are component singletons.
         */
        private NetworkWrapper injectNetworkWrapper(NetworkWrapper networkWrapper) {
            BaseRequestServiceInjector.injectBaseSharedPreferences(networkWrapper, baseSharedPreferencesProvider.get());
            BaseRequestServiceInjector.injectLocalTokenManager(networkWrapper, createLocalTokenManager());
            BaseRequestServiceInjector.injectRestUtil(networkWrapper, restUtilProvider.get());
            BaseRequestServiceInjector.injectChannelRouter(networkWrapper, channelRouterProvider.get());
            BaseRequestServiceInjector.injectAppEnvironment(networkWrapper, appEnvironmentProvider.get());
            return networkWrapper;
        }

        /**
         * Gives a download setting the RestUtil singleton. The get-setting variant below is
         * identical except for its injector.
         */
        private HttpDownloadSetting injectDownloadSetting(HttpDownloadSetting httpDownloadSetting) {
            HttpDownloadSetting_MembersInjector.injectRestUtil(httpDownloadSetting, restUtilProvider.get());
            return httpDownloadSetting;
        }

        private HttpGetSetting injectGetSetting(HttpGetSetting httpGetSetting) {
            HttpGetSetting_MembersInjector.injectRestUtil(httpGetSetting, restUtilProvider.get());
            return httpGetSetting;
        }

        /**
         * Fills a caller-created MaintenanceAppService. Environment, preferences, channel
         * selector, account manager and key store helper are resolved at once, and ServiceClient
         * is new per call. Gateway connector, RestUtil, channel selector, remote client,
         * controller and dispatcher arrive as Lazy wrappers that resolve on first use. The channel
         * selector is therefore injected both eagerly and lazily, and both resolve to the same
         * singleton.
         */
        private MaintenanceAppService injectMaintenanceAppService(MaintenanceAppService maintenanceAppService) {
            MaintenanceAppServiceInjector.injectAppEnvironment(maintenanceAppService, appEnvironmentProvider.get());
            MaintenanceAppServiceInjector.injectBaseSharedPreferences(maintenanceAppService, baseSharedPreferencesProvider.get());
            MaintenanceAppServiceInjector.injectServiceClient(maintenanceAppService, createServiceClient());
            MaintenanceAppServiceInjector.injectChannelSelector(maintenanceAppService, channelSelectorProvider.get());
            MaintenanceAppServiceInjector.injectAccountManager(maintenanceAppService, accountManagerProvider.get());
            MaintenanceAppServiceInjector.injectKeyStoreHelper(maintenanceAppService, keyStoreHelperProvider.get());
            MaintenanceAppServiceInjector.injectGatewayConnector(maintenanceAppService, DoubleCheck.lazy(gatewayConnectorProvider));
            MaintenanceAppServiceInjector.injectRestUtil(maintenanceAppService, DoubleCheck.lazy(restUtilProvider));
            MaintenanceAppServiceInjector.injectLazyChannelSelector(maintenanceAppService, DoubleCheck.lazy(channelSelectorProvider));
            MaintenanceAppServiceInjector.injectRemoteHttpClient(maintenanceAppService, DoubleCheck.lazy(remoteHttpClientProvider));
            MaintenanceAppServiceInjector.injectMaintenanceController(maintenanceAppService,
                    DoubleCheck.lazy(maintenanceControllerProvider));
            MaintenanceAppServiceInjector.injectServiceRegistry(maintenanceAppService, getServiceRegistry());
            MaintenanceAppServiceInjector.injectMaintenanceDispatcher(maintenanceAppService,
                    DoubleCheck.lazy(maintenanceDispatcherProvider));
            return maintenanceAppService;
        }

        /**
         * Supplies the WebSocket client singleton, so every injected WebsocketService in one
         * component shares it.
         */
        private WebsocketService injectWebsocketService(WebsocketService websocketService) {
            WebsocketServiceInjector.injectWebSocketClient(websocketService, webSocketClientProvider.get());
            return websocketService;
        }

        /**
         * A new token manager on each call, wrapping the component's single preferences instance.
         * getTokenManager, createSessionHelper and injectNetworkWrapper all rely on this.
         */
        private LocalTokenManager createLocalTokenManager() {
            return new LocalTokenManager(baseSharedPreferencesProvider.get());
        }

        /**
         * New per call. Like the provider version, it receives the maintenance placeholder rather
         * than a resolved service.
         */
        private MaintenanceRequestHelper createMaintenanceRequestHelper() {
            return new MaintenanceRequestHelper(appEnvironmentProvider.get(), (BaseProvider) maintenanceAppServiceProvider,
                    createLocalDeviceStore());
        }

        /**
         * Builds a connector directly, resolving preferences, the scheduled task factory and the
         * channel state monitor now. The LocalTcpConnector provider wired in initFirstGraph is
         * used only by the TCP client and the diagnosis helper.
         */
        private LocalTcpConnector createLocalTcpConnector() {
            return new LocalTcpConnector(baseSharedPreferencesProvider.get(), scheduledTaskFactoryProvider.get(),
                    channelStateMonitorProvider.get());
        }

        /**
         * Sized for two and holding new header and log interceptors on each call. The
         * provider-based set in initFirstGraph lists the same two kinds.
         */
        private Set<RequestInterceptor> createRequestInterceptors() {
            return SetCollector.<RequestInterceptor>withExpectedSize(2).add(new HeaderInterceptor()).add(new LogInterceptor()).build();
        }

        /**
         * New chain per call over a newly built interceptor set.
         */
        private InterceptorChain createInterceptorChain() {
            return new InterceptorChain(createRequestInterceptors());
        }

        /**
         * New proxy per call over the RestUtil and remote HTTP client singletons.
         */
        private RestServiceProxy createRestServiceProxy() {
            return new RestServiceProxy(restUtilProvider.get(), remoteHttpClientProvider.get());
        }

        /**
         * Rebuilds the thirty-entry interface-to-provider map on each call. The values are the
         * same provider fields used in initSecondGraph, so both maps point at the same providers
         * even though the map objects differ.
         */
        private Map<Class<?>, BaseProvider<SdkService>> createServiceProviders() {
            return MapCollector.<Class<?>, BaseProvider<SdkService>>withExpectedSize(30)
                    .put(IAccountService.class, accountServiceProvider).put(IHomeNetworkService.class, homeNetworkServiceProvider)
                    .put(IDiagnosisService.class, diagnosisServiceProvider).put(IRouterService.class, routerServiceProvider)
                    .put(ISmartHomeService.class, smartHomeServiceProvider).put(IStorageService.class, storageServiceProvider)
                    .put(IHomeDeviceService.class, homeDeviceServiceProvider).put(ISecurityService.class, securityServiceProvider)
                    .put(IAlarmService.class, alarmServiceProvider).put(IUserAccountService.class, userAccountServiceProvider)
                    .put(INotificationService.class, notificationServiceProvider).put(IFeedbackService.class, feedbackServiceProvider)
                    .put(IUserService.class, userServiceProvider).put(IVersionService.class, versionServiceProvider)
                    .put(IGatewayService.class, gatewayServiceProvider).put(INasStorageService.class, nasStorageServiceProvider)
                    .put(ISystemService.class, systemServiceProvider).put(IQosService.class, qosServiceProvider)
                    .put(IAccountInfoService.class, accountInfoServiceProvider).put(IDPIService.class, dpiServiceProvider)
                    .put(ILogService.class, logServiceProvider).put(ITerminalManagementService.class, terminalManagementServiceProvider)
                    .put(IRepeaterService.class, repeaterServiceProvider)
                    .put(ISegmentTestSpeedService.class, segmentTestSpeedServiceProvider)
                    .put(IPerfSpeedTestService.class, perfSpeedTestServiceProvider)
                    .put(IApplicationService.class, applicationServiceProvider).put(IUpgradeService.class, upgradeServiceProvider)
                    .put(ICloudService.class, cloudServiceProvider).put(IWifiOptimizationService.class, wifiOptimizationServiceProvider)
                    .put(ISmarthomeEngineService.class, smarthomeEngineServiceProvider).build();
        }

        /**
         * New store per call over the preferences and environment singletons.
         */
        private LocalDeviceStore createLocalDeviceStore() {
            return new LocalDeviceStore(baseSharedPreferencesProvider.get(), appEnvironmentProvider.get());
        }

        /**
         * Returns a new ServiceRegistry on every call, over a newly built map. Two calls give two
         * registry objects that still resolve services through the same providers.
         */
        @Override
        public ServiceRegistry getServiceRegistry() {
            return new ServiceRegistry(createServiceProviders());
        }

        /**
         * Performs no injection; a ServiceRegistry gets its map through its constructor in
         * getServiceRegistry.
         */
        @Override
        public void inject(ServiceRegistry serviceRegistry) {
        }

        /**
         * Builds a new ThirdAuthParam per call, each with its own fresh ServiceClient and the
         * shared RestUtil.
         */
        @Override
        public ThirdAuthParam getThirdAuthParam() {
            return new ThirdAuthParam(createServiceClient(), restUtilProvider.get());
        }

        @Override
        public PushManager getPushManager() {
            return pushManagerProvider.get();
        }

        @Override
        public WebViewControllerFactory getWebViewControllerFactory() {
            return webViewControllerFactoryProvider.get();
        }

        /**
         * Each call gives a new child component bound to this one. All children share this
         * component's providers and singletons.
         */
        @Override
        public ActivityComponent newActivityComponent() {
            return new ActivityComponentImpl(this.self);
        }

        @Override
        public void inject(HttpGetSetting httpGetSetting) {
            injectGetSetting(httpGetSetting);
        }

        /**
         * No fields are injected here; createSessionHelper supplies all of a SessionHelper's
         * dependencies through its constructor.
         */
        @Override
        public void inject(SessionHelper sessionHelper) {
        }

        @Override
        public RestUtil getRestUtil() {
            return restUtilProvider.get();
        }

        @Override
        public AccountManager getAccountManager() {
            return accountManagerProvider.get();
        }

        @Override
        public void inject(SdkWebView webView) {
            injectWebView(webView);
        }

        /**
         * Public as well as used by createServiceClient. Each call builds a new helper with the
         * environment, RestUtil and the maintenance placeholder.
         */
        @Override
        public ServiceRequestHelper newServiceRequestHelper() {
            return new ServiceRequestHelper(appEnvironmentProvider.get(), restUtilProvider.get(),
                    (BaseProvider) maintenanceAppServiceProvider);
        }

        @Override
        public void inject(HttpDownloadSetting httpDownloadSetting) {
            injectDownloadSetting(httpDownloadSetting);
        }

        /**
         * The ServiceLocator singleton, built over the registry placeholder that the constructor
         * has already given its provider.
         */
        @Override
        public ServiceLocator getServiceLocator() {
            return serviceLocatorProvider.get();
        }

        @Override
        public void inject(WebsocketService websocketService) {
            injectWebsocketService(websocketService);
        }

        @Override
        public void inject(ComprehensiveEvaluationResult comprehensiveEvaluationResult) {
            injectEvaluationResult(comprehensiveEvaluationResult);
        }

        /**
         * Reads through the maintenance placeholder. Since the constructor gives it its provider
         * before returning, this yields the component's single MaintenanceAppService.
         */
        @Override
        public MaintenanceService getMaintenanceService() {
            return maintenanceAppServiceProvider.get();
        }

        /**
         * Member injection for a MaintenanceAppService the caller created, separate from the
         * singleton returned by getMaintenanceService.
         */
        @Override
        public void inject(MaintenanceAppService maintenanceAppService) {
            injectMaintenanceAppService(maintenanceAppService);
        }
    }

    /**
     * A child component that owns no providers. Each getter either reads a singleton provider of
     * the parent, giving shared objects such as AppEnvironment, ChannelRouter, TaskExecutor,
     * preferences and EncryptionHelper, or calls a parent create* method. The second path gives
     * new objects per call: token manager, interceptor chain, rest proxy, session helper,
     * maintenance request helper and TCP connector.
     */
    private static final class ActivityComponentImpl implements ActivityComponent {
        /**
         * Refers to this same object; it is set in the constructor and read nowhere in this class.
         */
        private final ActivityComponentImpl self;

        private final AppComponentImpl appComponent;

        private ActivityComponentImpl(AppComponentImpl appComponentImpl) {
            this.self = this;
            this.appComponent = appComponentImpl;
        }

        /**
         * Delegates to the parent, so each call yields a new registry there.
         */
        @Override
        public ServiceRegistry getServiceRegistry() {
            return this.appComponent.getServiceRegistry();
        }

        /**
         * Performs no injection, mirroring the parent's no-op.
         */
        @Override
        public void inject(ServiceRegistry serviceRegistry) {
        }

        /**
         * A new maintenance request helper per call, built by the parent.
         */
        @Override
        public MaintenanceRequestHelper getMaintenanceRequestHelper() {
            return this.appComponent.createMaintenanceRequestHelper();
        }

        @Override
        public SessionHelper getSessionHelper() {
            return this.appComponent.createSessionHelper();
        }

        /**
         * A directly built connector per call, not the one the parent's TCP client uses.
         */
        @Override
        public LocalTcpConnector getLocalTcpConnector() {
            return this.appComponent.createLocalTcpConnector();
        }

        @Override
        public AppEnvironment getAppEnvironment() {
            // The parent's environment singleton, identical for every child of that parent.
            return this.appComponent.appEnvironmentProvider.get();
        }

        @Override
        public ChannelRouter getChannelRouter() {
            return this.appComponent.channelRouterProvider.get();
        }

        @Override
        public InterceptorChain getInterceptorChain() {
            return this.appComponent.createInterceptorChain();
        }

        /**
         * A new token manager per call, over the parent's preferences singleton.
         */
        @Override
        public LocalTokenManager getTokenManager() {
            return this.appComponent.createLocalTokenManager();
        }

        @Override
        public RestServiceProxy getRestServiceProxy() {
            return this.appComponent.createRestServiceProxy();
        }

        @Override
        public TaskExecutor getTaskExecutor() {
            return this.appComponent.taskExecutorProvider.get();
        }

        /**
         * Returns the parent's provider object itself, not a proxy. Each get() on it follows the
         * parent's unwrapped factory.
         */
        @Override
        public BaseProvider<RestServiceProxy> getRestServiceProxyProvider() {
            return this.appComponent.restServiceProxyProvider;
        }

        @Override
        public BaseSharedPreferences getSharedPreferences() {
            return this.appComponent.baseSharedPreferencesProvider.get();
        }

        /**
         * The parent's EncryptionHelper singleton, which is also the one built into its
         * preferences and push client.
         */
        @Override
        public EncryptionHelper getEncryptionHelper() {
            return this.appComponent.encryptionHelperProvider.get();
        }
    }
}
