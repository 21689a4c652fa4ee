/*
 * Adds smart-home plugin upgrade checks and upgrade triggers to the chain, each resolving
 * ISmarthomeEngineService from the registered component at call time and forwarding its arguments
 * and callback unchanged. The three check methods report an ISmarthomeEngineService.UpgradeType,
 * and the three upgrade methods report PluginUpgradeProgressInfo. Checks and upgrades line up by
 * scope: app, ONT, and a plain device-level pair.
 */
package com.huawei.netopen.common.sdk.user.impl;

import com.huawei.netopen.common.sdk.user.contract.ISmartHomeSDKService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;

/**
 * 智能家居相关接口
 *
 */
public class SmartHomeSDKService extends ParentControllerSDKService implements ISmartHomeSDKService {

    /**
     * This is the only method with no device argument, so the app-level check is not tied to any
     * device id.
     */
    @Override
    public void isAppNeedUpgrade(Callback<ISmarthomeEngineService.UpgradeType> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ISmarthomeEngineService.class)
                .isAppNeedUpgrade(callback);
    }

    @Override
    public void isNeededUpgrade(String deviceId, Callback<ISmarthomeEngineService.UpgradeType> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ISmarthomeEngineService.class)
                .isNeededUpgrade(deviceId, callback);
    }

    @Override
    public void isOntNeedUpgrade(String deviceId, Callback<ISmarthomeEngineService.UpgradeType> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ISmarthomeEngineService.class)
                .isOntNeedUpgrade(deviceId, callback);
    }

    /**
     * Upgrade progress for the given device arrives as PluginUpgradeProgressInfo through the
     * callback.
     */
    @Override
    public void upgrade(String deviceId, Callback<PluginUpgradeProgressInfo> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ISmarthomeEngineService.class)
                .upgrade(deviceId, callback);
    }

    /**
     * Despite its name, ignoredDeviceId is forwarded unchanged to the engine service; this class
     * does not drop or replace it, so passing null here means the engine receives null.
     */
    @Override
    public void upgradeAppPlugin(String ignoredDeviceId, Callback<PluginUpgradeProgressInfo> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ISmarthomeEngineService.class)
                .upgradeAppPlugin(ignoredDeviceId, callback);
    }

    /**
     * As with upgradeAppPlugin, ignoredDeviceId is passed through as is.
     */
    @Override
    public void upgradeOntPlugin(String ignoredDeviceId, Callback<PluginUpgradeProgressInfo> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ISmarthomeEngineService.class)
                .upgradeOntPlugin(ignoredDeviceId, callback);
    }
}
