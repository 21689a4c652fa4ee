package unnamed;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue;

@Tagged
@TypeMarker4
public final class MaintenanceAppServiceSDK_MembersInjector
        implements InstanceInjector<MaintenanceAppServiceImpl> {
    private final Provider3<BaseSharedPreferences> baseSharedPreferences;

    private final Provider3<PluginManager> pluginManager;

    private final Provider3<CertificateManagerHolder> certificateManager;

    private final Provider3<HttpConnector> commonUtil;

    private final Provider3<KeyStoreManager> keyStoreUtil;

    private final Provider3<SdkConfig> mobileSdkInitialCache;

    private final Provider3<LoginParamsBuilder> loginWrapper;

    private final Provider3<SdkUrlManager> restUtil;

    private final Provider3<ServiceRepository> serviceRepository;

    private final Provider3<LoginService> helper;

    private final Provider3<CertificateManagerHolder> sslCertificateManager;

    private final Provider3<RemoteDeliveryQueue> okHttpQueue;

    private final Provider3<InitParamCache> nceFanSdkImplUnil;

    /**
     * Parameter order differs from field order; create and callers must pass providers in this
     * exact order.
     */
    public MaintenanceAppServiceSDK_MembersInjector(
            Provider3<SdkConfig> mobileSdkInitialCacheProvider,
            Provider3<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider3<HttpConnector> commonUtilProvider,
            Provider3<CertificateManagerHolder> certificateManagerProvider,
            Provider3<PluginManager> pluginManagerProvider,
            Provider3<KeyStoreManager> keyStoreUtilProvider,
            Provider3<LoginParamsBuilder> loginWrapperProvider,
            Provider3<SdkUrlManager> restUtilProvider,
            Provider3<CertificateManagerHolder> sslCertificateManagerProvider,
            Provider3<RemoteDeliveryQueue> okHttpQueueProvider,
            Provider3<LoginService> helperProvider,
            Provider3<ServiceRepository> serviceRepositoryProvider,
            Provider3<InitParamCache> nceFanSdkImplUnilProvider) {
        this.mobileSdkInitialCache = mobileSdkInitialCacheProvider;
        this.baseSharedPreferences = baseSharedPreferencesProvider;
        this.commonUtil = commonUtilProvider;
        // Two providers share the type CertificateManagerHolder, so swapping them compiles without
        // error. certificateManager fills sessionHolder eagerly, and sslCertificateManager fills
        // sslProvider lazily.
        this.certificateManager = certificateManagerProvider;
        this.pluginManager = pluginManagerProvider;
        this.keyStoreUtil = keyStoreUtilProvider;
        this.loginWrapper = loginWrapperProvider;
        this.restUtil = restUtilProvider;
        this.sslCertificateManager = sslCertificateManagerProvider;
        this.okHttpQueue = okHttpQueueProvider;
        this.helper = helperProvider;
        this.serviceRepository = serviceRepositoryProvider;
        this.nceFanSdkImplUnil = nceFanSdkImplUnilProvider;
    }

    /**
     * Same parameters and order as the constructor.
     */
    public static InstanceInjector<MaintenanceAppServiceImpl> create(
            Provider3<SdkConfig> mobileSdkInitialCacheProvider,
            Provider3<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider3<HttpConnector> commonUtilProvider,
            Provider3<CertificateManagerHolder> certificateManagerProvider,
            Provider3<PluginManager> pluginManagerProvider,
            Provider3<KeyStoreManager> keyStoreUtilProvider,
            Provider3<LoginParamsBuilder> loginWrapperProvider,
            Provider3<SdkUrlManager> restUtilProvider,
            Provider3<CertificateManagerHolder> sslCertificateManagerProvider,
            Provider3<RemoteDeliveryQueue> okHttpQueueProvider,
            Provider3<LoginService> helperProvider,
            Provider3<ServiceRepository> serviceRepositoryProvider,
            Provider3<InitParamCache> nceFanSdkImplUnilProvider) {
        return new MaintenanceAppServiceSDK_MembersInjector(
                mobileSdkInitialCacheProvider, baseSharedPreferencesProvider, commonUtilProvider,
                certificateManagerProvider, pluginManagerProvider, keyStoreUtilProvider, loginWrapperProvider,
                restUtilProvider, sslCertificateManagerProvider, okHttpQueueProvider, helperProvider,
                serviceRepositoryProvider, nceFanSdkImplUnilProvider);
    }

    /**
     * Each static injector overwrites one field. It is public so a single member can be set
     * without the others.
     */
    @InjectedField("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.baseSharedPreferences")
    public static void injectBaseSharedPreferences(
            MaintenanceAppServiceImpl instance,
            BaseSharedPreferences baseSharedPreferences) {
        instance.preferences = baseSharedPreferences;
    }

    @InjectedField("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.certificateManager")
    public static void injectCertificateManager(
            MaintenanceAppServiceImpl instance,
            CertificateManagerHolder certificateManager) {
        instance.sessionHolder = certificateManager;
    }

    @InjectedField("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.commonUtil")
    public static void injectCommonUtil(MaintenanceAppServiceImpl instance, HttpConnector commonUtil) {
        instance.deviceInfo = commonUtil;
    }

    /**
     * Accepts a LazyRef, not the service, so the target holds a deferred reference.
     */
    @InjectedField("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.helper")
    public static void injectHelper(
            MaintenanceAppServiceImpl instance,
            LazyRef<LoginService> helper) {
        instance.accountServiceProvider = helper;
    }

    @InjectedField("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.keyStoreUtil")
    public static void injectKeyStoreUtil(MaintenanceAppServiceImpl instance, KeyStoreManager keyStoreUtil) {
        instance.statusNotifier = keyStoreUtil;
    }

    @InjectedField("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.loginWrapper")
    public static void injectLoginWrapper(
            MaintenanceAppServiceImpl instance,
            LazyRef<LoginParamsBuilder> loginWrapper) {
        instance.loginRequestFactory = loginWrapper;
    }

    @InjectedField("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.mobileSDKInitialCache")
    public static void injectMobileSdkInitialCache(
            MaintenanceAppServiceImpl instance,
            SdkConfig mobileSdkInitialCache) {
        instance.serverConfig = mobileSdkInitialCache;
    }

    @InjectedField("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.nceFanSDKImplUtil")
    public static void injectNceFanSdkImplUtil(
            MaintenanceAppServiceImpl instance,
            LazyRef<InitParamCache> nceFanSdkImplUnil) {
        instance.maintenanceProvider = nceFanSdkImplUnil;
    }

    @InjectedField("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.okHttpQueue")
    public static void injectOkHttpQueue(
            MaintenanceAppServiceImpl instance,
            LazyRef<RemoteDeliveryQueue> okHttpQueue) {
        instance.httpClientProvider = okHttpQueue;
    }

    @InjectedField("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.pluginManager")
    public static void injectPluginManager(MaintenanceAppServiceImpl instance, PluginManager pluginManager) {
        instance.connectionManager = pluginManager;
    }

    @InjectedField("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.restUtil")
    public static void injectRestUtil(
            MaintenanceAppServiceImpl instance,
            LazyRef<SdkUrlManager> restUtil) {
        instance.requestContextProvider = restUtil;
    }

    @InjectedField("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.serviceRepository")
    public static void injectServiceRepository(
            MaintenanceAppServiceImpl instance,
            ServiceRepository serviceRepository) {
        instance.serviceLocator = serviceRepository;
    }

    @InjectedField("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.sslCertificateManager")
    public static void injectSslCertificateManager(
            MaintenanceAppServiceImpl instance,
            LazyRef<CertificateManagerHolder> sslCertificateManager) {
        instance.sslProvider = sslCertificateManager;
    }

    /**
     * Fills all thirteen fields in this order. Providers used with get() are resolved here. Those
     * wrapped by LazyCache.lazy are passed as LazyRef instead of being resolved with get().
     */
    @Override
    public void injectMembers(MaintenanceAppServiceImpl instance) {
        // Fields named in InjectedField differ from the assigned fields; the assignments in the
        // injectors decide what is set.
        injectMobileSdkInitialCache(instance, mobileSdkInitialCache.get());
        injectBaseSharedPreferences(instance, baseSharedPreferences.get());
        injectCommonUtil(instance, commonUtil.get());
        injectCertificateManager(instance, certificateManager.get());
        injectPluginManager(instance, pluginManager.get());
        injectKeyStoreUtil(instance, keyStoreUtil.get());
        injectLoginWrapper(instance, LazyCache.lazy(loginWrapper));
        injectRestUtil(instance, LazyCache.lazy(restUtil));
        injectSslCertificateManager(instance, LazyCache.lazy(sslCertificateManager));
        injectOkHttpQueue(instance, LazyCache.lazy(okHttpQueue));
        injectHelper(instance, LazyCache.lazy(helper));
        injectServiceRepository(instance, serviceRepository.get());
        injectNceFanSdkImplUtil(instance, LazyCache.lazy(nceFanSdkImplUnil));
    }
}
