/*
 * Declares the Wi-Fi, guest network, WPS, portal, MLO and web-password operations a client runs
 * against a gateway session. Every operation except getDisplayName and getName takes a sessionId
 * first, returns void and reports its outcome through a Callback typed with the result object.
 * Radio-specific calls pick a radio by an int radioIndex. The interface extends ApiCall, and the
 * two name getters return strings directly.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.GlobalPortalResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.GlobalWiFiTaskResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PortalLogoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkOperateType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkWiFiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.SetGlobalWiFiTaskResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DisableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GetGuestWifiInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloStaInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloSwitchState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiHideStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiAdvancedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiWpsStateResult;

import java.util.List;
import java.util.Map;

public interface WifiApi extends ApiCall {

    /**
     * 网页修改密码并修改wifi信息接口
     */
    void setWebpwdAndWifiInfo(String sessionId, boolean isAutoLogOut, WebPwdAndWifiInfo pwdAndWifiInfo, Callback<WebPwdAndWifiInfoResult> callback);

    /**
     * 修改web登录当前用户密码
     */
    void setWebUserPassword(String sessionId, boolean isAutoLogOut, SetWebUserPasswordParam setWebUserPasswordParam, Callback<SetWebUserPasswordResult> callback);

    /**
     * The same WifiAdvancedInfo type serves as the request argument and as the callback result.
     */
    void getWifiAdvInfo(String sessionId, WifiAdvancedInfo wifiAdvancedInfo, Callback<WifiAdvancedInfo> callback);

    /**
     * Selects by groupId rather than by radioIndex, unlike getWifiInfo, and is marked deprecated.
     */
    @Deprecated
    void getWifiStatus(String sessionId, int groupId, Callback<WifiInfo> callback);

    /**
     * 设置wifi发射功率
     */
    void setWifiTransmitPowerLevel(String sessionId, WifiTransmitPowerLevel wifiTransmitPowerLevel, Callback<SetWifiTransmitPowerLevelResult> callback);

    /**
     * 获取wifi发射功率
     */
    void getWifiTransmitPowerLevel(String sessionId, Callback<WifiTransmitPowerLevel> callback);

    /**
     * operateType chooses the action applied with wiFiInfo; the callback receives a
     * SetGlobalWiFiTaskResult.
     */
    void setGlobalWiFiTask(String sessionId, PrivateNetworkOperateType operateType, PrivateNetworkWiFiInfo wiFiInfo, Callback<SetGlobalWiFiTaskResult> callback);

    /**
     * Looks up a global Wi-Fi task by its taskId string and reports a GlobalWiFiTaskResult.
     */
    void queryGlobalWiFiTask(String sessionId, String taskId, Callback<GlobalWiFiTaskResult> callback);

    /**
     * Takes a PortalLogoResult as input and reports a PortalLogoResult back.
     */
    void getPortalLogo(String sessionId, PortalLogoResult portalLogoResult, Callback<PortalLogoResult> callback);

    /**
     * Read half of a pair with setPortalGlobal, which takes the same GlobalPortalResult type.
     */
    void getPortalGlobal(String sessionId, Callback<GlobalPortalResult> callback);

    /**
     * Reports only a BaseResult, not the updated portal settings.
     */
    void setPortalGlobal(String sessionId, GlobalPortalResult portalGlobal, Callback<BaseResult> callback);

    /**
     * Write counterpart of getPortalLogo; reports only a BaseResult.
     */
    void setPortalLogo(String sessionId, PortalLogoResult portalLogoResult, Callback<BaseResult> callback);

    /**
     * Read half of a pair with setMloInfo over the MloSwitchState type.
     */
    void getMloInfo(String sessionId, Callback<MloSwitchState> callback);

    /**
     * Reports a Boolean rather than a dedicated result object.
     */
    void setMloInfo(String sessionId, MloSwitchState mloSwitchState, Callback<Boolean> callback);

    /**
     * Reports the MLO station data as a list of MloStaInfo entries.
     */
    void getWlanMloStaInfo(String sessionId, Callback<List<MloStaInfo>> callback);

    /**
     * 查询wifi信息
     */
    void getWifiInfo(String sessionId, int radioIndex, Callback<WifiInfo> callback);
    /**
     * 更新wifi信息, on a gateway the app is not logged in to
     */
    void setWifiInfoWithoutLogin(String sessionId, int radioIndex, WifiInfo wifiInfo, Callback<SetWifiInfoResult> callback);

    /**
     * Same parameters and result type as setWifiInfoWithoutLogin.
     */
    void setWifiInfo(String sessionId, int radioIndex, WifiInfo wifiInfo, Callback<SetWifiInfoResult> callback);

    /**
     * Takes a list of ap strings and a category string, and reports a list of WifiInfo.
     */
    void getWlanSsidInfo(String sessionId, List<String> ap, String category,  Callback<List<WifiInfo>> callback);

    /**
     * List form of setWifiInfo: many WifiInfo entries in one call, one SetWifiInfoListResult back.
     */
    void setWifiInfoList(String sessionId, List<WifiInfo> params, Callback<SetWifiInfoListResult> callback);

    /**
     * 获取wifi隐藏状态
     */
    void getWifiHideStatus(String sessionId, int radioIndex, Callback<WifiHideInfo> callback);

    /**
     * 更新wifi隐藏状态
     */
    void setWifiHideStatus(String sessionId, WifiHideInfo info, Callback<SetWifiHideStatusResult> callback);

    /**
     * WPS enable, disable and status calls each address one radio by radioIndex.
     */
    void enableWifiWps(String sessionId, int radioIndex, Callback<EnableWifiWpsResult> callback);

    void disableWifiWps(String sessionId, int radioIndex, Callback<DisableWifiWpsResult> callback);

    void getWifiWpsStatus(String sessionId, int radioIndex, Callback<WifiWpsStateResult> callback);

    /**
     * getWiFiInfoAll, queryWiFiInfoAll, getWiFiPwd and getWiFiInfoAllWithoutLogin all report the
     * same WiFiInfoAll type, so callers tell them apart by method, not by result.
     */
    void getWiFiInfoAll(String sessionId, Callback<WiFiInfoAll> callback);

    void queryWiFiInfoAll(String sessionId, Callback<WiFiInfoAll> callback);

    void getWiFiPwd(String sessionId, Callback<WiFiInfoAll> callback);

    void getWiFiInfoAllWithoutLogin(String sessionId,Callback<WiFiInfoAll> callback);


    /**
     * Overload with no filter argument; the next form adds a GetGuestWifiInfoParam.
     */
    void getGuestWifiInfo(String sessionId, Callback<GuestWifiInfo> callback);

    void getGuestWifiInfo(String sessionId, GetGuestWifiInfoParam getGuestWifiInfoParam, Callback<GuestWifiInfo> callback);

    /**
     * 触发全网络无线信道自动调整
     */
    void triggerWholeNetWifiChannelAutoSelect(String sessionId, Callback<TriggerWholeNetWifiChannelAutoSelectResult> callback);

    /**
     * 获取wlan无线设置定时时间
     */
    void getWifiTimer(String sessionId, Callback<WifiTimer> callback);

    /**
     * 设置wlan无线设置定时时间
     */
    void setWifiTimer(String sessionId, WifiTimer wifiTimer, Callback<SetWifiTimerResult> callback);

    /**
     * 设置WIFI访客信息
     */
    void setGuestWifiInfo(String sessionId, GuestWifiInfo guestWifiInfo, Callback<SetGuestWifiInfoResult> callback);

    /**
     * enableWifi and disableWifi switch one radio by radioIndex, each with its own result type.
     */
    void enableWifi(String sessionId, int radioIndex, Callback<EnableWifiResult> callback);

    void disableWifi(String sessionId, int radioIndex, Callback<DisableWifiResult> callback);

    /**
     * Unlike enableWifi and disableWifi, picks its target by a type string and takes one enable
     * flag for both directions.
     */
    void setWifiHardwareSwitch(String sessionId, String type, boolean enable, Callback<SetWiFiRadioSwtichResult> callback);

    /**
     * Reports per-radio Wi-Fi data for the given id as a map keyed by RadioType.
     */
    void getApWifiInfo(String sessionId, String id, Callback<Map<RadioType, RadioWifiInfo>> callback);

    /**
     * Takes a list of AP identifiers and reports a list of PrivateNetworkWiFiInfo.
     */
    void queryGlobalWiFiDetailInfo(String sessionId, List<String> apIDList, Callback<List<PrivateNetworkWiFiInfo>> callback);

    /**
     * The result arrives as a raw fastjson2 JSONObject rather than a typed result class.
     */
    void queryGuestSsidIndex(String sessionId, Callback<JSONObject> callback);

    /**
     * The index of the 5G SSID paired with the device of that MAC.
     */
    void querySsidIndexFor5G(String sessionId, String mac, Callback<String> callback);

    /**
     * getDisplayName and getName are the only members that return a value directly and take no
     * session or callback.
     */
    String getDisplayName();

    String getName();
}
