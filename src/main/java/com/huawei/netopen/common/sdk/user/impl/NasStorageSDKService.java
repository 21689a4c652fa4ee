/*
 * Adds NAS storage queries, each keyed by the sn argument, to the chain of SDK service classes;
 * because it extends SpeedLimitSDKService, it is the most derived class shown and carries every
 * method of the files above. Each method resolves INasStorageService from the registered component
 * at call time and forwards its argument and callback unchanged.
 */
package com.huawei.netopen.common.sdk.user.impl;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.sdk.user.contract.INasStorageSDKService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.IpsecInfo;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StunInfo;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.service.nas.INasStorageService;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StorageDeviceInfo;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StorageEnableStatus;

import java.util.List;

/**
 * NAS存储相关接口
 *
 */
public class NasStorageSDKService extends SpeedLimitSDKService implements INasStorageSDKService {

    @Override
    public void getDevStorageStatus(String sn, Callback<StorageEnableStatus> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(INasStorageService.class).getDevStorageStatus(sn, callback);
    }

    @Override
    public void getNasSsdStatus(String sn, Callback<List<StorageDeviceInfo>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(INasStorageService.class).getNasSsdStatus(sn, callback);
    }

    /**
     * Unlike the other methods here, the callback receives a raw fastjson JSONObject rather than a
     * typed result, so callers must read its fields by key.
     */
    @Override
    public void notifyNasStunInfo(String sn, Callback<JSONObject> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(INasStorageService.class).notifyNasStunInfo(sn, callback);
    }

    @Override
    public void queryStunInfo(String sn, Callback<StunInfo> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(INasStorageService.class).queryStunInfo(sn, callback);
    }

    @Override
    public void queryIpsecInfo(String sn, Callback<IpsecInfo> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(INasStorageService.class).queryIpsecInfo(sn, callback);
    }
}
