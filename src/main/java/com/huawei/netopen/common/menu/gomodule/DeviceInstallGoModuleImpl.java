/*
 * Decides whether the device-install module can start by reading the gateway's full Wi-Fi
 * configuration. goModule looks up the DeviceInstallModule provider and fetches WiFiInfoAll for
 * the MAC stored in preferences. Its callback then calls onWifiReady or onWifiNotReady.
 * analyzeWifiInfo folds every WifiInfo entry into a WifiCheckResult through updateBandEnableStatus
 * and updateEncryptModeStatus. checkNetworkCondition then needs at least one band that is both
 * enabled and using a supported encryption mode. SDK errors show a toast and call neither provider
 * method.
 */
package com.huawei.netopen.common.menu.gomodule;

import android.text.TextUtils;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.support.ModuleManager;

import unnamed.DeviceInstallModule;
import unnamed.CustomToastUtils;

/**
 * device install jump
 */
public class DeviceInstallGoModuleImpl implements IgoModule {
    private static final String TAG = "DeviceInstallGoModuleImpl";

    /**
     * Set on each goModule call and read later inside the asynchronous callback, so the callback
     * uses whatever provider the latest call stored.
     */
    private DeviceInstallModule provider;

    /**
     * Per-band flags gathered from one WiFiInfoAll. All start false, so a band with no matching
     * entry counts as off.
     */
    private static class WifiCheckResult {
        boolean is2P4gEnable;
        boolean is5gEnable;
        boolean is2P4gModeEnable;
        boolean is5gModeEnable;
    }

    /**
     * Analyze the WiFi information and check the WiFi status and encryption mode
     *
     * @param result Wifi info
     */
    private WifiCheckResult analyzeWifiInfo(WiFiInfoAll result) {
        WifiCheckResult checkResult = new WifiCheckResult();

        // TextUtils.equals is null-safe, so a missing switch value reads as off.
        boolean is2P4GHardwareSwitchOn = TextUtils.equals("true", result.getGet2P4GHardwareSwitch());
        boolean is5GHardwareSwitchOn = TextUtils.equals("true", result.getGet5GHardwareSwitch());
        // Entries whose SSID index equals this value count as the 5G band. Index 1 is the 2.4G
        // band and is tested first.
        int freq5GThreshold = WifiUtil.get5gIndex();

        for (WifiInfo wifiInfo : result.getWifiInfoList()) {
            updateBandEnableStatus(wifiInfo, freq5GThreshold, is2P4GHardwareSwitchOn, is5GHardwareSwitchOn,
                    checkResult);
            updateEncryptModeStatus(wifiInfo, freq5GThreshold, checkResult);
        }

        return checkResult;
    }

    /**
     * Check whether the network status is unblocked
     *
     * @param result Wifi info
     */
    private boolean checkNetworkCondition(WiFiInfoAll result) {
        WifiCheckResult checkResult = analyzeWifiInfo(result);
        // Example: SSID 1 enabled with WPA_PSK2 and its hardware switch "true" gives true even if
        // 5G is off. An enabled band with an unsupported mode does not count.
        return (checkResult.is2P4gModeEnable && checkResult.is2P4gEnable)
                || (checkResult.is5gModeEnable && checkResult.is5gEnable);
    }

    private boolean isSupportedEncryptMode(EncryptMode encrypt) {
        return encrypt == EncryptMode.WPA_PSK2 || encrypt == EncryptMode.MIXD_WPA2_WPA_PSK
                || encrypt == EncryptMode.WPA_SAE3 || encrypt == EncryptMode.MIXED_WPA_SAE3;
    }

    private void updateBandEnableStatus(WifiInfo wifiInfo, int freq5GThreshold, boolean is2P4GHardwareSwitchOn,
            boolean is5GHardwareSwitchOn, WifiCheckResult checkResult) {
        int ssidIndex = wifiInfo.getSsidIndex();
        if (ssidIndex == 1) {
            // Assigned, not OR-ed, so if several entries share index 1 the last one in the list
            // decides.
            checkResult.is2P4gEnable = is2P4GHardwareSwitchOn && wifiInfo.isEnable();
        } else if (ssidIndex == freq5GThreshold) {
            checkResult.is5gEnable = is5GHardwareSwitchOn && wifiInfo.isEnable();
        }
    }

    private void updateEncryptModeStatus(WifiInfo wifiInfo, int freq5GThreshold, WifiCheckResult checkResult) {
        if (isSupportedEncryptMode(wifiInfo.getEncrypt())) {
            int ssidIndex = wifiInfo.getSsidIndex();
            if (ssidIndex == 1) {
                // Only ever set to true, so one entry with a supported mode on the index is
                // enough, unlike the enable flag.
                checkResult.is2P4gModeEnable = true;
            } else if (ssidIndex == freq5GThreshold) {
                checkResult.is5gModeEnable = true;
            }
        }
    }

    @Override
    public void goModule(final UIActivity activity, ToolItem item, PermissionPresenter.PermissionResult callBack) {
        provider = (DeviceInstallModule) ModuleManager.getInstance()
                .getProvider(ModuleName.DEVICE_INSTALL.getModuleName());
        if (provider == null) {
            Logger.error(TAG, "DeviceInstallProvider is null");
            return;
        }

        String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService().getWiFiInfoAll(mac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll result) {
                // A missing result or list is treated as Wi-Fi not ready rather than as an error.
                if (result == null || result.getWifiInfoList() == null) {
                    provider.onWifiNotReady(activity);
                    return;
                }

                if (checkNetworkCondition(result)) {
                    provider.onWifiReady(activity);
                } else {
                    provider.onWifiNotReady(activity);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "jump ap install failed ", exception);
                // The toast text is ErrorCode's message for the exception's error code.
                CustomToastUtils.showToast(activity, ErrorCode.getErrorMsg(exception.getErrorCode()));
            }
        });
    }
}
