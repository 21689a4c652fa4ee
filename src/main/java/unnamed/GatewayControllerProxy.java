/*
 * Forwards gateway requests to service objects taken from a service manager and adds no logic
 * beyond choosing which manager to ask. The command-enable status and port VLAN queries take the
 * manager from the current configuration when the build is a maintenance app, and from the service
 * locator otherwise. Every other method always uses the service locator. Each method returns
 * nothing itself, and the parameters and callback reach the service unchanged.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTemperatureData;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.UserDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.PortVlanInfo;

import java.util.List;

/**
 * Pure delegation: each call looks up its service afresh on every request and returns the result
 * only through the callback. Password checks and logout go to LocalGatewayController; all other queries
 * go to GatewayControllerService.
 */
public class GatewayControllerProxy extends WlanApiImpl implements GatewayProxyApi {

    @Override
    public void checkGatewayPassword(CheckGatewayPasswordParam param, Callback<CheckGatewayPasswordResult> callback) {
        // The callback is passed straight through, so the local controller alone decides when and
        // how it is invoked, including on failure.
        ServiceLocator.getInstance().getServiceManager().getService(LocalGatewayController.class).checkGatewayPassword(param, callback);
    }

    @Override
    public void logoutGateway(Callback<LogoutGatewayResult> callback) {
        ServiceLocator.getInstance().getServiceManager().getService(LocalGatewayController.class).logoutGateway(callback);
    }

    @Override
    public void queryCmdEnableStatus(String accessCode, String cmdName, Callback<BaseResult> callback) {
        // A maintenance build is detected by comparing the build's app type string with the name
        // of AppType.MAINTENANCE. A null or different app type takes the service locator branch.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(GatewayControllerService.class).queryCmdEnableStatus(accessCode, cmdName, callback);
        } else {
            // Same service interface as the maintenance branch; only the manager it is looked up
            // from differs.
            ServiceLocator.getInstance().getServiceManager().getService(GatewayControllerService.class).queryCmdEnableStatus(accessCode, cmdName, callback);
        }
    }

    @Override
    public void queryGatewayTemperatureList(String accessCode, Callback<List<DeviceTemperatureData>> callback) {
        ServiceLocator.getInstance().getServiceManager().getService(GatewayControllerService.class).queryGatewayTemperatureList(accessCode, callback);
    }

    @Override
    public void queryIPv6SwitchStatus(String accessCode, Callback<Integer> callback) {
        ServiceLocator.getInstance().getServiceManager().getService(GatewayControllerService.class).queryIPv6SwitchStatus(accessCode, callback);
    }

    @Override
    public void queryPortVlanInfor(String accessCode, List<String> interfaceTypeList, Callback<List<PortVlanInfo>> callback) {
        // This is the same maintenance split as queryCmdEnableStatus, but the test goes through
        // AppIdUtil.isMaintenance rather than the build app type string. Changing one of these
        // checks does not change the other.
        if(AppIdUtil.isMaintenance()){
            ConfigManager.getCurrentConfig().getServiceManager().getService(GatewayControllerService.class).queryPortVlanInfor(accessCode, interfaceTypeList, callback);
        } else {
            // The interface type list is passed on as given, with no null or empty check at this
            // level.
            ServiceLocator.getInstance().getServiceManager().getService(GatewayControllerService.class).queryPortVlanInfor(accessCode, interfaceTypeList, callback);
        }
    }


    @Override
    public void queryUserDeviceList(String accessCode, Callback<List<UserDevice>> callback) {
        ServiceLocator.getInstance().getServiceManager().getService(GatewayControllerService.class).queryUserDeviceList(accessCode, callback);
    }

    @Override
    public void setIPv6SwitchStatus(String accessCode, int ipSwitch, Callback<BaseResult> callback) {
        // The switch value is forwarded without any range check here, so the service alone decides
        // which values are valid.
        ServiceLocator.getInstance().getServiceManager().getService(GatewayControllerService.class).setIPv6SwitchStatus(accessCode, ipSwitch, callback);
    }
}
