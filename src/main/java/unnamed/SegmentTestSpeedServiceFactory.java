/*
 * Dagger-style factory that builds a new SegmentTestSpeedService on each get() call. It pulls six
 * dependencies from their providers for the constructor, then pulls five more and injects them
 * into the base service members. create and the constructor only store providers, so nothing is
 * resolved until get(). newInstance builds the service from constructor dependencies alone,
 * without member injection.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestHelper;

@ScopeMetadata("javax.inject.Singleton")
@faa
@r92
public final class SegmentTestSpeedServiceFactory implements Factory<SegmentTestSpeedService> {
    /**
     * Providers are kept, not their values, so each get() asks every provider again; whether
     * services share instances depends on the providers' own scoping.
     */
    private final Provider<SegmentSpeedCommands> segmentSpeedCommandsProvider;

    private final Provider<NetworkSpeedTester> networkSpeedTesterProvider;

    private final Provider<SegmentTestContext> segmentTestContextProvider;

    private final Provider<IPerfTestHelper> perfTestHelperProvider;

    private final Provider<SpeedTestSupport> speedTestSupportProvider;

    /**
     * Supplies the SdkConfig passed to the service constructor.
     */
    private final Provider<SdkConfig> sdkConfigProvider;

    private final Provider<BaseSharedPreferences> sharedPreferencesProvider;

    private final Provider<LocalTokenManager> tokenManagerProvider;

    private final Provider<SdkUrlManager> sdkUrlManagerProvider;

    private final Provider<RequestDispatcher> requestDispatcherProvider;

    /**
     * A second SdkConfig provider, used only for injectMobileSDKInitialCache, so the constructor's
     * config and the injected one can be different objects.
     */
    private final Provider<SdkConfig> initialCacheProvider;

    public SegmentTestSpeedServiceFactory(Provider<SegmentSpeedCommands> segmentSpeedCommandsProvider,
                      Provider<NetworkSpeedTester> networkSpeedTesterProvider,
                      Provider<SegmentTestContext> segmentTestContextProvider,
                      Provider<IPerfTestHelper> perfTestHelperProvider,
                      Provider<SpeedTestSupport> speedTestSupportProvider,
                      Provider<SdkConfig> sdkConfigProvider,
                      Provider<BaseSharedPreferences> sharedPreferencesProvider,
                      Provider<LocalTokenManager> tokenManagerProvider,
                      Provider<SdkUrlManager> sdkUrlManagerProvider,
                      Provider<RequestDispatcher> requestDispatcherProvider,
                      Provider<SdkConfig> initialCacheProvider) {
        this.segmentSpeedCommandsProvider = segmentSpeedCommandsProvider;
        this.networkSpeedTesterProvider = networkSpeedTesterProvider;
        this.segmentTestContextProvider = segmentTestContextProvider;
        this.perfTestHelperProvider = perfTestHelperProvider;
        this.speedTestSupportProvider = speedTestSupportProvider;
        this.sdkConfigProvider = sdkConfigProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.tokenManagerProvider = tokenManagerProvider;
        this.sdkUrlManagerProvider = sdkUrlManagerProvider;
        this.requestDispatcherProvider = requestDispatcherProvider;
        this.initialCacheProvider = initialCacheProvider;
    }

    /**
     * Static counterpart of the constructor. Providers are matched by position, and the two
     * SdkConfig providers share a type, so swapping them would still compile.
     */
    public static SegmentTestSpeedServiceFactory create(Provider<SegmentSpeedCommands> segmentSpeedCommandsProvider,
                                    Provider<NetworkSpeedTester> networkSpeedTesterProvider,
                                    Provider<SegmentTestContext> segmentTestContextProvider,
                                    Provider<IPerfTestHelper> perfTestHelperProvider,
                                    Provider<SpeedTestSupport> speedTestSupportProvider,
                                    Provider<SdkConfig> sdkConfigProvider,
                                    Provider<BaseSharedPreferences> sharedPreferencesProvider,
                                    Provider<LocalTokenManager> tokenManagerProvider, Provider<SdkUrlManager> sdkUrlManagerProvider,
                                    Provider<RequestDispatcher> requestDispatcherProvider, Provider<SdkConfig> initialCacheProvider) {
        return new SegmentTestSpeedServiceFactory(segmentSpeedCommandsProvider, networkSpeedTesterProvider, segmentTestContextProvider, perfTestHelperProvider, speedTestSupportProvider, sdkConfigProvider, sharedPreferencesProvider, tokenManagerProvider, sdkUrlManagerProvider, requestDispatcherProvider, initialCacheProvider);
    }

    /**
     * Builds the service with constructor arguments only; the five members that get() injects
     * afterwards stay unset here.
     */
    public static SegmentTestSpeedService newInstance(SegmentSpeedCommands segmentSpeedCommands, NetworkSpeedTester networkSpeedTester, SegmentTestContext segmentTestContext, IPerfTestHelper perfTestHelper, SpeedTestSupport speedTestSupport, SdkConfig sdkConfig) {
        return new SegmentTestSpeedService(segmentSpeedCommands, networkSpeedTester, segmentTestContext, perfTestHelper, speedTestSupport, sdkConfig);
    }

    @Override
    public SegmentTestSpeedService get() {
        // Construction comes first because member injection needs an existing instance, so the
        // service constructor cannot rely on the five injected members.
        SegmentTestSpeedService instance = newInstance(segmentSpeedCommandsProvider.get(), networkSpeedTesterProvider.get(), segmentTestContextProvider.get(), perfTestHelperProvider.get(), speedTestSupportProvider.get(), sdkConfigProvider.get());
        BaseDelegateServiceMembersInjector.injectBaseSharedPreferences(instance, sharedPreferencesProvider.get());
        BaseDelegateServiceMembersInjector.injectLocalTokenManager(instance, tokenManagerProvider.get());
        // injectRestUtil receives the SdkUrlManager and injectRequestQueue the RequestDispatcher;
        // the injector method names do not follow the provider names, so match them by type when
        // changing either.
        BaseDelegateServiceMembersInjector.injectRestUtil(instance, sdkUrlManagerProvider.get());
        BaseDelegateServiceMembersInjector.injectRequestQueue(instance, requestDispatcherProvider.get());
        BaseDelegateServiceMembersInjector.injectMobileSDKInitialCache(instance, initialCacheProvider.get());
        return instance;
    }
}
