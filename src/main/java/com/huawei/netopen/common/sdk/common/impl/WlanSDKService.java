/*
 * Adds WLAN controller operations on top of the Wi-Fi operations inherited from WIFISDKService.
 * These include SSID add and delete, AP uplink and LAN/PON physical queries, radio optimization
 * scenarios and results, steering sensitivity, the radio list and the 5G SSID index. Ten methods
 * delegate to the IWLanControllerService implementation from the registered component's service
 * repository, passing arguments and callback unchanged. wlanGet5GSsidIndex instead goes to
 * IWiFiControllerService under another method name. No fields are declared, and every lookup
 * happens at call time.
 */
package com.huawei.netopen.common.sdk.common.impl;

import com.huawei.netopen.common.sdk.common.contract.IWlanSDKService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.service.controller.IWLanControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IWiFiControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.AddWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.DeleteWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetRadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetSteeringSensitivityResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;

import java.util.List;

/**
 * Because it extends WIFISDKService, one instance answers both IWlanSDKService and the inherited
 * ControllerApi Wi-Fi calls. Each of them resolves its service afresh when invoked.
 */
public class WlanSDKService extends WIFISDKService implements IWlanSDKService {
    /**
     * An SSID is added from a full WifiInfo but deleted by its int index alone. The index is not
     * range-checked before it is forwarded.
     */
    @Override
    public void addWlanSsid(final String authToken, final WifiInfo wifiInfo,
            final Callback<AddWlanSsidResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IWLanControllerService.class)
                .addWlanSsid(authToken, wifiInfo, callback);
    }

    @Override
    public void deleteWlanSsid(final String authToken, final int ssidIndex,
            final Callback<DeleteWlanSsidResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IWLanControllerService.class)
                .deleteWlanSsid(authToken, ssidIndex, callback);
    }

    @Override
    public void queryApUplinkInfo(final String authToken, final List<String> apList,
            final Callback<List<ApUplinkInfo>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IWLanControllerService.class)
                .queryApUplinkInfo(authToken, apList, callback);
    }

    /**
     * portIndexes is forwarded as the caller built it. An empty or null list is not special-cased
     * at this layer.
     */
    @Override
    public void queryLanPONPhysicalInfo(final String authToken, final List<Integer> portIndexes,
            final Callback<List<LanPONPhysicalInfo>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IWLanControllerService.class)
                .queryLanPONPhysicalInfo(authToken, portIndexes, callback);
    }

    /**
     * queryRadioOptimize returns the configuration as a ScenarioConfig, whereas setRadioOptimize
     * accepts a ScenarioType and queryRadioOptimizeResult reports a separate RadioOptimizeResult.
     */
    @Override
    public void queryRadioOptimize(final String authToken, final Callback<ScenarioConfig> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IWLanControllerService.class)
                .queryRadioOptimize(authToken, callback);
    }

    @Override
    public void queryRadioOptimizeResult(final String authToken, final Callback<RadioOptimizeResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IWLanControllerService.class)
                .queryRadioOptimizeResult(authToken, callback);
    }

    @Override
    public void querySteeringSensitivity(final String authToken, final Callback<SteeringSensitivity> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IWLanControllerService.class)
                .querySteeringSensitivity(authToken, callback);
    }

    @Override
    public void queryWlanRadioList(final String authToken, final Callback<List<WlanRadioInfo>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IWLanControllerService.class)
                .queryWlanRadioList(authToken, callback);
    }

    @Override
    public void setRadioOptimize(final String authToken, final ScenarioType scenario,
            final Callback<SetRadioOptimizeResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IWLanControllerService.class)
                .setRadioOptimize(authToken, scenario, callback);
    }

    /**
     * This setter and querySteeringSensitivity share SteeringSensitivity, so a value read by one
     * can be changed and written back through the other.
     */
    @Override
    public void setSteeringSensitivity(final String authToken, final SteeringSensitivity steeringSensitivity,
            final Callback<SetSteeringSensitivityResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IWLanControllerService.class)
                .setSteeringSensitivity(authToken, steeringSensitivity, callback);
    }

    /**
     * Unlike the rest of this class, this method looks up IWiFiControllerService and calls
     * querySsidIndexFor5G. It supplies a fixed empty string as the second argument, which callers
     * cannot choose, and the index arrives as a String rather than an int.
     */
    @Override
    public void wlanGet5GSsidIndex(final String authToken, final Callback<String> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IWiFiControllerService.class)
                .querySsidIndexFor5G(authToken, "", callback);
    }
}
