/*
 * Dagger members injector that fills five fields of a BaseDelegateService from providers. The
 * constructor, usually reached through create, keeps one provider per field. Each injectMembers
 * call takes a value from every provider and hands it to the matching static inject method, which
 * assigns it straight to the target's field. The static methods let generated code set a single
 * field without building an injector, and each InjectedFieldSignature annotation names the field
 * its method writes.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

@QualifierMetadata
@DaggerGenerated
public final class BaseDelegateServiceMembersInjector implements MembersInjector<BaseDelegateService> {

    /**
     * One provider per injected field; whether get() returns a new or a shared instance depends on
     * how the binding is scoped, not on this class.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<SdkUrlManager> restUtilProvider;

    private final Provider<RequestDispatcher> requestQueueProvider;

    private final Provider<SdkConfig> mobileSDKInitialCacheProvider;

    public BaseDelegateServiceMembersInjector(
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<LocalTokenManager> localTokenManagerProvider,
            Provider<SdkUrlManager> restUtilProvider,
            Provider<RequestDispatcher> requestQueueProvider,
            Provider<SdkConfig> mobileSDKInitialCacheProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    /**
     * Static factory for generated components; it only forwards the five providers to the
     * constructor in the same order.
     */
    public static MembersInjector<BaseDelegateService> create(
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<LocalTokenManager> localTokenManagerProvider,
            Provider<SdkUrlManager> restUtilProvider,
            Provider<RequestDispatcher> requestQueueProvider,
            Provider<SdkConfig> mobileSDKInitialCacheProvider) {
        return new BaseDelegateServiceMembersInjector(baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * Writes directly to the field, so the field must be reachable from this package; the other
     * inject methods follow the same pattern.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.baseSharedPreferences")
    public static void injectBaseSharedPreferences(BaseDelegateService hf, BaseSharedPreferences baseSharedPreferences) {
        hf.baseSharedPreferences = baseSharedPreferences;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.localTokenManager")
    public static void injectLocalTokenManager(BaseDelegateService hf, LocalTokenManager localTokenManager) {
        hf.localTokenManager = localTokenManager;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.mobileSDKInitialCache")
    public static void injectMobileSDKInitialCache(BaseDelegateService hf, SdkConfig mobileSDKInitialCache) {
        hf.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.requestQueue")
    public static void injectRequestQueue(BaseDelegateService hf, RequestDispatcher requestQueue) {
        hf.requestQueue = requestQueue;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.restUtil")
    public static void injectRestUtil(BaseDelegateService hf, SdkUrlManager restUtil) {
        hf.restUtil = restUtil;
    }

    /**
     * Calls get() on every provider on each invocation, so two injected services can receive
     * distinct instances for unscoped bindings.
     */
    @Override
    public void injectMembers(BaseDelegateService hf) {
        // Fields are filled in the order preferences, token manager, restUtil, requestQueue,
        // mobileSDKInitialCache; if a provider throws, the fields after it stay unset.
        injectBaseSharedPreferences(hf, baseSharedPreferencesProvider.get());
        injectLocalTokenManager(hf, localTokenManagerProvider.get());
        injectRestUtil(hf, restUtilProvider.get());
        injectRequestQueue(hf, requestQueueProvider.get());
        injectMobileSDKInitialCache(hf, mobileSDKInitialCacheProvider.get());
    }
}
