/*
 * Declares a Dagger singleton component, built from four modules, that acts as the SDK's object
 * graph: getters hand out objects the graph provides, and setters take objects created elsewhere.
 * The default inject methods satisfy the parent interfaces by forwarding each argument to its
 * matching setter. Several aliases return the inherited getServiceRegistry() result under
 * different names, and getUserSessionService and getUserApi both return the inherited get(). The
 * common component and the network object are not direct getters of this component; they are
 * looked up in that registry by class, so they depend on what the registry holds at call time.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;

import javax.inject.Singleton;

@Singleton
@Component(modules = {SpeedTestGateway.class, ServiceApi.class, LocalTcpApi.class, RemoteHttpClient.class})
public interface ApiFacade extends UserSessionServiceSource, RootComponent {
    ServiceRepository getServiceRepository();

    ThirdAuthParam getThirdAuthParam();

    void setServiceRepository(ServiceRepository serviceRepository);

    AppJsBridgeFactory getAppJsBridgeFactory();

    void setHttpGetSetting(HttpGetSetting httpGetSetting);

    void setPinningTrustManager(PinningTrustManager pinningTrustManager);

    SdkUrlManager getSdkUrlManager();

    PluginManager getPluginManager();

    void setSegmentSpeedJsBridge(SegmentSpeedJsBridge segmentSpeedJsBridge);

    HostnameAllowlistVerifier getHostnameAllowlistVerifier();

    void setHttpDownloadSetting(HttpDownloadSetting httpDownloadSetting);

    DeviceFeatureUtil getDeviceFeatureUtil();

    void setWebsocketService(WebsocketService websocketService);

    void setComprehensiveEvaluationResult(ComprehensiveEvaluationResult comprehensiveEvaluationResult);

    void setMaintenanceAppServiceImpl(MaintenanceAppServiceImpl maintenanceAppServiceImpl);

    UserSdkCache getUserSdkCache();

    @Override
    default void injectHttpGetSetting(HttpGetSetting httpGetSetting) {
        setHttpGetSetting(httpGetSetting);
    }

    @Override
    default void injectHttpDownloadSetting(HttpDownloadSetting httpDownloadSetting) {
        setHttpDownloadSetting(httpDownloadSetting);
    }

    @Override
    default void inject(ComprehensiveEvaluationResult comprehensiveEvaluationResult) {
        setComprehensiveEvaluationResult(comprehensiveEvaluationResult);
    }

    @Override
    default void inject(WebsocketService websocketService) {
        setWebsocketService(websocketService);
    }

    default void inject(MaintenanceAppServiceImpl maintenanceAppServiceImpl) {
        setMaintenanceAppServiceImpl(maintenanceAppServiceImpl);
    }

    /**
     * Fills the members of the consumer app's session service.
     */
    void inject(NceFanAppServiceSDK nceFanAppServiceSDK);

    /**
     * The service registry under the names callers ask for it by.
     */
    default ServiceRegistry getServiceManager() {
        return getServiceRegistry();
    }

    default ServiceRegistry getProvider() {
        return getServiceRegistry();
    }

    default ServiceRegistry getSessionService() {
        return getServiceRegistry();
    }

    default ServiceRegistry getServiceLocator() {
        return getServiceRegistry();
    }

    default ServiceRegistry getServiceProvider() {
        return getServiceRegistry();
    }

    default ServiceRegistry getServiceFactory() {
        return getServiceRegistry();
    }

    /**
     * The session service under the names the entry services ask for it by.
     */
    default UserSessionService getUserSessionService() {
        return get();
    }

    default UserSessionService getUserApi() {
        return get();
    }

    /**
     * The common helpers: settings, preferences, tokens, trust managers, network and threads.
     */
    default DaggerComponentRegister.CommonComponent getCommonComponent() {
        // Resolved by class key on each call, so the result is whatever the registry holds for
        // CommonComponent.class at that moment rather than a binding fixed by this component.
        return getServiceRegistry().getService(DaggerComponentRegister.CommonComponent.class);
    }

    // Alias of getSdkUrlManager; getHwHostnameVerifier below is likewise an alias of
    // getHostnameAllowlistVerifier.
    default SdkUrlManager getRestUtil() {
        return getSdkUrlManager();
    }

    default HostnameAllowlistVerifier getHwHostnameVerifier() {
        return getHostnameAllowlistVerifier();
    }

    default SdkNetwork getNetwork() {
        return getServiceRegistry().getService(SdkNetwork.class);
    }
}
