/*
 * Injects thirteen dependencies into a MaintenanceAppServiceImpl from providers held since
 * construction. create() builds an injector from the providers, and injectMembers then writes each
 * dependency into the matching instance field through one static inject method per field. Seven
 * providers are resolved at once with get(); the other six are wrapped by LazyCache.lazy, so their
 * get() is not called during injection and the fields hold LazyRef wrappers instead. The static
 * methods can also be called alone to set a single field, and each is a plain assignment with no
 * null check.
 */
package unnamed;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue;

@Tagged
@TypeMarker4
public final class MaintenanceAppServiceSDK_MembersInjector
        implements InstanceInjector<MaintenanceAppServiceImpl> {
    /**
     * Provider fields are written only by the constructor and read only in injectMembers; get() is
     * called on each injection, so whether the same object comes back each time is up to the
     * provider.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferences;

    private final Provider<PluginManager> pluginManager;

    private final Provider<CertificateManagerHolder> certificateManager;

    private final Provider<HttpConnector> commonUtil;

    private final Provider<KeyStoreManager> keyStoreUtil;

    private final Provider<SdkConfig> mobileSdkInitialCache;

    private final Provider<LoginParamsBuilder> loginWrapper;

    private final Provider<SdkUrlManager> restUtil;

    private final Provider<ServiceRepository> serviceRepository;

    private final Provider<LoginService> helper;

    /**
     * Same type as certificateManager but a separate provider: this one is handed over lazily and
     * lands in sslProvider, while the other is resolved at once into sessionHolder.
     */
    private final Provider<CertificateManagerHolder> sslCertificateManager;

    private final Provider<RemoteDeliveryQueue> okHttpQueue;

    private final Provider<InitParamCache> nceFanSdkImplUnil;

    /**
     * Parameter order differs from the field declaration order, and two parameters share the
     * CertificateManagerHolder type, so swapping those two arguments still compiles but puts each
     * provider into the other's field.
     */
    public MaintenanceAppServiceSDK_MembersInjector(
            Provider<SdkConfig> mobileSdkInitialCacheProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<HttpConnector> commonUtilProvider,
            Provider<CertificateManagerHolder> certificateManagerProvider,
            Provider<PluginManager> pluginManagerProvider,
            Provider<KeyStoreManager> keyStoreUtilProvider,
            Provider<LoginParamsBuilder> loginWrapperProvider,
            Provider<SdkUrlManager> restUtilProvider,
            Provider<CertificateManagerHolder> sslCertificateManagerProvider,
            Provider<RemoteDeliveryQueue> okHttpQueueProvider,
            Provider<LoginService> helperProvider,
            Provider<ServiceRepository> serviceRepositoryProvider,
            Provider<InitParamCache> nceFanSdkImplUnilProvider) {
        this.mobileSdkInitialCache = mobileSdkInitialCacheProvider;
        this.baseSharedPreferences = baseSharedPreferencesProvider;
        this.commonUtil = commonUtilProvider;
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
     * Forwards all thirteen providers unchanged and in the same order to the constructor,
     * returning a new injector on every call.
     */
    public static InstanceInjector<MaintenanceAppServiceImpl> create(
            Provider<SdkConfig> mobileSdkInitialCacheProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<HttpConnector> commonUtilProvider,
            Provider<CertificateManagerHolder> certificateManagerProvider,
            Provider<PluginManager> pluginManagerProvider,
            Provider<KeyStoreManager> keyStoreUtilProvider,
            Provider<LoginParamsBuilder> loginWrapperProvider,
            Provider<SdkUrlManager> restUtilProvider,
            Provider<CertificateManagerHolder> sslCertificateManagerProvider,
            Provider<RemoteDeliveryQueue> okHttpQueueProvider,
            Provider<LoginService> helperProvider,
            Provider<ServiceRepository> serviceRepositoryProvider,
            Provider<InitParamCache> nceFanSdkImplUnilProvider) {
        return new MaintenanceAppServiceSDK_MembersInjector(
                mobileSdkInitialCacheProvider, baseSharedPreferencesProvider, commonUtilProvider,
                certificateManagerProvider, pluginManagerProvider, keyStoreUtilProvider, loginWrapperProvider,
                restUtilProvider, sslCertificateManagerProvider, okHttpQueueProvider, helperProvider,
                serviceRepositoryProvider, nceFanSdkImplUnilProvider);
    }

    /**
     * The annotation string names the injection target, while the code assigns the instance field
     * preferences; the other inject methods follow the same pattern with their own fields.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.baseSharedPreferences")
    public static void injectBaseSharedPreferences(
            MaintenanceAppServiceImpl instance,
            BaseSharedPreferences baseSharedPreferences) {
        instance.preferences = baseSharedPreferences;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.certificateManager")
    public static void injectCertificateManager(
            MaintenanceAppServiceImpl instance,
            CertificateManagerHolder certificateManager) {
        instance.sessionHolder = certificateManager;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.commonUtil")
    public static void injectCommonUtil(MaintenanceAppServiceImpl instance, HttpConnector commonUtil) {
        instance.deviceInfo = commonUtil;
    }

    /**
     * Receives the wrapper that LazyCache.lazy builds around the provider rather than a resolved
     * LoginService, so the provider's get() is not called while injecting.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.helper")
    public static void injectHelper(
            MaintenanceAppServiceImpl instance,
            LazyRef<LoginService> helper) {
        instance.accountServiceProvider = helper;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.keyStoreUtil")
    public static void injectKeyStoreUtil(MaintenanceAppServiceImpl instance, KeyStoreManager keyStoreUtil) {
        instance.statusNotifier = keyStoreUtil;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.loginWrapper")
    public static void injectLoginWrapper(
            MaintenanceAppServiceImpl instance,
            LazyRef<LoginParamsBuilder> loginWrapper) {
        instance.loginRequestFactory = loginWrapper;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.mobileSDKInitialCache")
    public static void injectMobileSdkInitialCache(
            MaintenanceAppServiceImpl instance,
            SdkConfig mobileSdkInitialCache) {
        instance.serverConfig = mobileSdkInitialCache;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.nceFanSDKImplUtil")
    public static void injectNceFanSdkImplUtil(
            MaintenanceAppServiceImpl instance,
            LazyRef<InitParamCache> nceFanSdkImplUnil) {
        instance.maintenanceProvider = nceFanSdkImplUnil;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.okHttpQueue")
    public static void injectOkHttpQueue(
            MaintenanceAppServiceImpl instance,
            LazyRef<RemoteDeliveryQueue> okHttpQueue) {
        instance.httpClientProvider = okHttpQueue;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.pluginManager")
    public static void injectPluginManager(MaintenanceAppServiceImpl instance, PluginManager pluginManager) {
        instance.connectionManager = pluginManager;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.restUtil")
    public static void injectRestUtil(
            MaintenanceAppServiceImpl instance,
            LazyRef<SdkUrlManager> restUtil) {
        instance.requestContextProvider = restUtil;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.serviceRepository")
    public static void injectServiceRepository(
            MaintenanceAppServiceImpl instance,
            ServiceRepository serviceRepository) {
        instance.serviceLocator = serviceRepository;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.sslCertificateManager")
    public static void injectSslCertificateManager(
            MaintenanceAppServiceImpl instance,
            LazyRef<CertificateManagerHolder> sslCertificateManager) {
        instance.sslProvider = sslCertificateManager;
    }

    /**
     * Resolution follows this call order: eager get() calls run here, interleaved with lazy
     * wrapping. If any provider's get() throws, injection stops partway, leaving the earlier
     * fields set and the later ones untouched.
     */
    @Override
    public void injectMembers(MaintenanceAppServiceImpl instance) {
        injectMobileSdkInitialCache(instance, mobileSdkInitialCache.get());
        injectBaseSharedPreferences(instance, baseSharedPreferences.get());
        injectCommonUtil(instance, commonUtil.get());
        injectCertificateManager(instance, certificateManager.get());
        injectPluginManager(instance, pluginManager.get());
        injectKeyStoreUtil(instance, keyStoreUtil.get());
        // From here the login, URL, SSL, HTTP-queue and helper dependencies are stored as lazy
        // wrappers, so building them cannot fail at this point the way an eager get() can.
        injectLoginWrapper(instance, LazyCache.lazy(loginWrapper));
        injectRestUtil(instance, LazyCache.lazy(restUtil));
        injectSslCertificateManager(instance, LazyCache.lazy(sslCertificateManager));
        injectOkHttpQueue(instance, LazyCache.lazy(okHttpQueue));
        injectHelper(instance, LazyCache.lazy(helper));
        // The last eager get(), resolved after five lazy wrappers have already been assigned and
        // before the final one.
        injectServiceRepository(instance, serviceRepository.get());
        injectNceFanSdkImplUtil(instance, LazyCache.lazy(nceFanSdkImplUnil));
    }
}
