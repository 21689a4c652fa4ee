/*
 * Assembles the SDK's object graph by hand: building a component creates an AppComponentImpl whose
 * constructor fills one field per dependency, in two passes, before any accessor can be used. Each
 * field is set from a factory's create call that receives earlier fields as arguments, so the
 * order of assignments follows the dependency order. Two fields, sessionManager and
 * serviceRepository, are created empty and handed out first, then filled at the end of the second
 * pass once everything they depend on exists. Root accessors then return either a field's get()
 * result or a newly constructed object, and ActivityComponentImpl forwards all of its accessors to
 * the root it was built from.
 */
package unnamed;

import com.huawei.netopen.common.util.ThreadUtils;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.webviewbridge.JsBridgeDelegate;
import com.huawei.netopen.common.webviewbridge.JsRequestHandlerFactory;
import com.huawei.netopen.common.webviewbridge.JsRequestHandlerFactory_Impl;
import com.huawei.netopen.common.webviewbridge.JsRequestHandler_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestHelper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.app.XCApplicationService;
import com.huawei.netopen.mobile.sdk.network.LocalTcpChannel;
import com.huawei.netopen.mobile.sdk.network.NetworkChannel;
import com.huawei.netopen.mobile.sdk.network.RemoteHttpChannel;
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
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService_MembersInjector;
import com.huawei.netopen.mobile.sdk.service.nas.INasStorageService;
import com.huawei.netopen.mobile.sdk.service.segment.IPerfSpeedTestService;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;

import java.util.Map;
import java.util.Set;

/**
 * Entry point for the graph; callers get a RootComponent through builder().build() or create(),
 * never through the private constructor below.
 */
@r92
public final class ComponentFactory {
  /**
   * Private so the class can't be instantiated; it only holds static entry points and nested
   * types.
   */
  private ComponentFactory() {}

  /**
   * Returns a fresh Builder; it has no setters, so its only use is calling build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shorthand for builder().build(); each call makes a separate AppComponentImpl, so two calls
   * yield two graphs that share none of their fields.
   */
  public static RootComponent create() {
    return new Builder().build();
  }

  /**
   * Takes no configuration: build() needs nothing beyond what the graph constructs itself.
   */
  public static final class Builder {
    private Builder() {
    }

    /**
     * Constructing AppComponentImpl runs both initialization passes right away, so the returned
     * component is fully wired when build() returns.
     */
    public RootComponent build() {
      return new AppComponentImpl();
    }
  }

  /**
   * Child component that owns no dependencies of its own; every accessor reads from the
   * AppComponentImpl passed in, so all activity components made from one root see that root's
   * fields.
   */
  private static final class ActivityComponentImpl implements ActivityComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    /**
     * Private and only called from AppComponentImpl.activityComponent(), which passes the root
     * itself.
     */
    private ActivityComponentImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * Goes through the root's serviceRepository() method, which builds a new ServiceRepository on
     * each call rather than returning the serviceRepository field.
     */
    @Override
    public ServiceRepository serviceRepository() {
      return appComponentImpl.serviceRepository();
    }

    @Override
    public void injectServiceRepository(ServiceRepository serviceRepository) {
    }

    /**
     * Delegates to a root method that uses new on every call, so repeated calls return distinct
     * CertificateTrustManager objects.
     */
    @Override
    public CertificateTrustManager certificateTrustManager() {
      return appComponentImpl.certificateTrustManager();
    }

    /**
     * Like certificateTrustManager(), each call constructs a new PinningTrustManager in the root.
     */
    @Override
    public PinningTrustManager pinningTrustManager() {
      return appComponentImpl.pinningTrustManager();
    }

    /**
     * Returns the root's UrlBuilderSupport under this interface method name; a new
     * UrlBuilderSupport is built on each call.
     */
    @Override
    public UrlBuilderSupport networkUtils2() {
      return appComponentImpl.urlBuilderSupport();
    }

    /**
     * Unlike the delegating methods above, this reads the root's sdkConfig field with get()
     * instead of calling a constructing method.
     */
    @Override
    public SdkConfig sdkConfig() {
      return appComponentImpl.sdkConfig.get();
    }

    @Override
    public RequestDispatcher requestDispatcher() {
      return appComponentImpl.requestDispatcher.get();
    }

    /**
     * Each call builds a new NetworkPluginConfig holding a newly built interceptor set.
     */
    @Override
    public NetworkPluginConfig networkPluginConfig() {
      return appComponentImpl.networkPluginConfig();
    }

    /**
     * Constructs a new LocalTokenManager over the shared BaseSharedPreferences each time; it does
     * not come from the root's localTokenManager field.
     */
    @Override
    public LocalTokenManager localTokenManager() {
      return appComponentImpl.localTokenManager();
    }

    /**
     * Returns a newly built RestRequestSender; compare restRequestSenderProvider(), which hands
     * back the field itself.
     */
    @Override
    public RestRequestSender restRequestSender() {
      return appComponentImpl.restRequestSender();
    }

    @Override
    public ThreadUtils requestExecutor() {
      return appComponentImpl.requestExecutor.get();
    }

    /**
     * Returns the root's field object rather than a value, so the caller decides when to call
     * get() and obtain a sender.
     */
    @Override
    public u7a<RestRequestSender> restRequestSenderProvider() {
      return appComponentImpl.restRequestSender;
    }

    @Override
    public BaseSharedPreferences baseSharedPreferences() {
      return appComponentImpl.baseSharedPreferences.get();
    }

    /**
     * Reads the field named threadUtilsProvider, whose declared element type is TaskType, not
     * ThreadUtils.
     */
    @Override
    public TaskType taskType() {
      return appComponentImpl.threadUtilsProvider.get();
    }
  }

  /**
   * Root of the graph; holds one field per binding, filled by initialize() then initialize2(), and
   * serves both root accessors and member injection into objects built elsewhere.
   */
  private static final class AppComponentImpl implements RootComponent {
    private v7a<HttpConnectionManager> httpConnectionManager;

    private v7a<MessageService> messageService;

    private v7a<FeedbackService> feedbackService;

    private v7a<DiagnosisToolService> diagnosisToolService;

    private v7a<RetryPolicy> retryPolicy;

    private v7a<AppApi> appApi;

    private v7a<LanguageResolver> languageResolver;

    private v7a<SecurityApi> securityApi;

    private v7a<RequestRetrier> requestRetrier;

    private v7a<AppService> appService;

    private v7a<GatewayBindingStore> gatewayBindingStore;

    private v7a<SecurityService> securityService;

    private v7a<TokenRefresher> tokenRefresher;

    private v7a<GatewayConfigService> gatewayConfigService;

    private v7a<ServiceLocator> serviceLocator;

    /**
     * Fields typed as a concrete _Factory, such as this one, hold the raw creator passed to an
     * _Impl.createFactoryProvider call; the matching v7a field holds what that call returns.
     */
    private SpeedTestTask_Factory speedTestTaskProvider;

    private v7a<TokenExpiryHandler> tokenExpiryHandler;

    private v7a<PortApi> portApi;

    private v7a<PluginConfigStore> pluginConfigStore;

    private v7a<SpeedTestTaskFactory> speedTestTaskFactory;

    private v7a<LoginExpiryHandler> loginExpiryHandler;

    private v7a<PortQueryApi> portQueryApi;

    private v7a<PluginAppService> pluginAppService;

    private v7a<SpeedTestRunner> speedTestRunner;

    private v7a<Set<RequestInterceptor>> requestInterceptors;

    private v7a<CloudPortApi> cloudPortApi;

    private v7a<VersionService> versionService;

    private v7a<SegmentSpeedStore> segmentSpeedStore;

    private v7a<NetworkPluginConfig> networkPluginConfig;

    private v7a<PortRepository> portRepository;

    private v7a<LoginService> loginService;

    private v7a<PerfTestResultParser> perfTestResultParser;

    private v7a<NetworkStateChecker> networkStateChecker;

    private v7a<PortService> portService;

    private v7a<SdkInitializer> sdkInitializer;

    private v7a<SegmentTestSpeedServiceImpl> segmentTestSpeedService;

    private v7a<RemoteHttpChannel> remoteHttpChannel;

    private v7a<AppInstallService> appInstallService;

    private v7a<SdkLifecycleService> sdkLifecycleService;

    private v7a<PerfTestApi> perfTestApi;

    private v7a<GatewayInfoCache> gatewayInfoCache;

    private v7a<StorageApi> storageApi;

    private v7a<NasStorageService> nasStorageService;

    private v7a<PerfSpeedTestServiceImpl> perfSpeedTestService;

    private v7a<AppInfoStore> appInfoStore;

    private v7a<StorageQueryApi> storageQueryApi;

    private v7a<TemplateService> templateService;

    private v7a<AboutService> aboutService;

    private v7a<XcAdapter> xcAdapter;

    private v7a<StorageService> storageService;

    private v7a<JsBridgeHandler> jsBridgeHandler;

    /**
     * Raw type because it is assigned from the i47 builder chain; it holds the interface-keyed
     * service map built near the end of initialize2.
     */
    private v7a serviceMapProvider;

    private v7a<GatewayCommandClient> gatewayCommandClient;

    /**
     * Assigned an empty hm2 in initialize() so systemApi, serviceLocator and others can take it as
     * an argument, and only filled through hm2.c at the end of initialize2.
     */
    private v7a<ServiceRepository> serviceRepository;

    private JsRequestHandler_Factory jsRequestHandlerProvider;

    private v7a<WebsocketClient> websocketClient;

    private v7a<WifiApi> wifiApi;

    private v7a<SystemApi> systemApi;

    private v7a<JsRequestHandlerFactory> jsRequestHandlerFactory;

    private v7a<LocaleStore> localeStore;

    private v7a<SystemQueryApi> systemQueryApi;

    private v7a<JsBridgeDelegate> jsBridgeDelegate;

    private v7a<WifiService> wifiService;

    private v7a<SystemService> systemService;

    private v7a<RestRequestSender> restRequestSender;

    private v7a<RadioSettings> radioSettings;

    private v7a<TimeApi> timeApi;

    private v7a<SpeedTestConfig> speedTestConfig;

    private v7a<RadioApi> radioApi;

    private v7a<TimeService> timeService;

    private v7a<SpeedTestEngine> speedTestEngine;

    private v7a<RadioService> radioService;

    private v7a<VoiceApi> voiceApi;

    private v7a<IPerfTestHelper> perfTestHelper;

    private v7a<UpgradeApi> upgradeApi;

    private v7a<VoiceService> voiceService;

    private v7a<SenderServiceA> senderServiceA;

    private v7a<UpgradeService> upgradeService;

    private v7a<GatewayDeviceService> gatewayDeviceService;

    private JsBridgeService_Factory jsBridgeServiceProvider;

    private v7a<WanApi> wanApi;

    private v7a<TrafficApi> trafficApi;

    private v7a<JsBridgeServiceFactory> jsBridgeServiceFactory;

    private v7a<WanService> wanService;

    private v7a<TrafficParser> trafficParser;

    private DeviceConnector_Factory deviceConnectorProvider;

    private v7a<QosApi> qosApi;

    private v7a<TrafficService> trafficService;

    private v7a<DeviceConnectorFactory> deviceConnectorFactory;

    private v7a<QosQueryApi> qosQueryApi;

    private v7a<LedApi> ledApi;

    private v7a<DevicePluginLoader> devicePluginLoader;

    private v7a<QosService> qosService;

    private v7a<LedService> ledService;

    private SmartDeviceSession_Factory smartDeviceSessionProvider;

    private v7a<ContextHolder> contextHolder;

    private RequestBuilder_Factory requestBuilderProvider;

    private v7a<GuestWifiApi> guestWifiApi;

    private v7a<SmartDeviceSessionFactory> smartDeviceSessionFactory;

    /**
     * Despite the name, this field's type is v7a<TaskType>; it is built from contextHolder and
     * feeds baseSharedPreferences, familyCache and loginService.
     */
    private v7a<TaskType> threadUtilsProvider;

    private v7a<RequestBuilderFactory> requestBuilderFactory;

    private v7a<GuestWifiQueryApi> guestWifiQueryApi;

    private v7a<SmartDeviceManager> smartDeviceManager;

    private v7a<SdkConfig> sdkConfig;

    private v7a<ClientHolder> clientHolder;

    private v7a<GuestWifiService> guestWifiService;

    private v7a<SmarthomeEngineServiceImpl> smarthomeEngineService;

    private v7a<BaseSharedPreferences> baseSharedPreferences;

    private v7a<UrlBuilderSupport> urlBuilderSupport;

    private v7a<AccessApi> accessApi;

    private v7a<AccountStore> accountStore;

    /**
     * Like serviceRepository, starts as an empty hm2 and is passed around (cast to u7a) long
     * before hm2.c supplies its SessionManagerImpl factory.
     */
    private v7a<SessionManagerImpl> sessionManager;

    private v7a<LocalTcpChannel> localTcpChannel;

    private v7a<AccessService> accessService;

    private v7a<AccountApi> accountApi;

    private v7a<ConnectionSettings> connectionSettings;

    /**
     * Maps the string keys LOCAL_TCP and REMOTE_HTTP to the two network channels; it is the only
     * argument given to the requestDispatcher factory.
     */
    private v7a<Map<String, NetworkChannel>> channelMap;

    private v7a<GatewaySettingsService> gatewaySettingsService;

    private v7a<AccountService> accountService;

    private v7a<CertificateTrustManager> certificateTrustManager;

    private v7a<RequestDispatcher> requestDispatcher;

    private v7a<DiagnosisService> diagnosisService;

    private v7a<FamilyService> familyService;

    private v7a<LocalTokenManager> localTokenManager;

    private v7a<CloudRequestApi> cloudRequestApi;

    private v7a<ApService> apService;

    private v7a<MemberService> memberService;

    private v7a<PinningTrustManager> pinningTrustManager;

    private v7a<GatewayRequestApi> gatewayRequestApi;

    private v7a<PluginStore> pluginStore;

    private v7a<InviteService> inviteService;

    private v7a<RestUtil> restUtil;

    private TopologyApi_Factory topologyApiProvider;

    private v7a<PluginManager> pluginManager;

    private v7a<UserAccountService> userAccountService;

    private v7a<SecureHttpClient> secureHttpClient;

    private v7a<TopologyApiFactory> topologyApiFactory;

    private v7a<PluginDownloader> pluginDownloader;

    private v7a<AppManageService> appManageService;

    private v7a<SecureSocketClient> secureSocketClient;

    private LoginApi_Factory loginApiProvider;

    private v7a<CloudClient> cloudClient;

    private AppDownloadTask_Factory appDownloadTaskProvider;

    private v7a<ClientManager> clientManager;

    private v7a<LoginApiFactory> loginApiFactory;

    private CloudRequest_Factory cloudRequestProvider;

    private v7a<AppDownloadTaskFactory> appDownloadTaskFactory;

    private v7a<ThreadUtils> requestExecutor;

    private v7a<GatewayLoginService> gatewayLoginService;

    private v7a<CloudRequestFactory> cloudRequestFactory;

    private AppInstallTask_Factory appInstallTaskProvider;

    private v7a<TaskDispatcher> taskDispatcher;

    private v7a<DeviceApi> deviceApi;

    private UploadTask_Factory uploadTaskProvider;

    private v7a<AppInstallTaskFactory> appInstallTaskFactory;

    private v7a<TaskScheduler> taskScheduler;

    private v7a<DeviceQueryApi> deviceQueryApi;

    private v7a<UploadTaskFactory> uploadTaskFactory;

    private v7a<AppVersionChecker> appVersionChecker;

    private v7a<LoginStateStore> loginStateStore;

    private v7a<DeviceService> deviceService;

    private DownloadTask_Factory downloadTaskProvider;

    private v7a<XCApplicationService> xcApplicationService;

    private TimeoutWatcher_Factory timeoutWatcherProvider;

    private v7a<LanDeviceApi> lanDeviceApi;

    private v7a<DownloadTaskFactory> downloadTaskFactory;

    private v7a<LocationStore> locationStore;

    private v7a<TimeoutWatcherFactory> timeoutWatcherFactory;

    private v7a<LanDeviceQueryApi> lanDeviceQueryApi;

    private UnzipTask_Factory unzipTaskProvider;

    private v7a<AccountLoginService> accountLoginService;

    private v7a<AuthTokenProvider> authTokenProvider;

    private v7a<LanDeviceService> lanDeviceService;

    private v7a<UnzipTaskFactory> unzipTaskFactory;

    private v7a<ControllerService> controllerService;

    private v7a<NotificationDispatcher> notificationDispatcher;

    private v7a<GatewayService> gatewayService;

    private v7a<FileTransferManager> fileTransferManager;

    private v7a<ImageCache> imageCache;

    private RequestAdapter_Factory requestAdapterProvider;

    private v7a<UserService> userService;

    private v7a<FileTransferService> fileTransferService;

    private v7a<ImageService> imageService;

    private v7a<RequestAdapterFactory> requestAdapterFactory;

    private v7a<FamilyCache> familyCache;

    private v7a<PluginService> pluginService;

    private v7a<PluginInfoService> pluginInfoService;

    private HwHttpUrlConnection_Factory hwHttpUrlConnectionProvider;

    private FamilyLoader_Factory familyLoaderProvider;

    private v7a<PluginApi> pluginApi;

    private v7a<DpiService> dpiService;

    private v7a<HwHttpUrlConnectionFactory> hwHttpUrlConnectionFactory;

    private v7a<FamilyLoaderFactory> familyLoaderFactory;

    private v7a<GatewayPluginService> gatewayPluginService;

    private v7a<CloudDeviceService> cloudDeviceService;

    private final AppComponentImpl appComponentImpl = this;

    /**
     * initialize() must run before initialize2(): the second pass reads fields set in the first,
     * such as trafficApi, cloudRequestApi and gatewayCommandClient, which would still be null if
     * the order were swapped.
     */
    private AppComponentImpl() {
      initialize();
      initialize2();
    }

    /**
     * Builds a new SenderServiceA per call with a new SenderOptions; it calls xcAdapter.get() and
     * appInfoStore(), so it may only run after the constructor has filled those fields.
     */
    private SenderServiceA senderServiceA() {
      return new SenderServiceA(xcAdapter.get(), baseSharedPreferences.get(), new SenderOptions(), appInfoStore());
    }

    /**
     * Passes the sessionManager field object itself rather than its get() result, so the argument
     * exists even while hm2.c has not yet filled it.
     */
    private PinningTrustManager pinningTrustManager() {
      return new PinningTrustManager(sdkConfig.get(), localTokenManager(), (u7a) sessionManager, connectionSettings());
    }

    /**
     * Each call constructs a new AuthTokenProvider and, through loginStateStore(), a new
     * LoginStateStore; clientManager, timeoutWatcherFactory and restUtil are read from their
     * fields at call time.
     */
    private AuthTokenProvider authTokenProvider() {
      return new AuthTokenProvider(baseSharedPreferences.get(), loginStateStore(), clientManager.get(), timeoutWatcherFactory.get(), restUtil.get());
    }

    /**
     * New AppInfoStore per call over the shared preferences; the appInfoStore field set in
     * initialize() is a separate path used by factories.
     */
    private AppInfoStore appInfoStore() {
      return new AppInfoStore(baseSharedPreferences.get());
    }

    /**
     * Creates a bare CloudRequestApi and then sets its five base-class members, so the returned
     * object is complete only after injectCloudRequestApiMembers returns.
     */
    private CloudRequestApi cloudRequestApi() {
      return injectCloudRequestApiMembers(CloudRequestApi_Factory.newInstance());
    }

    /**
     * First wiring pass; each line may only use fields assigned on earlier lines, so moving a line
     * above one of its arguments passes null into that factory.
     */
    private void initialize() {
      this.contextHolder = vx2.d(ContextHolder_Factory.create());
      // Depends on contextHolder, which is why contextHolder is assigned first.
      this.threadUtilsProvider = vx2.d(TaskType_Factory.create(contextHolder));
      this.sdkConfig = vx2.d(SdkConfig_Factory.create());
      // Needs both threadUtilsProvider and sdkConfig, so it follows them; almost every later
      // binding takes baseSharedPreferences.
      this.baseSharedPreferences = vx2.d(BaseSharedPreferences_Factory.create(threadUtilsProvider, sdkConfig));
      // Created empty here because the trust managers, task dispatcher, login state store,
      // retrier, expiry handler and message service below all take it; its contents arrive only at
      // the end of initialize2.
      this.sessionManager = new hm2<>();
      // Assigned straight from its factory, unlike restUtil or secureHttpClient, which go through
      // vx2.d first.
      this.connectionSettings = ConnectionSettings_Factory.create(baseSharedPreferences, sdkConfig);
      this.certificateTrustManager = CertificateTrustManager_Factory.create(sdkConfig, (u7a) sessionManager, connectionSettings);
      this.localTokenManager = LocalTokenManager_Factory.create(baseSharedPreferences);
      this.pinningTrustManager = PinningTrustManager_Factory.create(sdkConfig, localTokenManager, (u7a) sessionManager, connectionSettings);
      this.restUtil = vx2.d(RestUtil_Factory.create(baseSharedPreferences, sdkConfig));
      // The HTTP and socket clients take the same four arguments, both trust managers included,
      // and clientManager on the next lines combines the two.
      this.secureHttpClient = vx2.d(SecureHttpClient_Factory.create(certificateTrustManager, pinningTrustManager, restUtil, sdkConfig));
      this.secureSocketClient = vx2.d(SecureSocketClient_Factory.create(certificateTrustManager, pinningTrustManager, restUtil, sdkConfig));
      this.clientManager = vx2.d(ClientManager_Factory.create(secureHttpClient, secureSocketClient, sdkConfig));
      this.requestExecutor = vx2.d(RequestExecutor_Factory.create());
      // The task dispatcher is built from the request executor, preferences, threadUtilsProvider,
      // sdkConfig and the still-empty sessionManager; taskScheduler then depends only on it.
      this.taskDispatcher = vx2.d(TaskDispatcher_Factory.create(requestExecutor, baseSharedPreferences, threadUtilsProvider, sdkConfig, (u7a) sessionManager));
      this.taskScheduler = vx2.d(TaskScheduler_Factory.create(taskDispatcher));
      this.loginStateStore = LoginStateStore_Factory.create(sdkConfig, restUtil, (u7a) sessionManager);
      // Two-step pattern used throughout: the raw TimeoutWatcher_Factory is stored first, then
      // turned into a TimeoutWatcherFactory by the _Impl helper; later code only consumes the
      // second field.
      this.timeoutWatcherProvider = TimeoutWatcher_Factory.create();
      this.timeoutWatcherFactory = TimeoutWatcherFactory_Impl.createFactoryProvider(timeoutWatcherProvider);
      this.authTokenProvider = AuthTokenProvider_Factory.create(baseSharedPreferences, loginStateStore, clientManager, timeoutWatcherFactory, restUtil);
      this.notificationDispatcher = NotificationDispatcher_Factory.create(baseSharedPreferences, clientManager, taskScheduler, sdkConfig, authTokenProvider, pinningTrustManager, certificateTrustManager);
      this.requestAdapterProvider = RequestAdapter_Factory.create(restUtil, RequestSerializer_Factory.create(), sdkConfig);
      this.requestAdapterFactory = RequestAdapterFactory_Impl.createFactoryProvider(requestAdapterProvider);
      // Each connection gets authTokenProvider, preferences and localTokenManager;
      // httpConnectionManager below takes the factory, not individual connections.
      this.hwHttpUrlConnectionProvider = HwHttpUrlConnection_Factory.create(authTokenProvider, baseSharedPreferences, localTokenManager);
      this.hwHttpUrlConnectionFactory = HwHttpUrlConnectionFactory_Impl.createFactoryProvider(hwHttpUrlConnectionProvider);
      this.httpConnectionManager = vx2.d(HttpConnectionManager_Factory.create(hwHttpUrlConnectionFactory, restUtil));
      this.retryPolicy = vx2.d(RetryPolicy_Factory.create(sdkConfig));
      // The retrier takes httpConnectionManager and retryPolicy, both set just above, together
      // with the sessionManager placeholder.
      this.requestRetrier = RequestRetrier_Factory.create(httpConnectionManager, restUtil, retryPolicy, (u7a) sessionManager, sdkConfig);
      this.tokenRefresher = TokenRefresher_Factory.create(baseSharedPreferences, localTokenManager, restUtil, httpConnectionManager);
      this.tokenExpiryHandler = TokenExpiryHandler_Factory.create(baseSharedPreferences, tokenRefresher);
      this.loginExpiryHandler = LoginExpiryHandler_Factory.create(tokenRefresher, (u7a) sessionManager, baseSharedPreferences);
      // Two interceptors are added, HeaderInterceptor then LogInterceptor; requestInterceptors()
      // further down builds a set from the same two types with new instances.
      this.requestInterceptors = wrb.a(2, 0).d(HeaderInterceptor_Factory.create()).d(LogInterceptor_Factory.create()).e();
      this.networkPluginConfig = NetworkPluginConfig_Factory.create(requestInterceptors);
      this.networkStateChecker = NetworkStateChecker_Factory.create(baseSharedPreferences, sdkConfig);
      this.remoteHttpChannel = vx2.d(RemoteHttpChannel_Factory.create(requestExecutor, requestAdapterFactory, restUtil, hwHttpUrlConnectionFactory, sdkConfig, requestRetrier, tokenExpiryHandler, loginExpiryHandler, networkPluginConfig, networkStateChecker));
      this.gatewayInfoCache = GatewayInfoCache_Factory.create(baseSharedPreferences, sdkConfig, taskScheduler, restUtil);
      this.appInfoStore = AppInfoStore_Factory.create(baseSharedPreferences);
      // xcAdapter wraps the remote channel with app info and restUtil; many services in
      // initialize2 take xcAdapter rather than the channel directly.
      this.xcAdapter = vx2.d(XcAdapter_Factory.create(appInfoStore, remoteHttpChannel, restUtil));
      // Most gateway Api factories below take only this command client, so it must be set before
      // any of them.
      this.gatewayCommandClient = GatewayCommandClient_Factory.create(baseSharedPreferences, localTokenManager);
      this.wifiApi = WifiApi_Factory.create(gatewayCommandClient);
      this.localeStore = LocaleStore_Factory.create(baseSharedPreferences);
      this.wifiService = WifiService_Factory.create(WifiResultParser_Factory.create(), wifiApi, localeStore);
      this.radioSettings = RadioSettings_Factory.create(baseSharedPreferences);
      this.radioApi = RadioApi_Factory.create(gatewayCommandClient, localTokenManager);
      this.radioService = RadioService_Factory.create(radioSettings, radioApi, sdkConfig, localTokenManager, baseSharedPreferences);
      this.upgradeApi = UpgradeApi_Factory.create(gatewayCommandClient);
      this.upgradeService = UpgradeService_Factory.create(upgradeApi);
      this.wanApi = WanApi_Factory.create(gatewayCommandClient);
      this.wanService = WanService_Factory.create(wanApi);
      this.qosApi = QosApi_Factory.create(gatewayCommandClient);
      this.qosQueryApi = QosQueryApi_Factory.create(gatewayCommandClient);
      this.qosService = QosService_Factory.create(qosApi, qosQueryApi);
      this.requestBuilderProvider = RequestBuilder_Factory.create();
      this.requestBuilderFactory = RequestBuilderFactory_Impl.createFactoryProvider(requestBuilderProvider);
      this.clientHolder = vx2.d(ClientHolder_Factory.create(clientManager));
      this.urlBuilderSupport = UrlBuilderSupport_Factory.create(baseSharedPreferences, requestBuilderFactory, clientHolder);
      // The local channel gets urlBuilderSupport, a fresh RequestSerializer factory and the same
      // networkPluginConfig and networkStateChecker as the remote channel.
      this.localTcpChannel = vx2.d(LocalTcpChannel_Factory.create(urlBuilderSupport, sdkConfig, restUtil, RequestSerializer_Factory.create(), networkPluginConfig, networkStateChecker));
      // Both channels must already be assigned here; with only these two entries, they are the
      // only channels handed to the dispatcher.
      this.channelMap = e47.c(2).a("LOCAL_TCP", localTcpChannel).a("REMOTE_HTTP", remoteHttpChannel).c();
      this.requestDispatcher = vx2.d(RequestDispatcher_Factory.create(channelMap));
      // cloudRequestApi and gatewayRequestApi receive identical arguments, including
      // requestDispatcher from the line above.
      this.cloudRequestApi = CloudRequestApi_Factory.create(baseSharedPreferences, localTokenManager, restUtil, requestDispatcher, sdkConfig);
      this.gatewayRequestApi = GatewayRequestApi_Factory.create(baseSharedPreferences, localTokenManager, restUtil, requestDispatcher, sdkConfig);
      this.topologyApiProvider = TopologyApi_Factory.create(gatewayCommandClient, localTokenManager);
      this.topologyApiFactory = TopologyApiFactory_Impl.createFactoryProvider(topologyApiProvider);
      this.loginApiProvider = LoginApi_Factory.create(baseSharedPreferences, localTokenManager);
      this.loginApiFactory = LoginApiFactory_Impl.createFactoryProvider(loginApiProvider);
      this.gatewayLoginService = GatewayLoginService_Factory.create(sdkConfig, urlBuilderSupport, localTokenManager, baseSharedPreferences, gatewayRequestApi, topologyApiFactory, loginApiFactory, gatewayCommandClient);
      this.deviceApi = DeviceApi_Factory.create(gatewayCommandClient);
      this.deviceQueryApi = DeviceQueryApi_Factory.create(gatewayCommandClient);
      this.deviceService = DeviceService_Factory.create(deviceApi, deviceQueryApi);
      this.lanDeviceApi = LanDeviceApi_Factory.create(gatewayCommandClient);
      this.lanDeviceQueryApi = LanDeviceQueryApi_Factory.create(gatewayCommandClient);
      this.lanDeviceService = LanDeviceService_Factory.create(lanDeviceApi, lanDeviceQueryApi, gatewayCommandClient);
      // gatewayService aggregates ten earlier bindings, so wifi, radio, upgrade, wan, qos, device,
      // lan device and the login service must all come first.
      this.gatewayService = GatewayService_Factory.create(wifiService, radioService, upgradeService, wanService, qosService, cloudRequestApi, gatewayLoginService, deviceService, lanDeviceService, gatewayCommandClient);
      this.userService = UserService_Factory.create(UserParser_Factory.create(), taskScheduler, baseSharedPreferences, gatewayInfoCache, restUtil, xcAdapter, gatewayService);
      this.familyCache = FamilyCache_Factory.create(baseSharedPreferences, taskScheduler, restUtil, gatewayInfoCache, threadUtilsProvider);
      this.familyLoaderProvider = FamilyLoader_Factory.create(baseSharedPreferences, familyCache, taskScheduler, sdkConfig);
      this.familyLoaderFactory = FamilyLoaderFactory_Impl.createFactoryProvider(familyLoaderProvider);
      // restUtil is passed twice here and the sessionManager placeholder last; argument positions
      // have to line up with MessageService_Factory.create.
      this.messageService = MessageService_Factory.create(notificationDispatcher, taskScheduler, restUtil, baseSharedPreferences, taskDispatcher, localTokenManager, sdkConfig, remoteHttpChannel, userService, restUtil, familyLoaderFactory, (u7a) sessionManager);
      this.appApi = AppApi_Factory.create(gatewayCommandClient, baseSharedPreferences);
      this.appService = AppService_Factory.create(AppParser_Factory.create(), cloudRequestApi, appApi, localeStore);
      this.gatewayConfigService = GatewayConfigService_Factory.create(gatewayLoginService, localTokenManager, baseSharedPreferences, wifiService, cloudRequestApi, gatewayCommandClient);
      this.portApi = PortApi_Factory.create(gatewayCommandClient);
      this.portQueryApi = PortQueryApi_Factory.create(gatewayCommandClient);
      this.cloudPortApi = CloudPortApi_Factory.create(baseSharedPreferences, gatewayCommandClient);
      this.portRepository = PortRepository_Factory.create(portApi, portQueryApi, cloudPortApi);
      this.portService = PortService_Factory.create(portRepository, cloudRequestApi, gatewayCommandClient);
      this.appInstallService = AppInstallService_Factory.create(AppInstallParser_Factory.create(), appApi, appInfoStore);
      this.storageApi = StorageApi_Factory.create(gatewayCommandClient);
      this.storageQueryApi = StorageQueryApi_Factory.create(gatewayCommandClient);
      this.storageService = StorageService_Factory.create(storageApi, storageQueryApi);
      // Second placeholder: systemApi on the next line and later serviceLocator, perfTestHelper,
      // speedTestRunner and deviceConnectorProvider receive it before hm2.c fills it.
      this.serviceRepository = new hm2<>();
      this.systemApi = SystemApi_Factory.create(gatewayCommandClient, localTokenManager, serviceRepository);
      this.systemQueryApi = SystemQueryApi_Factory.create(gatewayCommandClient);
      this.systemService = SystemService_Factory.create(systemApi, systemQueryApi, localTokenManager, requestExecutor, localeStore);
      this.timeApi = TimeApi_Factory.create(gatewayCommandClient);
      this.timeService = TimeService_Factory.create(timeApi);
      this.voiceApi = VoiceApi_Factory.create(gatewayCommandClient);
      this.voiceService = VoiceService_Factory.create(voiceApi);
      this.gatewayDeviceService = GatewayDeviceService_Factory.create(appInstallService, deviceService, lanDeviceService, storageService, systemService, timeService, voiceService, cloudRequestApi);
      // Last line of the first pass; initialize2 begins by reading this field for trafficParser.
      this.trafficApi = TrafficApi_Factory.create(gatewayCommandClient);
    }

    /**
     * Second wiring pass; it relies on every field set in initialize() and ends by filling the two
     * hm2 placeholders once all services they depend on exist.
     */
    private void initialize2() {
      this.trafficParser = TrafficParser_Factory.create(trafficApi, localeStore);
      this.trafficService = TrafficService_Factory.create(trafficParser, cloudRequestApi);
      this.ledApi = LedApi_Factory.create(gatewayCommandClient);
      this.ledService = LedService_Factory.create(ledApi);
      this.guestWifiApi = GuestWifiApi_Factory.create(gatewayCommandClient, baseSharedPreferences);
      this.guestWifiQueryApi = GuestWifiQueryApi_Factory.create(gatewayCommandClient, requestBuilderFactory, sdkConfig, baseSharedPreferences);
      this.guestWifiService = GuestWifiService_Factory.create(guestWifiApi, guestWifiQueryApi, baseSharedPreferences, localeStore);
      this.accessApi = AccessApi_Factory.create(gatewayCommandClient);
      this.accessService = AccessService_Factory.create(accessApi);
      this.gatewaySettingsService = GatewaySettingsService_Factory.create(ledService, guestWifiService, accessService, cloudRequestApi, deviceService, appInstallService, gatewayCommandClient);
      this.diagnosisService = DiagnosisService_Factory.create(cloudRequestApi, gatewayCommandClient, deviceApi);
      this.apService = ApService_Factory.create(gatewayCommandClient, cloudRequestApi);
      this.pluginStore = PluginStore_Factory.create(baseSharedPreferences, sdkConfig);
      // Plugin manager takes pluginStore from the previous line; downloader, plugin service,
      // device connector, sessions and app tasks all depend on it.
      this.pluginManager = vx2.d(PluginManager_Factory.create(baseSharedPreferences, sdkConfig, localTokenManager, pluginStore));
      this.pluginDownloader = PluginDownloader_Factory.create(baseSharedPreferences, restUtil, taskScheduler, pluginManager);
      this.cloudClient = CloudClient_Factory.create(loginStateStore, sdkConfig, clientManager, timeoutWatcherFactory, restUtil);
      this.cloudRequestProvider = CloudRequest_Factory.create(cloudClient, baseSharedPreferences, sdkConfig);
      this.cloudRequestFactory = CloudRequestFactory_Impl.createFactoryProvider(cloudRequestProvider);
      this.uploadTaskProvider = UploadTask_Factory.create(cloudClient);
      this.uploadTaskFactory = UploadTaskFactory_Impl.createFactoryProvider(uploadTaskProvider);
      this.downloadTaskProvider = DownloadTask_Factory.create();
      this.downloadTaskFactory = DownloadTaskFactory_Impl.createFactoryProvider(downloadTaskProvider);
      this.unzipTaskProvider = UnzipTask_Factory.create();
      this.unzipTaskFactory = UnzipTaskFactory_Impl.createFactoryProvider(unzipTaskProvider);
      // The file transfer manager combines the cloud request, upload, download and unzip factories
      // built on the preceding lines together with the request executor.
      this.fileTransferManager = FileTransferManager_Factory.create(cloudRequestFactory, uploadTaskFactory, requestExecutor, downloadTaskFactory, unzipTaskFactory);
      this.fileTransferService = FileTransferService_Factory.create(fileTransferManager);
      this.pluginService = PluginService_Factory.create(appInfoStore, baseSharedPreferences, xcAdapter, pluginManager, pluginDownloader, fileTransferManager, fileTransferService, requestExecutor);
      this.pluginApi = PluginApi_Factory.create(gatewayCommandClient);
      this.gatewayPluginService = GatewayPluginService_Factory.create(cloudRequestApi, pluginApi, gatewayCommandClient);
      this.feedbackService = FeedbackService_Factory.create(xcAdapter);
      this.languageResolver = LanguageResolver_Factory.create(sdkConfig);
      this.gatewayBindingStore = GatewayBindingStore_Factory.create(baseSharedPreferences, restUtil, gatewayInfoCache);
      this.serviceLocator = vx2.d(ServiceLocator_Factory.create(serviceRepository));
      this.pluginConfigStore = PluginConfigStore_Factory.create(baseSharedPreferences);
      this.pluginAppService = PluginAppService_Factory.create(baseSharedPreferences, xcAdapter, appInfoStore, languageResolver, restUtil, fileTransferManager, gatewayBindingStore, sdkConfig, serviceLocator, pluginConfigStore, gatewayInfoCache);
      this.versionService = VersionService_Factory.create(VersionParser_Factory.create(), xcAdapter);
      this.loginService = LoginService_Factory.create(taskScheduler, xcAdapter, gatewayInfoCache, localTokenManager, gatewayRequestApi, taskDispatcher, userService, notificationDispatcher, baseSharedPreferences, threadUtilsProvider);
      // Needs messageService, pluginManager, familyCache and notificationDispatcher, so it sits
      // after all of them; clientManager occupies two argument positions.
      this.sdkInitializer = vx2.d(SdkInitializer_Factory.create(sdkConfig, baseSharedPreferences, authTokenProvider, clientManager, pluginManager, contextHolder, familyCache, restUtil, clientManager, remoteHttpChannel, messageService, serviceRepository, notificationDispatcher));
      this.sdkLifecycleService = SdkLifecycleService_Factory.create(gatewayRequestApi, baseSharedPreferences, xcAdapter, gatewayInfoCache, loginService, sdkInitializer);
      this.nasStorageService = NasStorageService_Factory.create(gatewayCommandClient, baseSharedPreferences, localTokenManager, restUtil, requestDispatcher, sdkConfig);
      this.templateService = TemplateService_Factory.create(xcAdapter);
      this.jsBridgeHandler = JsBridgeHandler_Factory.create(baseSharedPreferences, taskScheduler);
      this.jsRequestHandlerProvider = JsRequestHandler_Factory.create(baseSharedPreferences, localTokenManager, restUtil, requestDispatcher, sdkConfig);
      this.jsRequestHandlerFactory = JsRequestHandlerFactory_Impl.createFactoryProvider(jsRequestHandlerProvider);
      this.jsBridgeDelegate = vx2.d(JsBridgeDelegate_Factory.create(jsBridgeHandler, jsRequestHandlerFactory, sdkConfig));
      this.restRequestSender = RestRequestSender_Factory.create(restUtil, remoteHttpChannel);
      this.speedTestConfig = vx2.d(SpeedTestConfig_Factory.create());
      this.speedTestEngine = vx2.d(SpeedTestEngine_Factory.create(speedTestConfig));
      this.perfTestHelper = vx2.d(PerfTestHelper_Factory.create(requestExecutor, serviceRepository, speedTestEngine));
      this.senderServiceA = SenderServiceA_Factory.create(xcAdapter, baseSharedPreferences, SenderOptions_Factory.create(), appInfoStore);
      // Seventeen arguments in create's parameter order; jsBridgeDelegate, restRequestSender,
      // speedTestEngine, perfTestHelper and requestExecutor each appear more than once, so
      // reordering must follow the factory's signature.
      this.jsBridgeServiceProvider = JsBridgeService_Factory.create(jsBridgeDelegate, restRequestSender, speedTestEngine, perfTestHelper, requestExecutor, senderServiceA, serviceRepository, JsBridgeHelper_Factory.create(), jsBridgeDelegate, requestBuilderFactory, jsBridgeDelegate, restRequestSender, speedTestEngine, perfTestHelper, requestExecutor, cloudRequestApi, baseSharedPreferences);
      this.jsBridgeServiceFactory = JsBridgeServiceFactory_Impl.createFactoryProvider(jsBridgeServiceProvider);
      this.deviceConnectorProvider = DeviceConnector_Factory.create(baseSharedPreferences, pluginManager, fileTransferManager, requestDispatcher, gatewayInfoCache, pluginDownloader, restUtil, serviceRepository);
      this.deviceConnectorFactory = DeviceConnectorFactory_Impl.createFactoryProvider(deviceConnectorProvider);
      this.devicePluginLoader = DevicePluginLoader_Factory.create(fileTransferManager, fileTransferService, pluginManager, baseSharedPreferences);
      this.smartDeviceSessionProvider = SmartDeviceSession_Factory.create(baseSharedPreferences, pluginManager, devicePluginLoader);
      this.smartDeviceSessionFactory = SmartDeviceSessionFactory_Impl.createFactoryProvider(smartDeviceSessionProvider);
      this.smartDeviceManager = vx2.d(SmartDeviceManager_Factory.create(deviceConnectorFactory, smartDeviceSessionFactory, xcAdapter, taskScheduler, pluginManager, baseSharedPreferences, fileTransferManager, fileTransferService, restUtil, devicePluginLoader));
      this.smarthomeEngineService = SmarthomeEngineServiceImpl_Factory.create(baseSharedPreferences, taskScheduler, jsBridgeServiceFactory, sdkConfig, pluginManager, smartDeviceManager);
      this.accountStore = AccountStore_Factory.create(gatewayInfoCache, taskScheduler);
      this.accountApi = AccountApi_Factory.create(xcAdapter, gatewayInfoCache, restUtil, baseSharedPreferences, accountStore);
      this.accountService = AccountService_Factory.create(accountApi, accountStore, taskScheduler, xcAdapter, gatewayService, baseSharedPreferences);
      this.familyService = FamilyService_Factory.create(FamilyParser_Factory.create(), gatewayInfoCache, taskDispatcher, xcAdapter, baseSharedPreferences, taskScheduler, restUtil, appInfoStore, notificationDispatcher, messageService, gatewayLoginService, gatewayService, localTokenManager);
      this.memberService = MemberService_Factory.create(userService, xcAdapter, accountStore, gatewayService, taskScheduler, gatewayInfoCache, restUtil);
      this.inviteService = InviteService_Factory.create(xcAdapter, gatewayInfoCache);
      this.userAccountService = UserAccountService_Factory.create(accountService, loginService, gatewayRequestApi, familyService, memberService, inviteService, xcAdapter);
      this.appManageService = AppManageService_Factory.create(xcAdapter, appInfoStore, gatewayInfoCache, sdkConfig, baseSharedPreferences, localTokenManager, restUtil, requestDispatcher, sdkConfig, taskScheduler, fileTransferManager, taskDispatcher, gatewayBindingStore);
      this.appDownloadTaskProvider = AppDownloadTask_Factory.create(fileTransferManager, fileTransferService, pluginDownloader, pluginManager, baseSharedPreferences);
      this.appDownloadTaskFactory = AppDownloadTaskFactory_Impl.createFactoryProvider(appDownloadTaskProvider);
      this.appInstallTaskProvider = AppInstallTask_Factory.create(fileTransferManager, pluginManager, pluginDownloader);
      this.appInstallTaskFactory = AppInstallTaskFactory_Impl.createFactoryProvider(appInstallTaskProvider);
      this.appVersionChecker = AppVersionChecker_Factory.create(baseSharedPreferences, pluginManager);
      this.xcApplicationService = XCApplicationService_Factory.create(xcAdapter, baseSharedPreferences, localTokenManager, restUtil, requestDispatcher, sdkConfig, fileTransferManager, requestExecutor, appDownloadTaskFactory, appInstallTaskFactory, taskScheduler, taskDispatcher, pluginDownloader, pluginManager, appVersionChecker, baseSharedPreferences);
      this.locationStore = LocationStore_Factory.create(baseSharedPreferences, taskScheduler);
      this.accountLoginService = AccountLoginService_Factory.create(remoteHttpChannel, restUtil, baseSharedPreferences, localTokenManager, restUtil, requestDispatcher, sdkConfig, languageResolver, taskScheduler, locationStore, AccountParser_Factory.create());
      this.controllerService = ControllerService_Factory.create(baseSharedPreferences, localTokenManager, restUtil, requestDispatcher, sdkConfig, appInfoStore, gatewayCommandClient);
      this.imageCache = ImageCache_Factory.create(baseSharedPreferences);
      this.imageService = ImageService_Factory.create(imageCache, baseSharedPreferences, xcAdapter);
      this.pluginInfoService = PluginInfoService_Factory.create(pluginManager, sdkConfig);
      this.dpiService = DpiService_Factory.create(DpiParser_Factory.create(), baseSharedPreferences, localTokenManager, restUtil, requestDispatcher, sdkConfig);
      this.cloudDeviceService = CloudDeviceService_Factory.create(xcAdapter, gatewayInfoCache, baseSharedPreferences, localTokenManager, restUtil, requestDispatcher, sdkConfig);
      this.diagnosisToolService = DiagnosisToolService_Factory.create(gatewayCommandClient, deviceQueryApi, localeStore, baseSharedPreferences, localTokenManager, restUtil, requestDispatcher, sdkConfig);
      this.securityApi = SecurityApi_Factory.create(gatewayCommandClient);
      this.securityService = SecurityService_Factory.create(securityApi, gatewayCommandClient, baseSharedPreferences, localTokenManager, restUtil, requestDispatcher, sdkConfig);
      this.speedTestTaskProvider = SpeedTestTask_Factory.create();
      this.speedTestTaskFactory = SpeedTestTaskFactory_Impl.createFactoryProvider(speedTestTaskProvider);
      // Shares requestExecutor and the serviceRepository placeholder with perfTestHelper;
      // segmentSpeedStore and segmentTestSpeedService are built on top of it.
      this.speedTestRunner = vx2.d(SpeedTestRunner_Factory.create(requestExecutor, serviceRepository, speedTestTaskFactory));
      this.segmentSpeedStore = SegmentSpeedStore_Factory.create(baseSharedPreferences, speedTestRunner);
      this.perfTestResultParser = PerfTestResultParser_Factory.create(perfTestHelper);
      this.segmentTestSpeedService = vx2.d(SegmentTestSpeedServiceImpl_Factory.create(segmentSpeedStore, speedTestEngine, speedTestRunner, perfTestHelper, perfTestResultParser, sdkConfig, baseSharedPreferences, localTokenManager, restUtil, requestDispatcher, sdkConfig));
      this.perfTestApi = PerfTestApi_Factory.create(gatewayCommandClient);
      this.perfSpeedTestService = PerfSpeedTestServiceImpl_Factory.create(perfTestApi, baseSharedPreferences, localTokenManager, restUtil, requestDispatcher, sdkConfig);
      this.aboutService = AboutService_Factory.create(xcAdapter, appInfoStore);
      // Registers 32 service interfaces, each mapped to its field (not to a get() result);
      // serviceProviderMap() holds the same pairs, so adding a service means editing both lists.
      this.serviceMapProvider = i47.c(32).a(IAppService.class, appService).a(IGatewayService.class, gatewayService)
          .a(IGatewayConfigService.class, gatewayConfigService).a(IPortService.class, portService)
          .a(IGatewayDeviceService.class, gatewayDeviceService).a(ITrafficService.class, trafficService)
          .a(IGatewaySettingsService.class, gatewaySettingsService).a(IDiagnosisService.class, diagnosisService)
          .a(IApService.class, apService).a(IPluginService.class, pluginService)
          .a(IGatewayPluginService.class, gatewayPluginService).a(IFeedbackService.class, feedbackService)
          .a(IPluginAppService.class, pluginAppService).a(IVersionService.class, versionService)
          .a(ISdkLifecycleService.class, sdkLifecycleService).a(INasStorageService.class, nasStorageService)
          .a(ITemplateService.class, templateService).a(ISmarthomeEngineService.class, smarthomeEngineService)
          .a(IUserAccountService.class, userAccountService).a(IAppManageService.class, appManageService)
          .a(IApplicationService.class, xcApplicationService).a(IAccountLoginService.class, accountLoginService)
          .a(IControllerService.class, controllerService).a(IImageService.class, imageService)
          .a(IPluginInfoService.class, pluginInfoService).a(IDPIService.class, dpiService)
          .a(ICloudDeviceService.class, cloudDeviceService).a(IDiagnosisToolService.class, diagnosisToolService)
          .a(ISecurityService.class, securityService).a(ISegmentTestSpeedService.class, segmentTestSpeedService)
          .a(IPerfSpeedTestService.class, perfSpeedTestService).a(IAboutService.class, aboutService).c();
      // Completes the delegate providers that were handed out before their targets existed.
      hm2.c(serviceRepository, ServiceRepository_Factory.create(serviceMapProvider));
      // Runs after serviceRepository is filled on the line above, since the SessionManagerImpl
      // factory takes serviceRepository together with nine bindings from both passes.
      hm2.c(sessionManager, vx2.d(SessionManagerImpl_Factory.create(messageService, baseSharedPreferences, notificationDispatcher, clientManager, localTokenManager, contextHolder, connectionSettings, familyCache, sdkConfig, serviceRepository)));
      // Only consumed by injectWebsocketServiceMembers, so it can come last.
      this.websocketClient = vx2.d(WebsocketClient_Factory.create(baseSharedPreferences, clientManager, loginStateStore));
    }

    /**
     * Fills a caller-built JsBridgeService through the injectors of its base classes and then its
     * own; jsBridgeDelegate is set by both the BaseJsBridgeService and JsBridgeService injectors,
     * and senderServiceA(), serviceRepository() and cloudRequestApi() each construct new objects
     * per call.
     */
    private JsBridgeService injectJsBridgeServiceMembers(JsBridgeService service) {
      BaseBridgeService_MembersInjector.injectSenderService(service, senderServiceA());
      BaseBridgeService_MembersInjector.injectServiceRepository(service, serviceRepository());
      BaseBridgeService_MembersInjector.injectJsBridgeHelper(service, new JsBridgeHelper());
      BaseJsBridgeService_MembersInjector.injectJsBridgeDelegate(service, jsBridgeDelegate.get());
      BaseJsBridgeService_MembersInjector.injectRequestBuilderFactory(service, requestBuilderFactory.get());
      JsBridgeService_MembersInjector.injectJsBridgeDelegate(service, jsBridgeDelegate.get());
      JsBridgeService_MembersInjector.injectRestRequestSender(service, restRequestSender);
      JsBridgeService_MembersInjector.injectSpeedTestEngine(service, speedTestEngine.get());
      JsBridgeService_MembersInjector.injectPerfTestHelper(service, vx2.b(perfTestHelper));
      JsBridgeService_MembersInjector.injectRequestExecutor(service, requestExecutor.get());
      JsBridgeService_MembersInjector.injectCloudRequestApi(service, cloudRequestApi());
      JsBridgeService_MembersInjector.injectBaseSharedPreferences(service, baseSharedPreferences.get());
      return service;
    }

    /**
     * Only member set is the shared preferences; the result object is returned so the caller can
     * chain.
     */
    private ComprehensiveEvaluationResult injectComprehensiveEvaluationResultMembers(ComprehensiveEvaluationResult result) {
      ComprehensiveEvaluationResult_MembersInjector.injectBaseSharedPreferences(result, baseSharedPreferences.get());
      return result;
    }

    /**
     * Sets the five members every BaseRequestApi needs; localTokenManager() constructs a new
     * manager on each call while the others come from field get() calls.
     */
    private CloudRequestApi injectCloudRequestApiMembers(CloudRequestApi api) {
      BaseRequestApi_MembersInjector.injectBaseSharedPreferences(api, baseSharedPreferences.get());
      BaseRequestApi_MembersInjector.injectLocalTokenManager(api, localTokenManager());
      BaseRequestApi_MembersInjector.injectRestUtil(api, restUtil.get());
      BaseRequestApi_MembersInjector.injectRequestDispatcher(api, requestDispatcher.get());
      BaseRequestApi_MembersInjector.injectSdkConfig(api, sdkConfig.get());
      return api;
    }

    /**
     * HttpDownloadSetting and HttpGetSetting below take only restUtil.
     */
    private HttpDownloadSetting injectHttpDownloadSettingMembers(HttpDownloadSetting setting) {
      HttpDownloadSetting_MembersInjector.injectRestUtil(setting, restUtil.get());
      return setting;
    }

    private HttpGetSetting injectHttpGetSettingMembers(HttpGetSetting setting) {
      HttpGetSetting_MembersInjector.injectRestUtil(setting, restUtil.get());
      return setting;
    }

    /**
     * Most members are passed as vx2.b of the field rather than a value, whereas
     * baseSharedPreferences and sdkConfig are read with get() and serviceRepository() builds a new
     * repository.
     */
    private SessionManagerImpl injectSessionManagerMembers(SessionManagerImpl manager) {
      SessionManagerImpl_MembersInjector.injectMessageService(manager, vx2.b(messageService));
      SessionManagerImpl_MembersInjector.injectBaseSharedPreferences(manager, baseSharedPreferences.get());
      SessionManagerImpl_MembersInjector.injectNotificationDispatcher(manager, vx2.b(notificationDispatcher));
      SessionManagerImpl_MembersInjector.injectClientManager(manager, vx2.b(clientManager));
      SessionManagerImpl_MembersInjector.injectLocalTokenManager(manager, vx2.b(localTokenManager));
      SessionManagerImpl_MembersInjector.injectContextHolder(manager, vx2.b(contextHolder));
      SessionManagerImpl_MembersInjector.injectConnectionSettings(manager, vx2.b(connectionSettings));
      SessionManagerImpl_MembersInjector.injectFamilyCache(manager, vx2.b(familyCache));
      SessionManagerImpl_MembersInjector.injectSdkConfig(manager, sdkConfig.get());
      SessionManagerImpl_MembersInjector.injectServiceRepository(manager, serviceRepository());
      return manager;
    }

    /**
     * Needs websocketClient, the last field assigned in initialize2, so it only works on a fully
     * built component.
     */
    private WebsocketService injectWebsocketServiceMembers(WebsocketService service) {
      WebsocketService_MembersInjector.injectWebsocketClient(service, websocketClient.get());
      return service;
    }

    /**
     * New manager per call over the shared preferences; two callers do not receive the same
     * LocalTokenManager object.
     */
    private LocalTokenManager localTokenManager() {
      return new LocalTokenManager(baseSharedPreferences.get());
    }

    /**
     * Like pinningTrustManager(), passes the sessionManager field itself and builds a new
     * ConnectionSettings for each trust manager.
     */
    private CertificateTrustManager certificateTrustManager() {
      return new CertificateTrustManager(sdkConfig.get(), (u7a) sessionManager, connectionSettings());
    }

    private UrlBuilderSupport urlBuilderSupport() {
      return new UrlBuilderSupport(baseSharedPreferences.get(), requestBuilderFactory.get(), clientHolder.get());
    }

    private Set<RequestInterceptor> requestInterceptors() {
      return vrb.<RequestInterceptor>d(2).a(new HeaderInterceptor()).a(new LogInterceptor()).c();
    }

    private NetworkPluginConfig networkPluginConfig() {
      return new NetworkPluginConfig(requestInterceptors());
    }

    private RestRequestSender restRequestSender() {
      return new RestRequestSender(restUtil.get(), remoteHttpChannel.get());
    }

    private Map<Class<?>, u7a<SdkService>> serviceProviderMap() {
      return d47.<Class<?>, u7a<SdkService>>b(32).c(IAppService.class, appService).c(IGatewayService.class, gatewayService)
          .c(IGatewayConfigService.class, gatewayConfigService).c(IPortService.class, portService)
          .c(IGatewayDeviceService.class, gatewayDeviceService).c(ITrafficService.class, trafficService)
          .c(IGatewaySettingsService.class, gatewaySettingsService).c(IDiagnosisService.class, diagnosisService)
          .c(IApService.class, apService).c(IPluginService.class, pluginService)
          .c(IGatewayPluginService.class, gatewayPluginService).c(IFeedbackService.class, feedbackService)
          .c(IPluginAppService.class, pluginAppService).c(IVersionService.class, versionService)
          .c(ISdkLifecycleService.class, sdkLifecycleService).c(INasStorageService.class, nasStorageService)
          .c(ITemplateService.class, templateService).c(ISmarthomeEngineService.class, smarthomeEngineService)
          .c(IUserAccountService.class, userAccountService).c(IAppManageService.class, appManageService)
          .c(IApplicationService.class, xcApplicationService).c(IAccountLoginService.class, accountLoginService)
          .c(IControllerService.class, controllerService).c(IImageService.class, imageService)
          .c(IPluginInfoService.class, pluginInfoService).c(IDPIService.class, dpiService)
          .c(ICloudDeviceService.class, cloudDeviceService).c(IDiagnosisToolService.class, diagnosisToolService)
          .c(ISecurityService.class, securityService).c(ISegmentTestSpeedService.class, segmentTestSpeedService)
          .c(IPerfSpeedTestService.class, perfSpeedTestService).c(IAboutService.class, aboutService).a();
    }

    private ConnectionSettings connectionSettings() {
      return new ConnectionSettings(baseSharedPreferences.get(), sdkConfig.get());
    }

    /**
     * Each call wraps a newly built serviceProviderMap() in a new ServiceRepository, so callers
     * get separate repositories, distinct from the serviceRepository field the graph uses
     * internally.
     */
    @Override
    public ServiceRepository serviceRepository() {
      return new ServiceRepository(serviceProviderMap());
    }

    @Override
    public void injectServiceRepository(ServiceRepository serviceRepository) {
    }

    /**
     * Builds a new ThirdAuthParam with a new AuthTokenProvider (and LoginStateStore) each time.
     */
    @Override
    public ThirdAuthParam thirdAuthParam() {
      return new ThirdAuthParam(authTokenProvider(), restUtil.get());
    }

    @Override
    public TaskScheduler taskScheduler() {
      return taskScheduler.get();
    }

    @Override
    public JsBridgeServiceFactory jsBridgeServiceFactory() {
      return jsBridgeServiceFactory.get();
    }

    /**
     * Each call creates a new child component bound to this root; children keep no state of their
     * own.
     */
    @Override
    public ActivityComponent activityComponent() {
      return new ActivityComponentImpl(appComponentImpl);
    }

    /**
     * Fills a caller-created HttpGetSetting; the graph never constructs that object itself.
     */
    @Override
    public void injectHttpGetSetting(HttpGetSetting setting) {
      injectHttpGetSettingMembers(setting);
    }

    @Override
    public void injectPinningTrustManager(PinningTrustManager pinningTrustManager) {
    }

    @Override
    public RestUtil restUtil() {
      return restUtil.get();
    }

    @Override
    public PluginManager pluginManager() {
      return pluginManager.get();
    }

    @Override
    public void injectJsBridgeService(JsBridgeService service) {
      injectJsBridgeServiceMembers(service);
    }

    /**
     * Constructs a new store per call, passing the sessionManager field object rather than a
     * resolved SessionManagerImpl.
     */
    @Override
    public LoginStateStore loginStateStore() {
      return new LoginStateStore(sdkConfig.get(), restUtil.get(), (u7a) sessionManager);
    }

    @Override
    public void injectHttpDownloadSetting(HttpDownloadSetting setting) {
      injectHttpDownloadSettingMembers(setting);
    }

    @Override
    public ServiceLocator serviceLocator() {
      return serviceLocator.get();
    }

    @Override
    public void injectWebsocketService(WebsocketService service) {
      injectWebsocketServiceMembers(service);
    }

    @Override
    public void injectComprehensiveEvaluationResult(ComprehensiveEvaluationResult result) {
      injectComprehensiveEvaluationResultMembers(result);
    }

    /**
     * Returns what the sessionManager field yields; the constructor has already run hm2.c on it at
     * the end of initialize2.
     */
    @Override
    public SessionManager sessionManager() {
      return sessionManager.get();
    }

    /**
     * Fills the members of a SessionManagerImpl the caller constructed; this is separate from the
     * SessionManagerImpl the sessionManager field is built from.
     */
    @Override
    public void injectSessionManager(SessionManagerImpl manager) {
      injectSessionManagerMembers(manager);
    }
  }
}
