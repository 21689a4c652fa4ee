/*
 * Implements the speed-limit service by forwarding every call, with its arguments and callback
 * unchanged, to the SpeedLimitDelegate held by the service locator's service manager. The delegate
 * is looked up again on each call rather than cached, so whichever delegate the manager holds at
 * that moment gets the request. No method here checks arguments, catches errors or touches the
 * callback itself; results and failures come back through the callback from the delegate. The
 * operations cover deleting, querying and setting speed limits per access point, per station,
 * globally and by policy.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.ApSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.DeleteSpeedLimitPolicyResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.DeleteStaSpeedLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.GlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.HwGlobalAPSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.NewGlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetApSpeedLimitParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetGlobalSpeedLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetNewGlobalSpeedLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetStaSpeedLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimitPolicy;

import java.util.List;

/**
 * 限速 内部实现类
 */
public class SpeedLimitServiceImpl extends SmarthomeUpgradeClient implements SpeedLimitService {

    @Override
    public void deleteApSpeedLimit(String apSn, List<String> macs, Callback<BaseResult> callback) {
        // If the manager returned no delegate, the chained call would throw here before the
        // callback is ever used.
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .deleteApSpeedLimit(apSn, macs, callback);
    }

    @Override
    public void deleteSpeedLimitPolicy(String policyType, String macs,
        Callback<DeleteSpeedLimitPolicyResult> callback) {
        // Unlike the AP delete above, the MAC addresses arrive as one string, which is forwarded
        // without being split.
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .deleteSpeedLimitPolicy(policyType, macs, callback);
    }

    @Override
    public void deleteStaSpeedLimit(String deviceId, List<String> user,
        Callback<DeleteStaSpeedLimitResult> callback) {
        // Station limits to delete are named by a device id plus a list of users.
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .deleteStaSpeedLimit(deviceId, user, callback);
    }

    @Override
    public void queryApSpeedLimit(String policyType, List<String> macs,
        Callback<List<ApSpeedLimit>> callback) {
        // Querying AP limits takes a policy type, not an AP serial, along with the MAC list.
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .queryApSpeedLimit(policyType, macs, callback);
    }

    @Override
    public void queryGlobalApSpeedLimit(String deviceId, Callback<HwGlobalAPSpeedLimit> callback) {
        // The global AP query answers with HwGlobalAPSpeedLimit, while its setter below takes a
        // GlobalSpeedLimit.
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .queryGlobalApSpeedLimit(deviceId, callback);
    }

    @Override
    public void queryGlobalSpeedLimit(String policyType, Callback<GlobalSpeedLimit> callback) {
        // The global and new-global queries both key on policy type but return different result
        // types.
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .queryGlobalSpeedLimit(policyType, callback);
    }

    @Override
    public void queryNewGlobalSpeedLimit(String policyType, Callback<NewGlobalSpeedLimit> callback) {
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .queryNewGlobalSpeedLimit(policyType, callback);
    }

    @Override
    public void querySpeedLimitPolicy(String policyType, Callback<List<SpeedLimitPolicy>> callback) {
        // Results arrive through the callback as a list of policies.
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .querySpeedLimitPolicy(policyType, callback);
    }

    @Override
    public void queryStaSpeedLimit(String devMac, List<String> modelName,
        Callback<List<SpeedLimit>> callback) {
        // The station query is keyed by a device MAC and a list of model names.
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .queryStaSpeedLimit(devMac, modelName, callback);
    }

    @Override
    public void setApSpeedLimit(String policyType, SetApSpeedLimitParam param,
        Callback<BaseResult> callback) {
        // Setting AP limits reports back only a BaseResult.
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .setApSpeedLimit(policyType, param, callback);
    }

    @Override
    public void setGlobalApSpeedLimit(String deviceId, GlobalSpeedLimit param,
        Callback<BaseResult> callback) {
        // Takes the same GlobalSpeedLimit type as setGlobalSpeedLimit but reports only a
        // BaseResult, not a SetGlobalSpeedLimitResult.
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .setGlobalApSpeedLimit(deviceId, param, callback);
    }

    @Override
    public void setGlobalSpeedLimit(String deviceId, GlobalSpeedLimit param,
        Callback<SetGlobalSpeedLimitResult> callback) {
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .setGlobalSpeedLimit(deviceId, param, callback);
    }

    @Override
    public void setNewGlobalSpeedLimit(String deviceId, NewGlobalSpeedLimit param,
        Callback<SetNewGlobalSpeedLimitResult> callback) {
        // The new-global setter pairs with the new-global query and has its own result type.
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .setNewGlobalSpeedLimit(deviceId, param, callback);
    }

    @Override
    public void setSpeedLimitPolicy(String policyType, SpeedLimitPolicy param,
        Callback<SpeedLimitPolicy> callback) {
        // The callback receives a SpeedLimitPolicy rather than a plain status result.
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .setSpeedLimitPolicy(policyType, param, callback);
    }

    @Override
    public void setStaSpeedLimit(String deviceId, SpeedLimit param, List<String> modelName,
        Callback<SetStaSpeedLimitResult> callback) {
        // The only call here with four arguments; the list of model names is forwarded together
        // with the limit.
        ServiceLocator.getInstance().getServiceManager().getService(SpeedLimitDelegate.class)
            .setStaSpeedLimit(deviceId, param, modelName, callback);
    }

}
