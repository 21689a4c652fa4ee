/*
 * Serves plugin and app upgrade checks and upgrade requests by forwarding each call, with its
 * arguments unchanged, to the engine service looked up from the global service registry. The
 * client keeps no state. The lookup runs again on every call, so whichever engine service is
 * registered at call time is the one used. Results arrive only through the supplied callback.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.huawei.netopen.common.sdk.user.contract.ISmartHomeSDKService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;

/**
 * 智能家居插件升级类
 */
public class SmarthomeUpgradeClient extends BaseDelegateService implements ISmartHomeSDKService
{
    @Override
    public void isAppNeedUpgrade(final Callback<ISmarthomeEngineService.UpgradeType> callback)
    {
        // This is the only check that takes no plugin name, because it concerns the app itself.
        ServiceLocator.getInstance().getServiceRegistry().getService(ISmarthomeEngineService.class).isAppNeedUpgrade(callback);
    }

    /**
     * isNeededUpgrade and isOntNeedUpgrade take the same arguments and differ only in which engine
     * method receives them.
     */
    @Override
    public void isNeededUpgrade(final String plugin, final Callback<ISmarthomeEngineService.UpgradeType> callback)
    {
        ServiceLocator.getInstance().getServiceRegistry().getService(ISmarthomeEngineService.class).isNeededUpgrade(plugin, callback);
    }

    @Override
    public void isOntNeedUpgrade(final String plugin, final Callback<ISmarthomeEngineService.UpgradeType> callback)
    {
        ServiceLocator.getInstance().getServiceRegistry().getService(ISmarthomeEngineService.class).isOntNeedUpgrade(plugin, callback);
    }

    /**
     * The upgrade methods report through PluginUpgradeProgressInfo callbacks, while the three
     * checks above answer with an UpgradeType.
     */
    @Override
    public void upgrade(final String plugin, final Callback<PluginUpgradeProgressInfo> callback)
    {
        ServiceLocator.getInstance().getServiceRegistry().getService(ISmarthomeEngineService.class).upgrade(plugin, callback);
    }

    @Override
    public void upgradeAppPlugin(final String plugin, final Callback<PluginUpgradeProgressInfo> callback)
    {
        ServiceLocator.getInstance().getServiceRegistry().getService(ISmarthomeEngineService.class).upgradeAppPlugin(plugin, callback);
    }

    @Override
    public void upgradeOntPlugin(final String plugin, final Callback<PluginUpgradeProgressInfo> callback)
    {
        ServiceLocator.getInstance().getServiceRegistry().getService(ISmarthomeEngineService.class).upgradeOntPlugin(plugin, callback);
    }
}
