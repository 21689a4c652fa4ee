package com.huawei.netopen.common.sdk.user.contract;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.vipacceleration.pojo.OrderAppDetail;
import com.huawei.netopen.mobile.sdk.service.vipacceleration.pojo.QueryAccelerationProportionParam;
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
 * Speed limits at three scopes: single stations by MAC, access points by MAC, and global. There is
 * also a separate domestic global variant below the banner. setStaSpeedLimit applies one
 * SpeedLimit to every MAC in the list, and deleteStaSpeedLimit clears a list in one call.
 * setSpeedLimitPolicy reports back a SpeedLimitPolicy, not a result wrapper, and policies are
 * deleted by String ID. Query and set types differ for access points, so a value read cannot be
 * passed straight back. queryApSpeedLimit returns ApSpeedLimit entries, but setApSpeedLimit takes
 * SetApSpeedLimitParam. queryGlobalApSpeedLimit returns HwGlobalAPSpeedLimit, but
 * setGlobalApSpeedLimit takes GlobalSpeedLimit. The station-global pair does share
 * GlobalSpeedLimit. The domestic methods use NewGlobalSpeedLimit, which is a separate type from
 * GlobalSpeedLimit. The final modifiers on interface parameters do not bind implementations.
 */
public interface ISpeedLimitSDKService {
    /**
     * 设置终端限速
     *
     * @param gatewayId        网关id
     * @param staSpeedLimit    限速信息
     * @param staMac           Sta Mac地址
     * @param setSpeedLimit    限速设置结果
     */
    void setStaSpeedLimit(String gatewayId, SpeedLimit staSpeedLimit, List<String> staMac, Callback<SetStaSpeedLimitResult> setSpeedLimit);

    /**
     * 查询已经设置的终端限速信息
     *
     * @param gatewayId           网关id
     * @param staMacs             Sta Mac地址列表
     * @param getSpeedLimitList   限速信息列表
     */
    void queryStaSpeedLimit(String gatewayId, List<String> staMacs, Callback<List<SpeedLimit>> getSpeedLimitList);

    /**
     * 删除已经设置的终端限速信息
     *
     * @param gatewayId             网关id
     * @param staMac                Sta Mac地址列表
     * @param deleteStaSpeedLimitCallback 删除结果
     */
    void deleteStaSpeedLimit(String gatewayId, List<String> staMac, Callback<DeleteStaSpeedLimitResult> deleteStaSpeedLimitCallback);

    /**
     * 终端限速策略配置
     *
     * @param gatewayId                  网关id
     * @param speedLimitPolicy           限速策略
     * @param policyConfigResultCallback 策略配置结果
     */
    void setSpeedLimitPolicy(String gatewayId, SpeedLimitPolicy speedLimitPolicy, Callback<SpeedLimitPolicy> policyConfigResultCallback);

    /**
     * 终端限速策略查询
     *
     * @param gatewayId                  网关id
     * @param getSpeedLimitPolicyCallback 查询结果
     */
    void querySpeedLimitPolicy(String gatewayId, Callback<List<SpeedLimitPolicy>> getSpeedLimitPolicyCallback);

    /**
     * 终端限速策略删除
     *
     * @param gatewayId                    网关id
     * @param policyId                     策略ID
     * @param deleteSpeedLimitPolicyCallback 删除结果
     */
    void deleteSpeedLimitPolicy(String gatewayId, String policyId, Callback<DeleteSpeedLimitPolicyResult> deleteSpeedLimitPolicyCallback);

    /**
     * 查询网关上Ap的限速状态
     *
     * @param gatewayId     网关id
     * @param apList        Ap列表
     * @param getApResultCallback 返回查询的结果
     */
    void queryApSpeedLimit(String gatewayId, List<String> apList, Callback<List<ApSpeedLimit>> getApResultCallback);

    /**
     * 设置Ap的限速开关和上下行限速值
     *
     * @param gatewayId                  网关id
     * @param param                      限速参数
     * @param setApSpeedLimitCallback 返回设置ap限速的结果
     */
    void setApSpeedLimit(final String gatewayId, final SetApSpeedLimitParam param, Callback<BaseResult> setApSpeedLimitCallback);

    /**
     * 清除AP限速
     *
     * @param gatewayId             网关id
     * @param apMac                 ap的MAC
     * @param deleteApSpeedLimitCallback 删除结果
     */
    void deleteApSpeedLimit(final String gatewayId, final List<String> apMac,
                            Callback<BaseResult> deleteApSpeedLimitCallback);

    /**
     * 查询网关下终端的全局限速状态
     *
     * @param gatewayId           网关id
     * @param getGlobalSpeedLimitCallback 返回查询结果
     */
    void queryGlobalSpeedLimit(String gatewayId, Callback<GlobalSpeedLimit> getGlobalSpeedLimitCallback);

    /**
     * 全局状态配置
     *
     * @param gatewayId                        网关id
     * @param globalSpeedLimit                  全局限速参数
     * @param setGlobalSpeedLimitResultCallback 返回设置的结果
     */
    void setGlobalSpeedLimit(String gatewayId, GlobalSpeedLimit globalSpeedLimit, Callback<SetGlobalSpeedLimitResult> setGlobalSpeedLimitResultCallback);

    /**
     * 查询网关下Ap的全局限速状态
     *
     * @param gatewayId           网关id
     * @param getGlobalSpeedLimitCallback 返回查询结果
     */
    void queryGlobalApSpeedLimit(String gatewayId, Callback<HwGlobalAPSpeedLimit> getGlobalSpeedLimitCallback);

    /**
     * Ap全局状态配置
     *
     * @param gatewayId                        网关id
     * @param globalSpeedLimit                  全局限速参数
     * @param setGlobalSpeedLimitResultCallback 返回设置的结果
     */
    void setGlobalApSpeedLimit(String gatewayId, GlobalSpeedLimit globalSpeedLimit, Callback<BaseResult> setGlobalSpeedLimitResultCallback);

    /********************************************************************************************/
    /***********************************2 国内限速***********************************************/
    /*******************************************************************************************/

    /**
     * 查询终端全局限速状态（国内）
     *
     * @param gatewayId            网关ID
     * @param getNewGlobalSpeedLimitCallback 终端全局限速当前状态
     */
    void queryNewGlobalSpeedLimit(String gatewayId, Callback<NewGlobalSpeedLimit> getNewGlobalSpeedLimitCallback);

    /**
     * 全局限速设置（国内）
     *
     * @param gatewayId            网关ID
     * @param newGlobalSpeedLimit     全局限速参数
     * @param setGlobalSpeedLimitResultCallback 全局限速结果
     */
    void setNewGlobalSpeedLimit(String gatewayId, NewGlobalSpeedLimit newGlobalSpeedLimit, Callback<SetNewGlobalSpeedLimitResult> setGlobalSpeedLimitResultCallback);


    /**
     * The apps whose traffic the gateway accelerates for its VIP devices.
     */
    void getVipAccelerationStatus(String gatewayId, Callback<List<OrderAppDetail>> callback);

    /**
     * The apps being accelerated right now.
     */
    void getRealTimeAccelerationApp(String gatewayId, Callback<List<OrderAppDetail>> callback);

    /**
     * The share of the traffic that was accelerated, as the cloud reports it.
     */
    void queryAccelerationProportion(QueryAccelerationProportionParam param, Callback<String> callback);
}
