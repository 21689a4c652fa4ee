package unnamed;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;

/**
 * Scoped component built from the listed modules. The no-argument methods return instances from
 * those modules. The single-argument void methods follow the usual component convention of
 * injecting members into the object passed in. Adding a method here needs a binding or injectable
 * members in one of these modules.
 */
@Singleton
@Component(modules = {CoreModule.class, SdkModule.class, ServiceModule.class, SpeedTestGateway.class, ServiceApi.class, UserModule.class, ApiFacadeModule.class, Converter2.class, RepositoryModule.class, RequestModule.class, LocalTcpApi.class, RemoteHttpClient.class, EnvironmentModule.class, DataModule.class})
public interface ApiFacade extends ValueSource2 {
    ServiceRepository getServiceRepository();

    ThirdAuthParam getThirdAuthParam();

    void setServiceRepository(ServiceRepository serviceRepository);

    AppJsBridgeFactory getAppJsBridgeFactory();

    ActivityComponent getActivityComponent();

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
}
