/*
 * Adds bandwidth speed-limit and VIP acceleration operations to the chain, sitting between
 * SmartHomeSDKService below and NasStorageSDKService above. Speed-limit calls go to SpeedLimitApi
 * and acceleration calls to AccelerationService, each resolved from the registered component's
 * service repository at call time, with arguments and callback forwarded unchanged. Limits exist
 * at several scopes: station MAC lists, AP MAC lists, policies, and global limits in
 * GlobalSpeedLimit, NewGlobalSpeedLimit and global-AP forms. Each scope has a query and a set
 * call, and only the station, AP and policy scopes also have a delete call.
 */
package com.huawei.netopen.common.sdk.user.impl;

import com.huawei.netopen.common.sdk.user.contract.ISpeedLimitSDKService;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import unnamed.AccelerationService;
import unnamed.SpeedLimitApi;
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
import com.huawei.netopen.mobile.sdk.service.vipacceleration.pojo.OrderAppDetail;
import com.huawei.netopen.mobile.sdk.service.vipacceleration.pojo.QueryAccelerationProportionParam;

import java.util.List;

/**
 * 限速相关接口
 *
 */
public class SpeedLimitSDKService extends SmartHomeSDKService implements ISpeedLimitSDKService {

    /**
     * Removes AP limits for the listed AP MACs under the device sn; the list is sent as one batch
     * with no check here for empty or duplicate entries.
     */
    @Override
    public void deleteApSpeedLimit(String sn, List<String> apMacs, Callback<BaseResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .deleteApSpeedLimit(sn, apMacs, callback);
    }

    @Override
    public void deleteSpeedLimitPolicy(String deviceId, String id, Callback<DeleteSpeedLimitPolicyResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .deleteSpeedLimitPolicy(deviceId, id, callback);
    }

    /**
     * The station delete is keyed by sn, while the station query and set calls below take
     * deviceId; both strings go to SpeedLimitApi as given.
     */
    @Override
    public void deleteStaSpeedLimit(String sn, List<String> staMacs, Callback<DeleteStaSpeedLimitResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .deleteStaSpeedLimit(sn, staMacs, callback);
    }

    /**
     * Queries limits only for the given AP MACs; the callback receives one ApSpeedLimit list for
     * the whole batch.
     */
    @Override
    public void queryApSpeedLimit(String sn, List<String> apMacs, Callback<List<ApSpeedLimit>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .queryApSpeedLimit(sn, apMacs, callback);
    }

    /**
     * The global AP query reports HwGlobalAPSpeedLimit, whereas setGlobalApSpeedLimit takes a
     * GlobalSpeedLimit, so a value read here cannot be handed straight back to that setter.
     */
    @Override
    public void queryGlobalApSpeedLimit(String sn, Callback<HwGlobalAPSpeedLimit> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .queryGlobalApSpeedLimit(sn, callback);
    }

    @Override
    public void queryGlobalSpeedLimit(String sn, Callback<GlobalSpeedLimit> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .queryGlobalSpeedLimit(sn, callback);
    }

    /**
     * NewGlobalSpeedLimit is a separate type from GlobalSpeedLimit, and each has its own query and
     * set pair; nothing here converts between them.
     */
    @Override
    public void queryNewGlobalSpeedLimit(String sn, Callback<NewGlobalSpeedLimit> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .queryNewGlobalSpeedLimit(sn, callback);
    }

    @Override
    public void querySpeedLimitPolicy(String deviceId, Callback<List<SpeedLimitPolicy>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .querySpeedLimitPolicy(deviceId, callback);
    }

    @Override
    public void queryStaSpeedLimit(String deviceId, List<String> macs, Callback<List<SpeedLimit>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .queryStaSpeedLimit(deviceId, macs, callback);
    }

    /**
     * AP limits are written through one SetApSpeedLimitParam object, not through a MAC list plus a
     * limit value as in setStaSpeedLimit.
     */
    @Override
    public void setApSpeedLimit(String deviceId, SetApSpeedLimitParam param, Callback<BaseResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .setApSpeedLimit(deviceId, param, callback);
    }

    @Override
    public void setGlobalApSpeedLimit(String sn, GlobalSpeedLimit globalSpeedLimit, Callback<BaseResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .setGlobalApSpeedLimit(sn, globalSpeedLimit, callback);
    }

    @Override
    public void setGlobalSpeedLimit(String sn, GlobalSpeedLimit globalSpeedLimit, Callback<SetGlobalSpeedLimitResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .setGlobalSpeedLimit(sn, globalSpeedLimit, callback);
    }

    @Override
    public void setNewGlobalSpeedLimit(String sn, NewGlobalSpeedLimit globalSpeedLimit, Callback<SetNewGlobalSpeedLimitResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .setNewGlobalSpeedLimit(sn, globalSpeedLimit, callback);
    }

    /**
     * The callback is typed SpeedLimitPolicy, so the caller gets a policy object back rather than
     * a result wrapper.
     */
    @Override
    public void setSpeedLimitPolicy(String deviceId, SpeedLimitPolicy speedLimitPolicy, Callback<SpeedLimitPolicy> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .setSpeedLimitPolicy(deviceId, speedLimitPolicy, callback);
    }

    /**
     * One SpeedLimit value is sent together with the whole macs list in a single request.
     */
    @Override
    public void setStaSpeedLimit(String deviceId, SpeedLimit speedLimit, List<String> macs, Callback<SetStaSpeedLimitResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(SpeedLimitApi.class)
                .setStaSpeedLimit(deviceId, speedLimit, macs, callback);
    }

    /**
     * From here on, calls go to AccelerationService and are keyed by gatewayId instead of sn or
     * deviceId.
     */
    @Override
    public void getVipAccelerationStatus(String gatewayId, Callback<List<OrderAppDetail>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(AccelerationService.class)
                .getVipAccelerationStatus(gatewayId, callback);
    }

    @Override
    public void getRealTimeAccelerationApp(String gatewayId, Callback<List<OrderAppDetail>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(AccelerationService.class)
                .getRealTimeAccelerationApp(gatewayId, callback);
    }

    /**
     * Takes a single QueryAccelerationProportionParam and returns a raw String through the
     * callback; any parsing of that string is left to the caller.
     */
    @Override
    public void queryAccelerationProportion(QueryAccelerationProportionParam param, Callback<String> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(AccelerationService.class)
                .queryAccelerationProportion(param, callback);
    }
}
