/*
 * Fills ten fields of an NceFanAppServiceSDK instance from Dagger providers. The constructor and
 * create() only store the providers. injectMembers then assigns each field through a static inject
 * method. Three fields get instances at once through provider.get(): shared preferences, SDK
 * config and service repository. The other seven get DoubleCheck.lazy wrappers, so their provider
 * runs on the first Lazy.get() and that result is reused by later calls on the same wrapper.
 */
package unnamed;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * NceFanAppServiceSDK 的依赖注入类
 */
@QualifierMetadata
@DaggerGenerated
public final class NceFanAppServiceSdkMembersInjector
        implements MembersInjector<NceFanAppServiceSDK> {
    /**
     * Providers stay unresolved until injectMembers runs; holding them costs no object creation.
     */
    private final Provider<LoginService> helperProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<InitParamCache> nceFanSDKImplUtilProvider;

    private final Provider<CertificateManagerHolder> sslCertificateManagerProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<KeyStoreManager> keyStoreUtilProvider;

    private final Provider<IpUtils> utilProvider;

    private final Provider<LoginParamsBuilder> loginWrapperProvider;

    private final Provider<SdkConfig> mobileSDKInitialCacheProvider;

    private final Provider<ServiceRepository> serviceRepositoryProvider;

    /**
     * Stores the providers only; no provider is called here.
     */
    public NceFanAppServiceSdkMembersInjector(
            Provider<LoginService> helperProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<InitParamCache> nceFanSDKImplUtilProvider,
            Provider<CertificateManagerHolder> sslCertificateManagerProvider,
            Provider<LocalTokenManager> localTokenManagerProvider,
            Provider<KeyStoreManager> keyStoreUtilProvider,
            Provider<IpUtils> utilProvider,
            Provider<LoginParamsBuilder> loginWrapperProvider,
            Provider<SdkConfig> mobileSDKInitialCacheProvider,
            Provider<ServiceRepository> serviceRepositoryProvider) {
        this.helperProvider = helperProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.nceFanSDKImplUtilProvider = nceFanSDKImplUtilProvider;
        this.sslCertificateManagerProvider = sslCertificateManagerProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.keyStoreUtilProvider = keyStoreUtilProvider;
        this.utilProvider = utilProvider;
        this.loginWrapperProvider = loginWrapperProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor; a reordered call would hand
     * a provider to the wrong field only where the generic types match.
     */
    public static MembersInjector<NceFanAppServiceSDK> create(
            Provider<LoginService> helperProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<InitParamCache> nceFanSDKImplUtilProvider,
            Provider<CertificateManagerHolder> sslCertificateManagerProvider,
            Provider<LocalTokenManager> localTokenManagerProvider,
            Provider<KeyStoreManager> keyStoreUtilProvider,
            Provider<IpUtils> utilProvider,
            Provider<LoginParamsBuilder> loginWrapperProvider,
            Provider<SdkConfig> mobileSDKInitialCacheProvider,
            Provider<ServiceRepository> serviceRepositoryProvider) {
        return new NceFanAppServiceSdkMembersInjector(
                helperProvider,
                baseSharedPreferencesProvider,
                nceFanSDKImplUtilProvider,
                sslCertificateManagerProvider,
                localTokenManagerProvider,
                keyStoreUtilProvider,
                utilProvider,
                loginWrapperProvider,
                mobileSDKInitialCacheProvider,
                serviceRepositoryProvider);
    }


    /**
     * The annotation records the fully qualified field this method writes; the method assigns the
     * field directly, so the field must stay visible to this class.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.helper")
    public static void injectHelper(NceFanAppServiceSDK instance, Lazy<LoginService> helper) {
        instance.helper = helper;
    }

    /**
     * Takes a resolved instance, not a Lazy, because injectMembers resolves this dependency
     * eagerly.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.baseSharedPreferences")
    public static void injectBaseSharedPreferences(NceFanAppServiceSDK instance, BaseSharedPreferences baseSharedPreferences) {
        instance.baseSharedPreferences = baseSharedPreferences;
    }

    /**
     * Receives the Lazy wrapper itself; the target field therefore has type Lazy and is resolved
     * only when the SDK calls get() on it.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.nceFanSDKImplUtil")
    public static void injectNceFanSdkImplUtil(NceFanAppServiceSDK instance, Lazy<InitParamCache> nceFanSDKImplUtil) {
        instance.nceFanSDKImplUtil = nceFanSDKImplUtil;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.sslCertificateManager")
    public static void injectSslCertificateManager(NceFanAppServiceSDK instance, Lazy<CertificateManagerHolder> sslCertificateManager) {
        instance.sslCertificateManager = sslCertificateManager;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.localTokenManager")
    public static void injectLocalTokenManager(NceFanAppServiceSDK instance, Lazy<LocalTokenManager> localTokenManager) {
        instance.localTokenManager = localTokenManager;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.keyStoreUtil")
    public static void injectKeyStoreUtil(NceFanAppServiceSDK instance, Lazy<KeyStoreManager> keyStoreUtil) {
        instance.keyStoreUtil = keyStoreUtil;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.util")
    public static void injectUtil(NceFanAppServiceSDK instance, Lazy<IpUtils> util) {
        instance.util = util;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.loginWrapper")
    public static void injectLoginWrapper(NceFanAppServiceSDK instance, Lazy<LoginParamsBuilder> loginWrapper) {
        instance.loginWrapper = loginWrapper;
    }

    /**
     * Eagerly resolved like baseSharedPreferences, so the field holds the object directly.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.mobileSDKInitialCache")
    public static void injectMobileSDKInitialCache(NceFanAppServiceSDK instance, SdkConfig mobileSDKInitialCache) {
        instance.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.serviceRepository")
    public static void injectServiceRepository(NceFanAppServiceSDK instance, ServiceRepository serviceRepository) {
        instance.serviceRepository = serviceRepository;
    }


    /**
     * Each call builds new Lazy wrappers, so the one-time caching of a Lazy applies per injected
     * instance, not across instances.
     */
    @Override
    public void injectMembers(NceFanAppServiceSDK instance) {
        injectHelper(instance, DoubleCheck.lazy(helperProvider));
        // Eager get(): any failure while creating this dependency surfaces during injection rather
        // than on first use.
        injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        injectNceFanSdkImplUtil(instance, DoubleCheck.lazy(nceFanSDKImplUtilProvider));
        injectSslCertificateManager(instance, DoubleCheck.lazy(sslCertificateManagerProvider));
        injectLocalTokenManager(instance, DoubleCheck.lazy(localTokenManagerProvider));
        injectKeyStoreUtil(instance, DoubleCheck.lazy(keyStoreUtilProvider));
        injectUtil(instance, DoubleCheck.lazy(utilProvider));
        injectLoginWrapper(instance, DoubleCheck.lazy(loginWrapperProvider));
        // The last two dependencies are also resolved during injection, in this order, after the
        // lazy wrappers are set.
        injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        injectServiceRepository(instance, serviceRepositoryProvider.get());
    }
}
