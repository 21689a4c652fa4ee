/*
 * Fills the injectable fields of an AppJSBridge for Dagger. The twelve providers come in through
 * the constructor or create, and injectMembers reads each one and passes the value to a static
 * setter. The first five values go through BaseBridgeMembersInjector and JsBridgeMembersInjector,
 * and the last seven through this class's own inject methods, each of which writes one field of
 * the instance. Ten values are taken from their providers during injectMembers. The REST sender is
 * stored as a provider and the perf-test helper as a Lazy, so those two are obtained only when
 * AppJSBridge asks for them.
 */
package unnamed;

import dagger.Lazy;

import com.huawei.netopen.common.util.ThreadUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.webviewbridge.JsBridgeDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestHelper;

/**
 * One instance can inject many AppJSBridge objects. Each injectMembers call asks the providers
 * again, so whether two bridges share a value depends on how the providers are bound.
 */
@Tagged
@TypeMarker4
public final class AppJSBridgeMembersInjector
        implements MembersInjector<AppJSBridge> {

    /**
     * Match each provider by its injection call in injectMembers, not by its name. For example,
     * appSettingsProvider supplies the AccessInsightApiImpl.
     */
    private final Provider<AccessInsightApiImpl> appSettingsProvider;
    /**
     * Supplies the ServiceRepository passed to BaseBridgeMembersInjector.injectServiceRepository.
     */
    private final Provider<ServiceRepository> localeProvider;
    /**
     * Supplies the WlanInfoJsonMapper for BaseBridgeMembersInjector.
     */
    private final Provider<WlanInfoJsonMapper> networkProvider;
    /**
     * Feeds the JsBridgeDelegate set through JsBridgeMembersInjector; the bridgeDelegate field
     * gets its value from secondJsBridgeDelegateProvider instead.
     */
    private final Provider<JsBridgeDelegate> jsBridgeDelegateProvider;
    /**
     * Supplies the ContextFactory for JsBridgeMembersInjector.injectContextFactory.
     */
    private final Provider<ContextFactory> userProvider;
    private final Provider<JsBridgeDelegate> secondJsBridgeDelegateProvider;
    /**
     * Never resolved here: injectMembers hands the provider itself to the bridge.
     */
    private final Provider<RestRequestSender> restClientProvider;
    private final Provider<NetworkSpeedTester> phoneNetWorkSpeedObserverProvider;
    /**
     * Only ever wrapped into a Lazy, so no IPerfTestHelper is requested during injection.
     */
    private final Provider<IPerfTestHelper> iPerfTestHelperProvider;
    private final Provider<ThreadUtils> threadUtilsProvider;
    private final Provider<ControllerDelegateService> controllerDelegateServiceProvider;
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    /**
     * Only stores the providers; none of them is called until injectMembers runs.
     */
    public AppJSBridgeMembersInjector(
            Provider<AccessInsightApiImpl> appSettingsProvider,
            Provider<ServiceRepository> localeProvider,
            Provider<WlanInfoJsonMapper> networkProvider,
            Provider<JsBridgeDelegate> jsBridgeDelegateProvider,
            Provider<ContextFactory> userProvider,
            Provider<JsBridgeDelegate> secondJsBridgeDelegateProvider,
            Provider<RestRequestSender> restClientProvider,
            Provider<NetworkSpeedTester> phoneNetWorkSpeedObserverProvider,
            Provider<IPerfTestHelper> iPerfTestHelperProvider,
            Provider<ThreadUtils> threadUtilsProvider,
            Provider<ControllerDelegateService> controllerDelegateServiceProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.appSettingsProvider = appSettingsProvider;
        this.localeProvider = localeProvider;
        this.networkProvider = networkProvider;
        this.jsBridgeDelegateProvider = jsBridgeDelegateProvider;
        this.userProvider = userProvider;
        this.secondJsBridgeDelegateProvider = secondJsBridgeDelegateProvider;
        this.restClientProvider = restClientProvider;
        this.phoneNetWorkSpeedObserverProvider = phoneNetWorkSpeedObserverProvider;
        this.iPerfTestHelperProvider = iPerfTestHelperProvider;
        this.threadUtilsProvider = threadUtilsProvider;
        this.controllerDelegateServiceProvider = controllerDelegateServiceProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    /**
     * Takes the providers in the constructor's order. Swapping the two JsBridgeDelegate providers
     * would still compile, but each field would then be filled from the other's provider.
     */
    public static MembersInjector<AppJSBridge> create(
            Provider<AccessInsightApiImpl> appSettingsProvider,
            Provider<ServiceRepository> localeProvider,
            Provider<WlanInfoJsonMapper> networkProvider,
            Provider<JsBridgeDelegate> jsBridgeDelegateProvider,
            Provider<ContextFactory> userProvider,
            Provider<JsBridgeDelegate> secondJsBridgeDelegateProvider,
            Provider<RestRequestSender> restClientProvider,
            Provider<NetworkSpeedTester> phoneNetWorkSpeedObserverProvider,
            Provider<IPerfTestHelper> iPerfTestHelperProvider,
            Provider<ThreadUtils> threadUtilsProvider,
            Provider<ControllerDelegateService> controllerDelegateServiceProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new AppJSBridgeMembersInjector(
                appSettingsProvider,
                localeProvider,
                networkProvider,
                jsBridgeDelegateProvider,
                userProvider,
                secondJsBridgeDelegateProvider,
                restClientProvider,
                phoneNetWorkSpeedObserverProvider,
                iPerfTestHelperProvider,
                threadUtilsProvider,
                controllerDelegateServiceProvider,
                baseSharedPreferencesProvider);
    }

    @FieldSignature("com.huawei.netopen.common.webviewbridge.AppJSBridge.baseSharedPreferences")
    public static void injectBaseSharedPreferences(
            AppJSBridge instance, BaseSharedPreferences baseSharedPreferences) {
        // There is no null check, so a null argument simply leaves the field null.
        instance.baseSharedPreferences = baseSharedPreferences;
    }

    @FieldSignature("com.huawei.netopen.common.webviewbridge.AppJSBridge.bridgeDelegate")
    public static void injectBridgeDelegate(
            AppJSBridge instance, JsBridgeDelegate bridgeDelegate) {
        // Targets the bridgeDelegate field, which is separate from the delegate set by
        // JsBridgeMembersInjector; the two may be different objects.
        instance.bridgeDelegate = bridgeDelegate;
    }

    @FieldSignature("com.huawei.netopen.common.webviewbridge.AppJSBridge.controllerDelegateService")
    public static void injectControllerDelegateService(
            AppJSBridge instance, ControllerDelegateService controllerDelegateService) {
        instance.controllerDelegateService = controllerDelegateService;
    }

    @FieldSignature("com.huawei.netopen.common.webviewbridge.AppJSBridge.iPerfTestHelperLazy")
    public static void injectIPerfTestHelperLazy(
            AppJSBridge instance, Lazy<IPerfTestHelper> iPerfTestHelperLazy) {
        // Stores the Lazy as given; the helper is produced when the bridge first calls get() on
        // it.
        instance.iPerfTestHelperLazy = iPerfTestHelperLazy;
    }

    @FieldSignature("com.huawei.netopen.common.webviewbridge.AppJSBridge.phoneNetWorkSpeedObserver")
    public static void injectPhoneNetWorkSpeedObserver(
            AppJSBridge instance, NetworkSpeedTester phoneNetWorkSpeedObserver) {
        instance.phoneNetWorkSpeedObserver = phoneNetWorkSpeedObserver;
    }

    @FieldSignature("com.huawei.netopen.common.webviewbridge.AppJSBridge.restClientProvider")
    public static void injectRestClientProvider(
            AppJSBridge instance, Provider<RestRequestSender> restClientProvider) {
        // The bridge keeps the provider and decides when, and how often, to call get().
        instance.restClientProvider = restClientProvider;
    }

    @FieldSignature("com.huawei.netopen.common.webviewbridge.AppJSBridge.threadUtils")
    public static void injectThreadUtils(
            AppJSBridge instance, ThreadUtils threadUtils) {
        instance.threadUtils = threadUtils;
    }

    @Override
    public void injectMembers(AppJSBridge instance) {
        BaseBridgeMembersInjector.injectAccessInsightService(instance, appSettingsProvider.get());
        BaseBridgeMembersInjector.injectServiceRepository(instance, localeProvider.get());
        BaseBridgeMembersInjector.injectWlanInfoJsonMapper(instance, networkProvider.get());
        JsBridgeMembersInjector.injectJsBridgeDelegate(instance, jsBridgeDelegateProvider.get());
        JsBridgeMembersInjector.injectContextFactory(instance, userProvider.get());
        // Uses the second JsBridgeDelegate provider, not the one passed to
        // JsBridgeMembersInjector.
        injectBridgeDelegate(instance, secondJsBridgeDelegateProvider.get());
        injectRestClientProvider(instance, restClientProvider);
        injectPhoneNetWorkSpeedObserver(instance, phoneNetWorkSpeedObserverProvider.get());
        // LazyProviders.lazy defers creating the helper until its first get().
        injectIPerfTestHelperLazy(instance, LazyProviders.lazy(iPerfTestHelperProvider));
        injectThreadUtils(instance, threadUtilsProvider.get());
        injectControllerDelegateService(instance, controllerDelegateServiceProvider.get());
        injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
    }
}
