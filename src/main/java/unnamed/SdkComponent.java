package unnamed;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.webviewbridge.JsBridgeDelegate;
import com.huawei.netopen.common.webviewbridge.RequestHandlerFactoryImpl;
import com.huawei.netopen.common.webviewbridge.RequestHandlerFactoryProvider;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.network.DeliveryQueue;
import com.huawei.netopen.mobile.sdk.network.DeliveryQueueMembersInjector;
import com.huawei.netopen.mobile.sdk.network.LocalDeliveryQueue;
import com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory_Impl;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnection_Factory;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapterFactory;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapterFactory_Impl;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapter_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestHelper;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.IAppManageControllerService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.dpi.IDPIService;
import com.huawei.netopen.mobile.sdk.service.nas.INasStorageService;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult_MembersInjector;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting_MembersInjector;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting_MembersInjector;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketServiceMembersInjector;
import com.huawei.netopen.mobile.sdk.service.segment.IPerfSpeedTestService;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.inject.Provider;

import dagger.Lazy;

/**
 * The SDK's object graph, built by hand from the SDK's own classes: the settings and the stored
 * preferences, the TLS trust, the two transports (the gateway's local TCP channel and the cloud's
 * HTTPS channel) behind one request dispatcher, and the services on top of them, registered by the
 * interface callers ask for. Every object is made once, when first asked for, and shared.
 * Making a graph also installs its service registry as the one ServiceLocator hands out, and registers
 * the graph as the component the SDK entry services reach their services through.
 */
public class SdkComponent implements ApiFacade, DaggerComponentRegister.Component {
    private final SdkConfig config;

    private final Provider<BaseSharedPreferences> preferences;

    private final Provider<TaskType> encryption;

    private final Provider<LocalTokenManager> localTokenManager;

    private final Provider<SdkUrlManager> urlManager;

    private final Provider<CertificateManagerHolder> certificates;

    private final Provider<HostnameAllowlistVerifier> hostnameVerifier;

    private final Provider<HttpConnector> httpConnector;

    private final Provider<ThreadUtils> threadUtils;

    private final Provider<DispatchingRunner> runner;

    private final Provider<LocalDeliveryQueue> localQueue;

    private final Provider<RemoteDeliveryQueue> remoteQueue;

    private final Provider<RequestDispatcher> dispatcher;

    private final Provider<RestRequestSender> restRequestSender;

    private final Provider<XcAdapter> xcAdapter;

    private final Provider<CommandPacketBuilder> commandPacketBuilder;

    private final Provider<ControllerDelegateService> controllerDelegateService;

    private final Provider<ApService> apService;

    private final Provider<GatewayApiService> gatewayApiService;

    private final Provider<GatewayConfigDelegate> gatewayConfigDelegate;

    private final Provider<SocketIoClient> socketIoClient;

    private final Provider<PluginManager> pluginManager;

    private final Provider<UserSdkCache> userSdkCache;

    private final Provider<InitParamCache> initParamCache;

    private final Provider<KeyStoreManager> keyStoreManager;

    private final Provider<UserWrapper> userWrapper;

    private final Provider<LoginParamsBuilder> loginParamsBuilder;

    private final Provider<LoginBeanManager> loginBeans;

    private final Provider<FamilyGatewayHelper> familyGatewayHelper;

    private final Provider<FileTransferManager> fileTransferManager;

    private final Provider<UserSessionService> sessionService;

    private final Provider<DeviceFeatureUtil> deviceFeatureUtil;

    private final Provider<AccessInsightApiImpl> accessInsightService;

    private final Provider<NetworkSpeedTester> networkSpeedTester;

    private final Provider<IPerfTestHelper> perfTestHelper;

    private final Provider<GatewayNetworkUtils> networkUtils;

    private final Provider<GatewayAuthManager> gatewayAuthManager;

    private final Provider<BaseControllerService> baseControllerService;

    private final Provider<LoginService> loginService;

    private final Provider<CommonSdkService> sdkCore = once(CommonSdkService::new);

    private final ServiceRegistry serviceRegistry;

    private final ServiceRepository serviceRepository;

    public SdkComponent() {
        this(new SdkConfig());
    }

    public SdkComponent(SdkConfig sdkConfig) {
        config = sdkConfig;
        encryption = once(() -> new TaskType(config));
        preferences = once(() -> new BaseSharedPreferences(encryption.get(), config));
        localTokenManager = once(() -> new LocalTokenManager(preferences.get()));
        urlManager = once(() -> new SdkUrlManager(preferences.get(), config));
        sessionService = once(() -> AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())
            ? new MaintenanceAppServiceImpl(this) : new NceFanAppServiceSDK(this));
        certificates = once(this::newCertificates);
        hostnameVerifier = once(() -> new HostnameAllowlistVerifier(config, urlManager.get(), this::get));
        httpConnector = once(() -> new HttpConnector(preferences.get(), hostnameVerifier.get(), certificates.get(),
            new SslSocketMetaFactory(), urlManager.get()));
        threadUtils = once(ThreadUtils::new);
        runner = once(DispatchingRunner::new);
        networkUtils = once(() -> new GatewayNetworkUtils(preferences.get(), WifiJoinHelper::new,
            new FramedSslSocketClient(certificates.get())));
        localQueue = once(() -> new LocalDeliveryQueue(networkUtils.get(), config, lazy(urlManager), runner.get()));
        remoteQueue = once(this::newRemoteQueue);
        dispatcher = once(this::newDispatcher);
        restRequestSender = once(() -> new RestRequestSender(urlManager.get(), remoteQueue.get()));
        xcAdapter = once(() -> new XcAdapter(restRequestSender.get()));
        commandPacketBuilder = once(() -> new CommandPacketBuilder(preferences.get(), localTokenManager.get()));
        controllerDelegateService = once(() -> delegate(new ControllerDelegateService()));
        apService = once(() -> new ApService(new ApResponseHelper(),
            new ApCommandBuilder(commandPacketBuilder.get(), preferences.get()), new CommonWrapper()));
        gatewayApiService = once(() -> new GatewayApiService(new WlanCommandFactory(commandPacketBuilder.get()),
            new CommandPacketFactory(commandPacketBuilder.get())));
        gatewayConfigDelegate = once(() -> new GatewayConfigDelegate(new ApiHelper(commandPacketBuilder.get()),
            new ApiWrapper(commandPacketBuilder.get()), commandPacketBuilder.get()));
        socketIoClient = once(() -> new SocketIoClient(preferences.get(), certificates.get(), hostnameVerifier));
        pluginManager = once(() -> new PluginManager(config, preferences.get()));
        userSdkCache = once(UserSdkCache::new);
        initParamCache = once(() -> new InitParamCache(config, preferences.get(), userSdkCache.get()));
        keyStoreManager = once(KeyStoreManager::new);
        userWrapper = once(() -> new UserWrapper(preferences.get(), config, userSdkCache.get(), urlManager.get()));
        loginParamsBuilder = once(() -> new LoginParamsBuilder(preferences.get(), userSdkCache.get(), urlManager.get(),
            userWrapper.get(), encryption.get()));
        accessInsightService = once(() -> new AccessInsightApiImpl(xcAdapter.get(), preferences.get(),
            new UserQualityApiSupport(), new CommonWrapper()));
        networkSpeedTester = once(() -> new NetworkSpeedTester(new PhoneNetworkSpeedUtil()));
        gatewayAuthManager = once(() -> new GatewayAuthManager(config, networkUtils.get(), localTokenManager.get(),
            preferences.get(), new BaseUserDelegateService(controllerDelegateService.get()),
            new LocalNetworkRequestFactory(localTokenManager)::create,
            new LoginAssignedGatewayCallbackFactory(localTokenManager, preferences), commandPacketBuilder.get()));
        baseControllerService = once(this::newBaseControllerService);
        loginBeans = once(() -> new LoginBeanManager(threadUtils.get(), preferences.get(), encryption.get(), config,
            this::get));
        familyGatewayHelper = once(() -> new FamilyGatewayHelper(new FamilyGatewayRequestBuilder(), userSdkCache.get(),
            preferences.get(), userWrapper.get(), urlManager.get(), xcAdapter.get(), baseControllerService.get()));
        fileTransferManager = once(this::newFileTransferManager);
        loginService = once(() -> new LoginService(initParamCache.get(), userSdkCache.get(), urlManager.get(),
            preferences.get(), loginBeans.get(), localTokenManager.get(), config, remoteQueue.get(),
            familyGatewayHelper.get(), urlManager.get(), AppAuthRequesterFactory.createFactory(new AppAuthGateway(preferences, loginParamsBuilder,
                userSdkCache, () -> config)).get(), this::get));
        Map<Class<?>, Provider<?>> services = new LinkedHashMap<>();
        services.put(SdkConfig.class, () -> config);
        services.put(BaseSharedPreferences.class, preferences);
        services.put(PluginManager.class, pluginManager);
        services.put(SdkUrlManager.class, urlManager);
        services.put(HostnameAllowlistVerifier.class, hostnameVerifier);
        services.put(ThirdAuthParam.class, this::getThirdAuthParam);
        services.put(SdkNetwork.class, once(SdkNetwork::new));
        services.put(DaggerComponentRegister.CommonComponent.class, once(CommonHelpers::new));
        services.put(DeviceMeta.class, once(() -> new DeviceMetaService(pluginManager.get(), config)));
        services.put(UserSessionService.class, sessionService);
        services.put(AccessInsightApi.class, accessInsightService);
        services.put(GatewayControllerService.class, once(() -> delegate(new GatewayControllerServiceImpl(
            commandPacketBuilder.get(), new CommandPacketFactory(commandPacketBuilder.get()),
            new RequestHeaderBuilderHelper(preferences.get())))));
        services.put(ApConfigService.class, once(() -> new ApDeviceControllerService(new ApInfoParser(),
            controllerDelegateService.get(), new ApCommandBuilder(commandPacketBuilder.get(), preferences.get()),
            new RequestHeaderBuilderHelper(preferences.get()))));
        services.put(GatewayApi.class, baseControllerService);
        services.put(IPerfSpeedTestService.class, once(() -> delegate(new PerfSpeedTestServiceImpl(
            new FileRepository(commandPacketBuilder.get())))));
        services.put(IAppManageControllerService.class, once(() -> new AppManageController(commandPacketBuilder.get(),
            controllerDelegateService.get())));
        services.put(LocalGatewayController.class, once(() -> new LocalGatewayControllerService(gatewayAuthManager.get(),
            localTokenManager.get(), preferences.get(), new GatewayManageDelegate(new WanInfoParser(),
            new GatewayManagePacketBuilder(commandPacketBuilder.get()), new RequestHeaderBuilderHelper(preferences.get())),
            controllerDelegateService.get(), commandPacketBuilder.get())));
        services.put(DeviceFeatureService.class, once(this::newDeviceFeatureService));
        services.put(DeviceControllerApi.class, once(this::newLanDeviceControllerService));
        services.put(IDPIService.class, once(() -> delegate(new DpiNetworkService(new DpiQueryBuilder()))));
        services.put(INasStorageService.class, once(() -> delegate(new NasStorageService(commandPacketBuilder.get()))));
        services.put(WifiApi.class, once(this::newWiFiControllerService));
        services.put(ISmarthomeEngineService.class, once(this::newSmarthomeEngineService));
        services.put(AccelerationService.class, once(() -> new VipAccelerationService(xcAdapter.get())));
        services.put(ISegmentTestSpeedService.class, once(this::newSegmentTestSpeedService));
        services.put(SpeedLimitApi.class, once(() -> delegate(new SpeedLimitControllerServiceImpl(
            new SpeedLimitCommandBuilder(commandPacketBuilder.get()), commandPacketBuilder.get()))));
        services.put(ParentControlService.class, once(() -> new ParentControlServiceImpl(
            new ParentControlDelegate(commandPacketBuilder.get()), controllerDelegateService.get(),
            commandPacketBuilder.get())));
        services.put(WLanController.class, once(() -> new WLanControllerService(controllerDelegateService.get(),
            commandPacketBuilder.get(), new WlanCommandFactory(commandPacketBuilder.get()))));
        services.put(FamilyAccountService.class, once(this::newUserService));
        services.put(ConsumerAppApi.class, once(() -> delegate(new ConsumerAppService(xcAdapter.get(),
            userWrapper.get()))));
        services.put(MessageService.class, once(() -> SessionFactory.create(remoteQueue, urlManager, preferences,
            localTokenManager, urlManager, dispatcher, () -> config, () -> new UrlBuilder(config), userSdkCache,
            MessageQueryBuilder::new, Clock::new).get()));
        services.put(WiFiSimulationService.class, once(() -> new WiFiSimulationServiceImpl(new StructureParser(),
            xcAdapter.get(), new WiFiSimulationServiceWrapper())));
        services.put(MaintenanceApi.class, once(() -> new MaintenanceSystemServiceImpl(preferences.get(), xcAdapter.get(),
            new CommonWrapper(), new UrlBuilder(config), urlManager.get(), fileTransferManager.get(), new SystemWrapper(),
            config, getDeviceFeatureUtil(), new GatewayRequestBuilder(preferences.get()), userWrapper.get())));
        services.put(ConsumerService.class, once(this::newConsumerService));
        services.put(DeviceBackupApi.class, once(() -> new DeviceBackupService(xcAdapter.get())));
        serviceRegistry = new ServiceRegistry(services);
        serviceRepository = new ServiceRepository(Collections.unmodifiableMap(new HashMap<>(services)));
        deviceFeatureUtil = once(() -> new DeviceFeatureUtil(() -> serviceRegistry.getService(DeviceFeatureService.class)));
        perfTestHelper = once(() -> new IPerfTestHelper(threadUtils.get(), serviceRepository, networkSpeedTester.get()));
        ServiceLocator.setInstance(new ServiceLocator(serviceRegistry));
        DaggerComponentRegister.registerComponent(this);
    }

    /**
     * The consumer system service: cloud features (also before login), feedback, notification
     * settings and the app's latest version, on the platform through the SDK's REST adapter.
     */
    private XcSystemService newConsumerService() {
        XcSystemService service = delegate(new XcSystemService(xcAdapter.get(), new CommonWrapper(),
            userWrapper.get(), config));
        service.paramBuilder = new SystemWrapper();
        service.sessionManager = userSdkCache.get();
        service.uploader = fileTransferManager.get();
        service.commonService = loginBeans.get();
        return service;
    }

    private CertificateManagerHolder newCertificates() {
        CertificateUtil certificateUtil = new CertificateUtil(preferences.get());
        return new CertificateManagerHolder(
            new CommonSslCertificateManager(new CertificateTrustManager(config, this::get, certificateUtil),
                new PinningTrustManager(config, localTokenManager.get(), this::get, certificateUtil), urlManager.get(),
                config),
            new EplusSslCertificateManager(new CertificateTrustManager(config, this::get, certificateUtil),
                new PinningTrustManager(config, localTokenManager.get(), this::get, certificateUtil), urlManager.get(),
                config),
            config);
    }

    private RemoteDeliveryQueue newRemoteQueue() {
        HwHttpUrlConnectionFactory connections = HwHttpUrlConnectionFactory_Impl.create(
            new HwHttpUrlConnection_Factory(httpConnector, preferences, localTokenManager)).get();
        RequestAdapterFactory adapters = RequestAdapterFactory_Impl.create(
            new RequestAdapter_Factory(urlManager, runner, () -> config)).get();
        TokenAwareRequestHandler tokenHandler = new TokenAwareRequestHandler(preferences.get(),
            localTokenManager.get(), urlManager.get(), new HttpRequestExecutor(connections, urlManager.get()));
        RemoteDeliveryQueue queue = new RemoteDeliveryQueue(threadUtils.get(), adapters, urlManager.get(), connections, config,
            () -> new EplusResponseHandler(tokenHandler, this::get, preferences.get()),
            () -> new ConsumerResponseHandler(tokenHandler, this::get, preferences.get()),
            () -> new TokenRefreshInterceptor(tokenHandler, this::get, preferences.get()));
        // Requests put on this queue directly (RestRequestSender) need its handlers (the token
        // headers) also before anything has built the dispatcher.
        withHandlers(queue);
        return queue;
    }

    private void withHandlers(DeliveryQueue queue) {
        DeliveryQueueMembersInjector.injectRequestHandlerRepository(queue, new NetworkPluginConfig(
            Collections.singleton(new SharedRemoteRequestHandler())));
        DeliveryQueueMembersInjector.injectRequestContext(queue, new SdkRequestContext(config, preferences.get()));
    }

    private RequestDispatcher newDispatcher() {
        Map<String, DeliveryQueue> queues = new LinkedHashMap<>();
        queues.put(DeliveryQueue.LOCAL_TRANSPORT, localQueue.get());
        queues.put(DeliveryQueue.REMOTE_TRANSPORT, remoteQueue.get());
        withHandlers(localQueue.get());
        return new RequestDispatcher(queues);
    }

    /**
     * A service that sends its requests through the SDK's dispatcher, with the members it shares.
     */
    private <T extends BaseDelegateService> T delegate(T service) {
        BaseDelegateServiceMembersInjector.create(preferences, localTokenManager, urlManager, dispatcher,
            () -> config).injectMembers(service);
        return service;
    }

    /**
     * The session service: the user's login state and the trust decisions on servers.
     */
    @Override
    public UserSessionService get() {
        return sessionService.get();
    }

    @Override
    public ServiceRepository getServiceRepository() {
        return serviceRepository;
    }

    /**
     * A repository has no members to fill.
     */
    @Override
    public void setServiceRepository(ServiceRepository serviceRepository) {
    }

    @Override
    public ServiceRegistry getServiceRegistry() {
        return serviceRegistry;
    }

    @Override
    public ThirdAuthParam getThirdAuthParam() {
        return new ThirdAuthParam(httpConnector.get(), urlManager.get());
    }

    @Override
    public AppJsBridgeFactory getAppJsBridgeFactory() {
        return AppJSBridge::new;
    }

    @Override
    public void setHttpGetSetting(HttpGetSetting httpGetSetting) {
        HttpGetSetting_MembersInjector.injectRestUtil(httpGetSetting, urlManager.get());
    }

    /**
     * The trust manager gets all it needs when it is made.
     */
    @Override
    public void setPinningTrustManager(PinningTrustManager pinningTrustManager) {
    }

    @Override
    public SdkUrlManager getSdkUrlManager() {
        return urlManager.get();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager.get();
    }

    /**
     * The bridge gets all it needs when it is made.
     */
    @Override
    public void setSegmentSpeedJsBridge(SegmentSpeedJsBridge segmentSpeedJsBridge) {
    }

    @Override
    public HostnameAllowlistVerifier getHostnameAllowlistVerifier() {
        return hostnameVerifier.get();
    }

    @Override
    public void setHttpDownloadSetting(HttpDownloadSetting httpDownloadSetting) {
        HttpDownloadSetting_MembersInjector.injectRestUtil(httpDownloadSetting, urlManager.get());
    }

    @Override
    public DeviceFeatureUtil getDeviceFeatureUtil() {
        return deviceFeatureUtil.get();
    }

    @Override
    public void setWebsocketService(WebsocketService websocketService) {
        WebsocketServiceMembersInjector.injectWebSocketClient(websocketService, socketIoClient.get());
    }

    @Override
    public void setComprehensiveEvaluationResult(ComprehensiveEvaluationResult comprehensiveEvaluationResult) {
        ComprehensiveEvaluationResult_MembersInjector.injectBaseSharedPreferences(comprehensiveEvaluationResult,
            preferences.get());
    }

    @Override
    public void setMaintenanceAppServiceImpl(MaintenanceAppServiceImpl service) {
        service.serverConfig = config;
        service.preferences = preferences.get();
        service.deviceInfo = httpConnector.get();
        service.sessionHolder = certificates.get();
        service.connectionManager = pluginManager.get();
        service.statusNotifier = keyStoreManager.get();
        service.loginRequestFactory = lazy(loginParamsBuilder);
        service.requestContextProvider = lazy(urlManager);
        service.sslProvider = lazy(certificates);
        service.httpClientProvider = lazy(remoteQueue);
        service.accountServiceProvider = lazy(loginService);
        service.serviceLocator = serviceRepository;
        service.maintenanceProvider = lazy(initParamCache);
    }

    private DeviceFeatureServiceImpl newDeviceFeatureService() {
        DeviceFeatureServiceImpl service = delegate(new DeviceFeatureServiceImpl());
        service.deviceService = new CommonWrapper();
        service.sessionManager = commandPacketBuilder.get();
        return service;
    }

    private LanDeviceControllerService newLanDeviceControllerService() {
        CommandPacketBuilder packets = commandPacketBuilder.get();
        DeviceManager lanDevices = new DeviceManager(new LanDeviceQuery(packets, preferences.get()),
            new DevicePacketFactory(packets, WifiJoinHelper::new, config, preferences.get()), preferences.get(),
            new RequestHeaderBuilderHelper(preferences.get()));
        return new LanDeviceControllerService(new OkcWhitelistService(new WhiteListPacketBuilder(packets)), lanDevices,
            new BlackListControllerDelegate(new WlanCommandFactory(packets), lanDevices),
            controllerDelegateService.get(), gatewayApiService.get(), apService.get(), packets);
    }

    /**
     * The user service: account, verification codes, families and their gateways, on the
     * platform through the SDK's REST adapter.
     */
    private XcUserService newUserService() {
        LoginBeanManager loginBeans = this.loginBeans.get();
        FamilyGatewayHelper gatewayHelper = familyGatewayHelper.get();
        UserFamilyManageWrapper familyWrapper = new UserFamilyManageWrapper(userSdkCache.get(), userWrapper.get());
        BaseUserDelegateService userDelegate = new BaseUserDelegateService(controllerDelegateService.get());
        XcUserService service = new XcUserService(
            new FamilyManager(new FamilyGatewayManager(xcAdapter.get(), userWrapper.get(), urlManager.get(),
                preferences.get(), familyWrapper), familyWrapper, userSdkCache.get(), xcAdapter.get(),
                baseControllerService.get(), preferences.get()),
            new UserSdkService(userSdkCache.get(), xcAdapter.get(), userWrapper.get(), localTokenManager.get(),
                userDelegate, loginBeans, gatewayHelper, initParamCache.get(), preferences.get(), encryption.get()),
            userDelegate);
        service.accountService = new UserAccountService(new UserInfoParser(), userWrapper.get(), loginBeans,
            xcAdapter.get(), preferences.get(), userSdkCache.get(), urlManager.get(), new CommonWrapper(),
            initParamCache.get(), loginService.get(), gatewayAuthManager.get(), baseControllerService.get());
        service.familyService = new GatewayFamilyService(gatewayHelper, xcAdapter.get(), familyWrapper,
            baseControllerService.get(), userSdkCache.get(), userWrapper.get(), urlManager.get());
        service.verifyCodeService = new UserVerifyCodeService(xcAdapter.get());
        service.deviceService = xcAdapter.get();
        return service;
    }

    private WiFiControllerService newWiFiControllerService() {
        CommandPacketBuilder packets = commandPacketBuilder.get();
        return new WiFiControllerService(apService.get(), gatewayApiService.get(), gatewayConfigDelegate.get(),
            new GuestWiFiControllerDelegate(new GuestWifiPacketBuilder(packets), new GuestWifiParser(packets)),
            new WifiConfigController(new WifiService(packets, localTokenManager.get(), serviceRepository),
                new WifiPacketBuilder(packets), localTokenManager.get(), threadUtils.get(),
                new RequestHeaderBuilderHelper(preferences.get())),
            new WifiSettingsService(new WifiSettingsPacketBuilder(packets)), new WpsControllerDelegate(packets),
            controllerDelegateService.get());
    }

    /**
     * The consumer app's session service: its sign-in through the account service, its server
     * and its trust decisions.
     */
    @Override
    public void inject(NceFanAppServiceSDK service) {
        service.userApiProvider = lazy(loginService);
        service.sharedPreferences = preferences.get();
        service.initParamCacheProvider = lazy(initParamCache);
        service.networkManagerProvider = lazy(certificates);
        service.tokenManagerProvider = lazy(localTokenManager);
        service.taskPublisherProvider = lazy(keyStoreManager);
        service.mobileDeviceInfoProvider = lazy(httpConnector);
        service.loginRequestProvider = lazy(loginParamsBuilder);
        service.serverConfig = config;
        service.componentLocator = serviceRepository;
    }

    private SegmentTestSpeedService newSegmentTestSpeedService() {
        return delegate(new SegmentTestSpeedService(new SegmentSpeedCommands(preferences.get(),
            new SegmentSpeedTestManager()), networkSpeedTester.get(), new StaServerTestSpeedDelegate(),
            perfTestHelper.get(), new IPerfTestUtil(perfTestHelper.get()), config));
    }

    /**
     * Downloads and uploads files for the SDK; a file to upload must name a path inside no parent
     * directory ("..").
     */
    private FileTransferManager newFileTransferManager() {
        return new FileTransferManager(request -> new HttpFileDownloadTask(httpConnector.get(), preferences.get(), config,
            request), request -> new UploadFileTask(httpConnector.get(), preferences.get(), request), threadUtils.get(),
            DownloadFileValidator::new, file -> () -> {
                if (file == null || SdkStringUtils.isEmpty(file.getFilePath()) || file.getFilePath().contains("..")) {
                    throw new ActionException("-5");
                }
            });
    }

    private SmarthomeEngineServiceImpl newSmarthomeEngineService() {
        FileTransferManager files = fileTransferManager.get();
        ZipExtractor zips = new ZipExtractor(files);
        PluginUpgradeHelper pluginStore = new PluginUpgradeHelper(files, zips, pluginManager.get(), preferences.get());
        OntPluginUpgrader upgrader = new OntPluginUpgrader();
        upgrader.pluginRecorder = urlManager.get();
        upgrader.pluginStore = pluginStore;
        upgrader.pluginServiceFactory = delegate -> new PluginUpgradeManager(preferences.get(), pluginManager.get(),
            files, dispatcher.get(), userWrapper.get(), new AppRequestBuilder(), urlManager.get(), serviceRepository,
            delegate);
        upgrader.statusServiceFactory = manager -> new PhonePluginUpdateHelper(preferences.get(), pluginManager.get(),
            pluginStore, manager);
        upgrader.httpClient = xcAdapter.get();
        upgrader.userManager = userSdkCache.get();
        upgrader.pathManager = pluginManager.get();
        upgrader.preferences = preferences.get();
        upgrader.downloader = files;
        upgrader.fileInstaller = zips;
        return new SmarthomeEngineServiceImpl(preferences.get(), userSdkCache.get(), getAppJsBridgeFactory(), config,
            pluginManager.get(), upgrader);
    }

    private BaseControllerService newBaseControllerService() {
        CommandPacketBuilder packets = commandPacketBuilder.get();
        RequestHeaderBuilderHelper headers = new RequestHeaderBuilderHelper(preferences.get());
        return new BaseControllerService(new GatewayManageDelegate(new WanInfoParser(), new GatewayManagePacketBuilder(packets),
            headers), new PppoeAccountService(new PppoeRequestBuilder(preferences.get()),
            new PppoeAccountPacketBuilder(packets, localTokenManager.get()), config, localTokenManager.get(),
            preferences.get()), new WlanRadioController(new WlanRadioConverter(packets)),
            new GatewayQueryService(new GatewayPacketBuilder(packets)),
            new IpPingDelegate(packets, new PingDiagnosticsQuery(packets)), controllerDelegateService.get(),
            gatewayAuthManager.get(), gatewayApiService.get(), gatewayConfigDelegate.get(), packets);
    }

    /**
     * The common helpers, taken from this graph.
     */
    private class CommonHelpers implements DaggerComponentRegister.CommonComponent {
        @Override
        public PinningTrustManager getSSLCertificateManager() {
            return certificates.get().getTrustManager();
        }

        @Override
        public GatewayNetworkUtils getNetWorkUtils() {
            return networkUtils.get();
        }

        @Override
        public SdkConfig getMobileSdkInitialCache() {
            return config;
        }

        @Override
        public LocalTokenManager getLocalTokenManager() {
            return localTokenManager.get();
        }

        @Override
        public BaseSharedPreferences getBaseSharedPreferences() {
            return preferences.get();
        }

        @Override
        public TaskType getAesUtils() {
            return encryption.get();
        }

        @Override
        public CertificateTrustManager getNearSSLCertificateManager() {
            return certificates.get().getNearTrustManager();
        }

        @Override
        public RestRequestSender getRestClient() {
            return restRequestSender.get();
        }

        @Override
        public ThreadUtils getThreadUtils() {
            return threadUtils.get();
        }
    }

    @Override
    public UserSdkCache getUserSdkCache() {
        return userSdkCache.get();
    }

    @Override
    public void register(AppJSBridge bridge) {
        bridge.insightService = accessInsightService.get();
        bridge.serviceLocator = serviceRepository;
        bridge.wifiConverter = new WlanInfoJsonMapper();
        bridge.controllerDelegateService = controllerDelegateService.get();
        bridge.sharedPreferences = preferences.get();
        bridge.restClientProvider = restRequestSender;
        bridge.phoneNetworkSpeedObserver = networkSpeedTester.get();
        bridge.perfTestHelperLazy = lazy(perfTestHelper);
        bridge.ipHelper = WifiJoinHelper::new;
        bridge.threadUtils = threadUtils.get();
        // the delegate of the page's gateway scripts and platform calls (speed-test config and records)
        JsBridgeDelegate jsBridgeDelegate = new JsBridgeDelegate(new ScriptHandler(commandPacketBuilder.get()),
            RequestHandlerFactoryImpl.createProvider(new RequestHandlerFactoryProvider(preferences, localTokenManager,
                urlManager, dispatcher, () -> config)).get(), config);
        bridge.setBridgeDelegate(jsBridgeDelegate);
        bridge.bridgeDelegate2 = jsBridgeDelegate;
    }

    @Override
    public DaggerComponentRegister.CommonComponent getCommonComponent() {
        return serviceRegistry.getService(DaggerComponentRegister.CommonComponent.class);
    }

    /**
     * The SDK's entry services, which reach the session and the services through this graph.
     */
    @Override
    public DaggerComponentRegister.SdkCore getSdkCore() {
        return sdkCore.get();
    }

    @Override
    public RestRequestSender getRestRequestSender() {
        return restRequestSender.get();
    }

    @Override
    public SdkConfig getAppConfig() {
        return config;
    }

    private static <T> Provider<T> once(Supplier<T> factory) {
        return new Provider<T>() {
            private volatile T value;

            @Override
            public T get() {
                T result = value;
                if (result == null) {
                    synchronized (this) {
                        result = value;
                        if (result == null) {
                            result = factory.get();
                            value = result;
                        }
                    }
                }
                return result;
            }
        };
    }

    private static <T> Lazy<T> lazy(Provider<T> provider) {
        return provider::get;
    }
}
