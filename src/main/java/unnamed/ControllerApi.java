package unnamed;

import com.huawei.netopen.common.sdk.common.contract.IWiFiSDKService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.GlobalWiFiTaskResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkOperateType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkWiFiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.SetGlobalWiFiTaskResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloStaInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloSwitchState;
import java.util.List;

/**
 * Part of the SDK entry interface: controller calls of the SDK on the gateway's Wi-Fi, the Wi-Fi
 * contract plus MLO and the global (private network) Wi-Fi tasks.
 */
public interface ControllerApi extends IWiFiSDKService {
    void queryGlobalWiFiDetailInfo(String taskId, List<String> list, Callback<List<PrivateNetworkWiFiInfo>> callback);

    void queryGlobalWiFiTask(String deviceId, String taskId, Callback<GlobalWiFiTaskResult> callback);

    void setGlobalWiFiTask(String deviceId, PrivateNetworkOperateType privateNetworkOperateType, PrivateNetworkWiFiInfo privateNetworkWiFiInfo, Callback<SetGlobalWiFiTaskResult> callback);

    void getMloInfo(String deviceId, Callback<MloSwitchState> callback);

    void setMloInfo(String deviceId, MloSwitchState mloSwitchState, Callback<Boolean> callback);

    void getWlanMloStaInfo(String deviceId, Callback<List<MloStaInfo>> callback);
}
