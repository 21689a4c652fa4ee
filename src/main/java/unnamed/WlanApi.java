package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetRadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetSteeringSensitivityResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.AddWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.DeleteWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;
import java.util.List;

/**
 * WLAN calls of the SDK entry: extra SSIDs, radios, radio optimisation, steering and uplink
 * queries, each keyed by the gateway's serial number and answered through the callback.
 */
public interface WlanApi {
    void addWlanSsid(String deviceSN, WifiInfo wifiInfo, Callback<AddWlanSsidResult> callback);

    void deleteWlanSsid(String wifiName, int wifiBand, Callback<DeleteWlanSsidResult> callback);

    void queryApUplinkInfo(String deviceSN, List<String> macList, Callback<List<ApUplinkInfo>> callback);

    void queryLanPONPhysicalInfo(String deviceSN, List<Integer> lanID, Callback<List<LanPONPhysicalInfo>> callback);

    void queryLanPONPhysicalInfoEx(String deviceSN, List<Integer> lanID, Callback<List<LanPONPhysicalInfo>> callback);

    void queryRadioOptimize(String deviceSN, Callback<ScenarioConfig> callback);

    void queryRadioOptimizeResult(String deviceSN, Callback<RadioOptimizeResult> callback);

    void querySteeringSensitivity(String deviceSN, Callback<SteeringSensitivity> callback);

    void queryWlanRadioList(String deviceSN, Callback<List<WlanRadioInfo>> callback);

    void setRadioOptimize(String deviceSN, ScenarioType scenarioType, Callback<SetRadioOptimizeResult> callback);

    void setSteeringSensitivity(String deviceSN, SteeringSensitivity steeringSensitivity, Callback<SetSteeringSensitivityResult> callback);

    void wlanGet5GSsidIndex(String deviceSN, Callback<String> callback);
}
