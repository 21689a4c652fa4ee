/*
 * Implements ControllerApi's Wi-Fi operations by delegating each call to the WifiApi
 * implementation found in the registered component's service repository. These cover SSID enable
 * and disable, WPS, guest Wi-Fi, per-type and all-band Wi-Fi info and passwords, timers, transmit
 * power, hide status, web password, global private-network Wi-Fi tasks and MLO settings. Most
 * methods pass their arguments and callback across unchanged. queryGuestSsidIndex alone wraps the
 * callback to turn the JSON object the service returns into the fastjson type this interface
 * declares. The class keeps no fields and imposes no call order, and WlanSDKService extends it to
 * add WLAN operations.
 */
package com.huawei.netopen.common.sdk.common.impl;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.sdk.common.contract.IWiFiSDKService;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.GlobalWiFiTaskResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkOperateType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkWiFiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.SetGlobalWiFiTaskResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GetGuestWifiInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloStaInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloSwitchState;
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

import java.util.List;
import java.util.Map;

import unnamed.ControllerApi;
import unnamed.ServiceRouter;
import unnamed.WifiApi;

/**
 * Every method repeats the lookup chain of registered component, service repository and WifiApi on
 * each call instead of holding a reference. So no instance field can go stale if the registered
 * component changes between calls.
 */
public class WIFISDKService extends ServiceRouter implements ControllerApi {

    /**
     * ssidIndex is neither range-checked nor translated here. The service receives exactly the int
     * the caller gave, and any invalid index is reported by the service through the callback or
     * not at all.
     */
    @Override
    public void disableWifi(final String authToken, int ssidIndex, final Callback<DisableWifiResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .disableWifi(authToken, ssidIndex, callback);
    }

    @Override
    public void enableWifi(final String authToken, final int ssidIndex, final Callback<EnableWifiResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .enableWifi(authToken, ssidIndex, callback);
    }

    /**
     * wifiType is a plain int rather than RadioType, and it is forwarded without validation.
     * getWifiWpsStatus takes the same kind of value.
     */
    @Override
    public void enableWifiWps(final String authToken, final int wifiType,
            final Callback<EnableWifiWpsResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .enableWifiWps(authToken, wifiType, callback);
    }

    /**
     * The result maps each RadioType to one RadioWifiInfo for the AP named by apId. The map's
     * contents are built entirely by the service.
     */
    @Override
    public void getApWifiInfo(final String authToken, final String apId,
            final Callback<Map<RadioType, RadioWifiInfo>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .getApWifiInfo(authToken, apId, callback);
    }

    /**
     * There are two getGuestWifiInfo overloads, and each maps to the service overload with the
     * same parameters. This one does not build a default GetGuestWifiInfoParam to call the other.
     */
    @Override
    public void getGuestWifiInfo(final String authToken, final Callback<GuestWifiInfo> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .getGuestWifiInfo(authToken, callback);
    }

    @Override
    public void getGuestWifiInfo(final String authToken, final GetGuestWifiInfoParam getGuestWifiInfoParam,
            final Callback<GuestWifiInfo> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .getGuestWifiInfo(authToken, getGuestWifiInfoParam, callback);
    }

    @Override
    public void getWiFiInfoAll(final String authToken, final Callback<WiFiInfoAll> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .getWiFiInfoAll(authToken, callback);
    }

    /**
     * This variant still takes an authToken and forwards it. The only difference from
     * getWiFiInfoAll at this layer is which service method is called.
     */
    @Override
    public void getWiFiInfoAllWithoutLogin(final String authToken, final Callback<WiFiInfoAll> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .getWiFiInfoAllWithoutLogin(authToken, callback);
    }

    /**
     * This returns the same WiFiInfoAll type as getWiFiInfoAll, so the callback type alone does
     * not tell the two results apart.
     */
    @Override
    public void getWiFiPwd(final String authToken, final Callback<WiFiInfoAll> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .getWiFiPwd(authToken, callback);
    }

    @Override
    public void getWifiInfo(final String authToken, final int type, final Callback<WifiInfo> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .getWifiInfo(authToken, type, callback);
    }

    @Override
    public void getWifiTimer(final String authToken, final Callback<WifiTimer> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .getWifiTimer(authToken, callback);
    }

    @Override
    public void getWifiTransmitPowerLevel(final String authToken, final Callback<WifiTransmitPowerLevel> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .getWifiTransmitPowerLevel(authToken, callback);
    }

    @Override
    public void getWifiWpsStatus(final String authToken, final int wifiType,
            final Callback<WifiWpsStateResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .getWifiWpsStatus(authToken, wifiType, callback);
    }

    /**
     * The conversion writes the service's object out as JSON text and parses that text with
     * fastjson. For example, a result whose text is {"k":1} reaches the caller as a new fastjson
     * JSONObject whose get("k") yields 1.
     */
    @Override
    public void queryGuestSsidIndex(String authToken, Callback<JSONObject> callback) {
        // The service answers with a fastjson2 object; callers of this interface read fastjson.
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .queryGuestSsidIndex(authToken, new Callback<com.alibaba.fastjson2.JSONObject>() {
                    @Override
                    public void handle(com.alibaba.fastjson2.JSONObject result) {
                        // The null test is required because calling toString on a null result
                        // would throw NullPointerException inside this callback. With the test, a
                        // null result reaches the caller as null, not as an empty object.
                        callback.handle(result == null ? null : JSONObject.parseObject(result.toString()));
                    }

                    // Failures are not converted: the very same ActionException instance is passed
                    // on, so whatever the service put in it reaches the caller unchanged.
                    @Override
                    public void exception(ActionException exception) {
                        callback.exception(exception);
                    }
                });
    }

    @Override
    public void setGuestWifiInfo(final String authToken, final GuestWifiInfo guestWifiInfo,
            final Callback<SetGuestWifiInfoResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .setGuestWifiInfo(authToken, guestWifiInfo, callback);
    }

    /**
     * The encrypt flag is only forwarded. No encryption or hashing of the password happens in this
     * class.
     */
    @Override
    public void setWebUserPassword(String authToken, boolean encrypt, SetWebUserPasswordParam param,
            Callback<SetWebUserPasswordResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .setWebUserPassword(authToken, encrypt, param, callback);
    }

    /**
     * The web password and Wi-Fi settings travel together in one WebPwdAndWifiInfo, with the same
     * encrypt flag forwarded as in setWebUserPassword.
     */
    @Override
    public void setWebpwdAndWifiInfo(final String authToken, final boolean encrypt,
            final WebPwdAndWifiInfo webPwdAndWifiInfo, final Callback<WebPwdAndWifiInfoResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .setWebpwdAndWifiInfo(authToken, encrypt, webPwdAndWifiInfo, callback);
    }

    /**
     * ssidStatusId and the open flag are passed as given. The class does not map the boolean to
     * any other on or off value.
     */
    @Override
    public void setWifiHardwareSwitch(final String authToken, final String ssidStatusId, final boolean open,
            final Callback<SetWiFiRadioSwtichResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .setWifiHardwareSwitch(authToken, ssidStatusId, open, callback);
    }

    @Override
    public void setWifiHideStatus(final String authToken, final WifiHideInfo wifiHideInfo,
            final Callback<SetWifiHideStatusResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .setWifiHideStatus(authToken, wifiHideInfo, callback);
    }

    /**
     * type is the same plain int used by getWifiInfo, so a WifiInfo read with one type value can
     * be modified and written back with that value.
     */
    @Override
    public void setWifiInfo(final String authToken, final int type, final WifiInfo wifiInfo,
            final Callback<SetWifiInfoResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .setWifiInfo(authToken, type, wifiInfo, callback);
    }

    @Override
    public void setWifiTimer(final String authToken, final WifiTimer wifiTimer,
            final Callback<SetWifiTimerResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .setWifiTimer(authToken, wifiTimer, callback);
    }

    @Override
    public void setWifiTransmitPowerLevel(final String authToken, final WifiTransmitPowerLevel level,
            final Callback<SetWifiTransmitPowerLevelResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .setWifiTransmitPowerLevel(authToken, level, callback);
    }

    /**
     * The three global Wi-Fi task methods take a deviceId or taskId in place of an authToken. No
     * token reaches the service through them.
     */
    @Override
    public void queryGlobalWiFiDetailInfo(String taskId, List<String> apIdList,
            Callback<List<PrivateNetworkWiFiInfo>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .queryGlobalWiFiDetailInfo(taskId, apIdList, callback);
    }

    @Override
    public void queryGlobalWiFiTask(String deviceId, String taskId, Callback<GlobalWiFiTaskResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .queryGlobalWiFiTask(deviceId, taskId, callback);
    }

    /**
     * operateType and wifiInfo are forwarded together without checking that they fit each other.
     * The task result comes back as SetGlobalWiFiTaskResult.
     */
    @Override
    public void setGlobalWiFiTask(String deviceId, PrivateNetworkOperateType operateType,
            PrivateNetworkWiFiInfo wifiInfo, Callback<SetGlobalWiFiTaskResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .setGlobalWiFiTask(deviceId, operateType, wifiInfo, callback);
    }

    /**
     * getMloInfo and setMloInfo share the MloSwitchState type, so a state read by one can be
     * passed straight back to the other. The setter reports only a Boolean.
     */
    @Override
    public void getMloInfo(String deviceId, Callback<MloSwitchState> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class).getMloInfo(deviceId, callback);
    }

    @Override
    public void setMloInfo(String deviceId, MloSwitchState mloSwitchState, Callback<Boolean> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .setMloInfo(deviceId, mloSwitchState, callback);
    }

    /**
     * The station list is keyed by deviceId like the other MLO calls, and it arrives as a list of
     * MloStaInfo built by the service.
     */
    @Override
    public void getWlanMloStaInfo(String deviceId, Callback<List<MloStaInfo>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(WifiApi.class)
                .getWlanMloStaInfo(deviceId, callback);
    }
}
