/*
 * Declares asynchronous speed-limit operations on the device named by deviceId. They cover
 * per-client limits, AP limits, global and new-global limits, and named policies. Every method
 * returns void and delivers its outcome through a Callback typed with its result, so callers see
 * results only inside the callback. Client queries and deletes, and AP queries and deletes, pick
 * their targets with a MAC list; setStaSpeedLimit applies one SpeedLimit to every listed MAC.
 * setApSpeedLimit instead carries its targets inside SetApSpeedLimitParam. Policies are deleted by
 * name alone.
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
 * Implementations must provide all fifteen operations declared here. The global AP pair is
 * asymmetric: setGlobalApSpeedLimit takes a GlobalSpeedLimit, while queryGlobalApSpeedLimit
 * answers with an HwGlobalAPSpeedLimit. The AP set and delete calls report only a BaseResult.
 * setSpeedLimitPolicy answers with a SpeedLimitPolicy, and the new-global pair uses its own
 * NewGlobalSpeedLimit type for both writing and reading.
 */
public interface SpeedLimitApi extends ApiCall {
    /**
     * 设置客户端限速规则
     */
    void setStaSpeedLimit(String deviceId, SpeedLimit speedLimit, List<String> macs, Callback<SetStaSpeedLimitResult> callback);

    /**
     * 查询客户端限速规则
     */
    void queryStaSpeedLimit(String deviceId, List<String> macs, Callback<List<SpeedLimit>> callback);

    /**
     * 删除客户端限速规则
     */
    void deleteStaSpeedLimit(String deviceId, List<String> macs, Callback<DeleteStaSpeedLimitResult> callback);

    /**
     * 查询AP限速规则
     */
    void queryApSpeedLimit(String deviceId, List<String> macs, Callback<List<ApSpeedLimit>> callback);

    /**
     * 删除AP限速规则
     */
    void deleteApSpeedLimit(String deviceId, List<String> macs, Callback<BaseResult> callback);

    /**
     * 设置AP限速规则
     */
    void setApSpeedLimit(String deviceId, SetApSpeedLimitParam setApSpeedLimitParam, Callback<BaseResult> callback);

    /**
     * 设置全局限速规则
     */
    void setGlobalSpeedLimit(String deviceId, GlobalSpeedLimit globalSpeedLimit, Callback<SetGlobalSpeedLimitResult> callback);

    /**
     * 设置全局AP限速规则
     */
    void setGlobalApSpeedLimit(String deviceId, GlobalSpeedLimit globalSpeedLimit, Callback<BaseResult> callback);

    /**
     * 查询全局限速规则
     */
    void queryGlobalSpeedLimit(String deviceId, Callback<GlobalSpeedLimit> callback);

    /**
     * 查询全局AP限速规则
     */
    void queryGlobalApSpeedLimit(String deviceId, Callback<HwGlobalAPSpeedLimit> callback);

    /**
     * 设置限速策略
     */
    void setSpeedLimitPolicy(String deviceId, SpeedLimitPolicy speedLimitPolicy, Callback<SpeedLimitPolicy> callback);

    /**
     * 查询限速策略
     */
    void querySpeedLimitPolicy(String deviceId,Callback<List<SpeedLimitPolicy>> callback);

    /**
     * 删除限速策略
     */
    void deleteSpeedLimitPolicy(String deviceId, String policyName, Callback<DeleteSpeedLimitPolicyResult> callback);

    /**
     * 设置新全局限速规则
     */
    void setNewGlobalSpeedLimit(String deviceId, NewGlobalSpeedLimit newGlobalSpeedLimit, Callback<SetNewGlobalSpeedLimitResult> callback);

    /**
     * 查询新全局限速规则
     */
    void queryNewGlobalSpeedLimit(String deviceId, Callback<NewGlobalSpeedLimit> callback);
}
