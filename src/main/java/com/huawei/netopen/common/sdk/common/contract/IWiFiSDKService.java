package com.huawei.netopen.common.sdk.common.contract;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GetGuestWifiInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiHideStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiWpsStateResult;

import java.util.Map;

/**
 * @Description: 华为万联WiFi SDK
 */
public interface IWiFiSDKService {

    /**
     * 获取无线2.4G和5G当前连接的WIFI信息
     *
     * @param sessionId       sessionId
     * @param  resultCallback   接口响应结果
     */
    void getWiFiInfoAll(String sessionId, Callback<WiFiInfoAll> resultCallback);

    /**
     * 获取无线2.4G和5G当前连接的WIFI信息（不需要登录）
     *
     * @param sessionId       sessionId
     * @param resultCallback    接口响应结果
     */
    void getWiFiInfoAllWithoutLogin(String sessionId, Callback<WiFiInfoAll> resultCallback);

    /**
     * 查询网络频段
     *
     * @param sessionId       sessionId
     * @param resultCallback    接口响应结果
     */
    void queryGuestSsidIndex(String sessionId, Callback<JSONObject> resultCallback);

    /**
     * 查询访客WIFI信息
     *
     * @param sessionId       sessionId
     * @param resultCallback    接口响应结果
     */
    void getGuestWifiInfo(String sessionId, Callback<GuestWifiInfo> resultCallback);

    /**
     * 查询指定SSID访客WIFI情况
     *
     * @param sessionId       sessionId
     * @param getGuestWifiInfoParam   请求参数
     * @param  resultCallback   接口响应结果
     */
    void getGuestWifiInfo(String sessionId, GetGuestWifiInfoParam getGuestWifiInfoParam, Callback<GuestWifiInfo> resultCallback);

    /**
     * 设置WIFI信息
     *
     * @param sessionId           sessionId
     * @param ssidIndex             通道
     * @param  setWiFiInfoParam   WIFI信息
     * @param  resultCallback     接口响应结果
     */
    void setWifiInfo(String sessionId, int ssidIndex, WifiInfo setWiFiInfoParam, Callback<SetWifiInfoResult> resultCallback);

    /**
     * 更改WebPWD和WIFI信息
     *
     * @param  sessionId        sessionId
     * @param singleFlag        singleFlag
     * @param webpwdAndWifiInfo 用户密码和路由信息
     * @param  resultCallback     接口响应结果
     */
    void setWebpwdAndWifiInfo(String sessionId, boolean singleFlag, WebPwdAndWifiInfo webpwdAndWifiInfo, Callback<WebPwdAndWifiInfoResult> resultCallback);

    /**
     * 查询WebUser密码信息
     *
     * @param  sessionId      sessionId
     * @param  resultCallback   接口响应结果
     */
    void getWiFiPwd(String sessionId, Callback<WiFiInfoAll> resultCallback);

    /**
     * 更改网页用户密码
     *
     * @param  sessionId                sessionId
     * @param singleFlag                singleFlag
     * @param setWebUserPasswordParam   设置webuser密码请求参数
     * @param  resultCallback             接口响应结果
     */
    void setWebUserPassword(String sessionId, boolean singleFlag, SetWebUserPasswordParam setWebUserPasswordParam, Callback<SetWebUserPasswordResult> resultCallback);

    /**
     * 根据index设置访客WIFI网络
     * @param  sessionId            sessionId
     * @param guestWifiInfo         访客WIFI信息
     * @param  resultCallback         接口响应结果
     */
    void setGuestWifiInfo(String sessionId, GuestWifiInfo guestWifiInfo, Callback<SetGuestWifiInfoResult> resultCallback);

    /**
     * 查询paramIndex指定的WIFI信息
     *
     * @param sessionId       sessionId
     * @param paramIndex      paramIndex
     * @param resultCallback   接口响应结果
     */
    void getWifiInfo(String sessionId, int paramIndex, Callback<WifiInfo> resultCallback);

    /**
     * 开启WiFi网络接口
     *
     * @param sessionId       sessionId
     * @param ssidIndex       通道
     * @param  resultCallback   接口响应结果
     */
    void enableWifi(String sessionId, int ssidIndex, Callback<EnableWifiResult> resultCallback);

    /**
     * 关闭WiFi网络接口
     *
     * @param sessionId       sessionId
     * @param ssidIndex       ssId
     * @param  resultCallback   接口响应结果
     */
    void disableWifi(String sessionId, int ssidIndex, Callback<DisableWifiResult> resultCallback);

    /**
     * 遍历查询所有型号AP的WiFi信息
     *
     * @param sessionId       sessionId
     * @param apId            AP ID
     * @param  resultCallback   接口响应结果
     */
    void getApWifiInfo(String sessionId, String apId, Callback<Map<RadioType, RadioWifiInfo>> resultCallback);

    /**
     * 设置隐藏WIFI接口
     *
     * @param sessionId       sessionId
     * @param updateInfo        更改WIFI隐藏状态
     * @param  resultCallback   接口响应结果
     */
    void setWifiHideStatus(String sessionId, WifiHideInfo updateInfo, Callback<SetWifiHideStatusResult> resultCallback);


    /**
     * 通过index获取获取WIFI wps状态信息
     *
     * @param sessionId       sessionId
     * @param paramIndex      paramIndex
     * @param  resultCallback   接口响应结果
     */
    void getWifiWpsStatus(String sessionId, int paramIndex, Callback<WifiWpsStateResult> resultCallback);

    /**
     * 开启WiFi WPS
     *
     * @param sessionId       sessionId
     * @param ssidIndex       ssId
     * @param  resultCallback   接口响应结果
     */
    void enableWifiWps(String sessionId, int ssidIndex, Callback<EnableWifiWpsResult> resultCallback);

    /**
     * 设置指定射频的开关状态
     *
     * @param sesionId    session id
     * @param radioId     射频id
     * @param ssidIndex   开关状态
     * @param  resultCallback 接口响应结果
     */
    void setWifiHardwareSwitch(String sesionId, String radioId, boolean ssidIndex, Callback<SetWiFiRadioSwtichResult> resultCallback);

    /**
     * 射频功率查询接口
     *
     * @param sessionId       sessionId
     * @param  resultCallback   接口响应结果
     */
    void getWifiTransmitPowerLevel(String sessionId, Callback<WifiTransmitPowerLevel> resultCallback);

    /**
     * 设置射频功率
     *
     * @param sessionId       sessionId
     * @param ssidIndex       射频功率
     * @param  resultCallback   接口响应结果
     */
    void setWifiTransmitPowerLevel(String sessionId, WifiTransmitPowerLevel ssidIndex, Callback<SetWifiTransmitPowerLevelResult> resultCallback);

    /**
     * 查询 WiFi 定时开关状态
     *
     * @param sessionId       sessionId
     * @param  resultCallback   接口响应结果
     */
    void getWifiTimer(String sessionId, Callback<WifiTimer> resultCallback);

    /**
     * 设置 WiFi 定时开关状态
     *
     * @param sessionId       sessionId
     * @param wifiTimer       定时开关wifi
     * @param  resultCallback   接口响应结果
     */
    void setWifiTimer(String sessionId, WifiTimer wifiTimer, Callback<SetWifiTimerResult> resultCallback);

}
