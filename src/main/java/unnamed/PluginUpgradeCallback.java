/*
 * Turns the result of a device upgrade check into a plugin upgrade. It first stops the upgrader's
 * ONT query. If the check says no upgrade is needed, it reports an immediate successful progress
 * of 0 of 0 to the wrapped callback. Otherwise it starts the plugin upgrade for the stored device
 * with that same callback. Check failures pass unchanged to the wrapped callback.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;

/**
 * 类PluginUpgradeCallback的用途： 处理升级检查结果并继续插件升级
 */
class PluginUpgradeCallback implements Callback<ISmarthomeEngineService.UpgradeType> {
    final SmarthomeEngineServiceImpl service;

    final Callback callback;

    final String deviceId;

    PluginUpgradeCallback(final SmarthomeEngineServiceImpl smarthomeEngineService, final Callback callback, final String deviceId) {
        this.service = smarthomeEngineService;
        this.callback = callback;
        this.deviceId = deviceId;
    }

    @Override
    public void handle(ISmarthomeEngineService.UpgradeType upgradeModel) {
        // The query is stopped before either branch, so it ends whether an upgrade follows or not.
        service.upgradeAppService.stopOntQuery();
        if (ISmarthomeEngineService.UpgradeType.NOTNEED == upgradeModel) {
            PluginUpgradeProgressInfo progressInfo = new PluginUpgradeProgressInfo();
            // Current and total are both 0 because nothing is transferred when the device is
            // already up to date.
            progressInfo.setCurrent(0);
            progressInfo.setTotal(0);
            progressInfo.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
            callback.handle(progressInfo);
            return;
        }
        service.upgradeAppService.startPluginUpgrade(deviceId, callback);
    }

    @Override
    public void exception(ActionException e) {
        callback.exception(e);
    }
}
