package unnamed;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;

/**
 * The SDK's object graph as objects the app makes itself see it: they ask it to fill their
 * injected members, and take the shared helpers from it.
 */
public interface RootComponent {
    void injectHttpGetSetting(HttpGetSetting httpGetSetting);

    void injectHttpDownloadSetting(HttpDownloadSetting httpDownloadSetting);

    void inject(ComprehensiveEvaluationResult comprehensiveEvaluationResult);

    void inject(WebsocketService websocketService);

    /**
     * Fills the members of a plug-in page's JavaScript bridge.
     */
    void register(AppJSBridge appJsBridge);

    DeviceFeatureUtil getDeviceFeatureUtil();

    /**
     * Sends the REST requests that pages and screens build themselves to the cloud.
     */
    RestRequestSender getRestRequestSender();

    /**
     * The SDK's settings as set up at init.
     */
    SdkConfig getAppConfig();

    /**
     * The SDK's services by the interface they are asked for under.
     */
    ServiceRegistry getServiceRegistry();
}
