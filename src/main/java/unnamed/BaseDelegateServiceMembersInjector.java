package unnamed;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@QualifierMetadata
@DaggerGenerated
public final class BaseDelegateServiceMembersInjector implements MembersInjector<BaseService2> {

    private final Provider3<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider3<LocalTokenManager> localTokenManagerProvider;

    private final Provider3<SdkUrlManager> restUtilProvider;

    private final Provider3<RequestDispatcher> requestQueueProvider;

    private final Provider3<SdkConfig> mobileSDKInitialCacheProvider;

    /**
     * The providers are only stored. Nothing is resolved until injectMembers runs.
     */
    public BaseDelegateServiceMembersInjector(
            Provider3<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider3<LocalTokenManager> localTokenManagerProvider,
            Provider3<SdkUrlManager> restUtilProvider,
            Provider3<RequestDispatcher> requestQueueProvider,
            Provider3<SdkConfig> mobileSDKInitialCacheProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    public static MembersInjector<BaseService2> create(
            Provider3<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider3<LocalTokenManager> localTokenManagerProvider,
            Provider3<SdkUrlManager> restUtilProvider,
            Provider3<RequestDispatcher> requestQueueProvider,
            Provider3<SdkConfig> mobileSDKInitialCacheProvider) {
        return new BaseDelegateServiceMembersInjector(baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * The signature names the target field on BaseDelegateService. It must match that field if the
     * field is renamed.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.baseSharedPreferences")
    public static void injectBaseSharedPreferences(BaseService2 hf, BaseSharedPreferences baseSharedPreferences) {
        hf.baseSharedPreferences = baseSharedPreferences;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.localTokenManager")
    public static void injectLocalTokenManager(BaseService2 hf, LocalTokenManager localTokenManager) {
        hf.localTokenManager = localTokenManager;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.mobileSDKInitialCache")
    public static void injectMobileSDKInitialCache(BaseService2 hf, SdkConfig mobileSDKInitialCache) {
        hf.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.requestQueue")
    public static void injectRequestQueue(BaseService2 hf, RequestDispatcher requestQueue) {
        hf.requestQueue = requestQueue;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.restUtil")
    public static void injectRestUtil(BaseService2 hf, SdkUrlManager restUtil) {
        hf.restUtil = restUtil;
    }

    @Override
    public void injectMembers(BaseService2 hf) {
        // Each injection calls get() once per provider, so unscoped providers give every target
        // its own instance. Order: preferences, token manager, restUtil, requestQueue, then the
        // initial cache.
        injectBaseSharedPreferences(hf, baseSharedPreferencesProvider.get());
        injectLocalTokenManager(hf, localTokenManagerProvider.get());
        injectRestUtil(hf, restUtilProvider.get());
        injectRequestQueue(hf, requestQueueProvider.get());
        injectMobileSDKInitialCache(hf, mobileSDKInitialCacheProvider.get());
    }
}
