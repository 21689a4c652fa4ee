package unnamed;

import com.huawei.netopen.common.sdk.common.contract.ILanDeviceSDKService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.AccessPointInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.RealTimeSla;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanHardwareSwitchResult;
import java.util.List;

/**
 * Part of the SDK entry interface: core calls of the SDK on the gateway's LAN side, the LAN device
 * contract plus the access point list, the Wi-Fi slice SLA and the WLAN hardware switch.
 */
public interface CoreApi extends ILanDeviceSDKService {
    void getWifiSliceRealTimeSla(String deviceId, String apMac, Callback<List<RealTimeSla>> callback);

    void getAccessPointList(String deviceId, String apMac, Callback<List<AccessPointInfo>> callback);

    void setWlanHardwareSwitch(String deviceId, SetWlanHardwareSwitchParam setWlanHardwareSwitchParam, Callback<SetWlanHardwareSwitchResult> callback);
}
