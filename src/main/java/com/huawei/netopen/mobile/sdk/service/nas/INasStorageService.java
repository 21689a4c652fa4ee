package com.huawei.netopen.mobile.sdk.service.nas;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.IpsecInfo;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StorageDeviceInfo;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StorageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StunInfo;

import java.util.List;

import unnamed.ApiCall;

/**
 * Every query takes the box serial number and returns nothing directly. Its result is delivered
 * through the callback as one of the pojo types in this package, built from the JSON keys named on
 * their fields.
 */
public interface INasStorageService extends ApiCall {
    /**
     * 获取存储设备信息
     *
     * @param sn       盒子sn
     * @param callback 结果回调
     */
    void getDevStorageStatus(String sn, Callback<StorageEnableStatus> callback);

    /**
     * 获取家庭ssd信息
     *
     * @param sn       盒子sn码
     * @param callback 查询结果回调
     */
    void getNasSsdStatus(String sn, Callback<List<StorageDeviceInfo>> callback);

    /**
     * 查询IPSEC信息
     *
     * @param sn       盒子sn码
     * @param callback 结果回调
     */
    void queryIpsecInfo(String sn, Callback<IpsecInfo> callback);

    /**
     * 查询盒子上的STUN信息
     *
     * @param sn       盒子sn码
     * @param callback 结果回调
     */
    void queryStunInfo(String sn, Callback<StunInfo> callback);

    /**
     * Asks the gateway to report its STUN information to the cloud; the callback gets the
     * gateway's reply (its "Status" is "0" on success).
     */
    void notifyNasStunInfo(String sn, Callback<JSONObject> callback);
}
