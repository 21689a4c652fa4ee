package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetWanInformationResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanBindRelation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanDetailList;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanInformation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanInterfaceInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanManagerInfor;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanNameListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanRoutePolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetRadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetSteeringSensitivityResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.AddWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.DeleteWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;

import java.util.List;
import java.util.Map;

/**
 * The SDK's WLAN calls on a gateway: SSIDs, radios, radio optimization, steering, uplinks and PON
 * ports. Every call is asynchronous and reports through its callback.
 */
public interface WLanController extends ApiCall {
    void queryWanRoutePolicyList(String index, Callback<List<WanRoutePolicy>> callback);

    void setWanLoadBalanceEnable(String index, int isEnable, Callback<BaseResult> callback);

    void queryWanBindList(String index, int lanIndex, Callback<List<String>> callback);

    void queryWanInformation(String index, String wanIndex, Callback<WanManagerInfor> callback);

    void deleteWanRoutePolicy(String index, List<String> key, Callback<BaseResult> callback);

    void addWanRoutePolicy(String index, WanRoutePolicy params, Callback<String> callback);

    void setWanInformation( String index, WanInformation params, Callback<SetWanInformationResult> callback);

    void queryWanListInfo(String index, String connectionType, Callback<WanNameListInfo> callback);

    void queryWlanModeList(String index, Callback<List<String>> callback);

    void addWanInterface(String index, WanInterfaceInfo params, int lanPort, Callback<String> callback);

    void deleteWanInterface(String index, String wanName, Callback<BaseResult> callback);

    void setWlanMode(String index, WlanMode wlanMode, Callback<BaseResult> callback);

    void queryRadioOptimizeResult(String index, Callback<RadioOptimizeResult> callback);

    void querySteeringSensitivity(String index, Callback<SteeringSensitivity> callback);

    void queryWlanRadioList(String index, Callback<List<WlanRadioInfo>> callback);

    void queryRadioOptimize(String index, Callback<ScenarioConfig> callback);

    void addWlanSsid(String index, WifiInfo wlanSsid, Callback<AddWlanSsidResult> callback);

    void deleteWlanSsid(String index, int ssidIndex, Callback<DeleteWlanSsidResult> callback);

    void setRadioOptimize(String index, ScenarioType scenario, Callback<SetRadioOptimizeResult> callback);

    void setSteeringSensitivity(String index, SteeringSensitivity steering, Callback<SetSteeringSensitivityResult> callback);

    void queryLanPONPhysicalInfo(String index, List<Integer> portIndexArray, Callback<List<LanPONPhysicalInfo>> callback);

    void queryLanPONPhysicalInfoEx(String index, List<Integer> portList, Callback<List<LanPONPhysicalInfo>> callback);

    void queryApUplinkInfo(String index, List<String> macList, Callback<List<ApUplinkInfo>> callback);

    void queryWanDetailList(String wanIndex, Callback<List<WanDetailList>> callback);

    void setWanBindRelation(String wanIndex, WanBindRelation wanBindRelation, Callback<BaseResult> callback);

    void queryWanLoadBalanceEnable(String index, Callback<Integer> callback);

    String getDescription();

    String getName();
}
