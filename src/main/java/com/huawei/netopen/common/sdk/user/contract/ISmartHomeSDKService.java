package com.huawei.netopen.common.sdk.user.contract;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;

/**
 * Check and upgrade methods come in pairs: isAppNeedUpgrade with upgradeAppPlugin,
 * isOntNeedUpgrade with upgradeOntPlugin, and isNeededUpgrade with upgrade. Checks report an
 * UpgradeType, and upgrades report PluginUpgradeProgressInfo. Only isAppNeedUpgrade takes no
 * gateway ID. isNeededUpgrade and upgrade take only a gateway ID, so the plugin is not an
 * argument.
 */
public interface ISmartHomeSDKService{

    /**
     * 判断APP是否需要升级
     * @param isNeedUpgradeCallback   判断结果回调
     */
    void isAppNeedUpgrade(Callback<ISmarthomeEngineService.UpgradeType> isNeedUpgradeCallback);

    /**
     * 判断ONT是否需要升级
     * @param gatewayId 设备ID
     * @param isOntNeedUpgradeCallback    调用接口结果回调
     */
    void isOntNeedUpgrade(String gatewayId, Callback<ISmarthomeEngineService.UpgradeType> isOntNeedUpgradeCallback);

    /**
     * 升级APP
     * @param appUpgradeProgressCallback  进度回调
     */
    void upgradeAppPlugin(String gatewayId, Callback<PluginUpgradeProgressInfo> appUpgradeProgressCallback);

    /**
     * 升级ONT插件
     * @param gatewayId 设备ID
     * @param ontUpgradeProgressCallback  进度回调
     */
    void upgradeOntPlugin(String gatewayId, Callback<PluginUpgradeProgressInfo> ontUpgradeProgressCallback);

    /**
     * 判断指定的plugin是否需要升级
     * @param gatewayId         设备ID
     * @param isNeededUpgradeCallback
     */
    void isNeededUpgrade(String gatewayId, Callback<ISmarthomeEngineService.UpgradeType> isNeededUpgradeCallback);

    /**
     * 升级指定plugin
     * @param gatewayId
     * @param upgradeCallback
     */
    void upgrade(String gatewayId, Callback<PluginUpgradeProgressInfo> upgradeCallback);
}
