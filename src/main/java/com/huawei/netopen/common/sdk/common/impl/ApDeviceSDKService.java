package com.huawei.netopen.common.sdk.common.impl;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import unnamed.ApConfigService;
import unnamed.DeviceFeatureService;
import unnamed.ExtensionApi;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.QueryApChannelInfoParam;

import java.util.List;

/**
 * <p>ApDeviceSDKService class.</p>
 *
 */
public class ApDeviceSDKService implements ExtensionApi {
    /**
     * Each call fetches ApConfigService from the registered component again. This class
     * has no fields, so nothing carries over between calls, and results arrive only through the
     * callback.
     */
    @Override
    public void getApLedStatus(String gatewayId, List<String> dnList,
            Callback<List<ApLedInfo>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ApConfigService.class)
                .getApLedStatus(gatewayId,dnList,callback);
    }

    @Override
    public void queryApChannel(String gatewayId, QueryApChannelInfoParam param,
            Callback<List<ApChannelInfo>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ApConfigService.class)
                .queryApChannel(gatewayId,param,callback);
    }

    /**
     * ApLedInfo is both the element type returned by getApLedStatus and this setter's argument, so
     * an entry read there can be changed and passed back here.
     */
    @Override
    public void setApLedStatus(String gatewayId, ApLedInfo param,
            Callback<BaseResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ApConfigService.class)
                .setApLedStatus(gatewayId,param,callback);
    }

    /**
     * The features the access point apId behind gateway gwId supports, as the gateway lists them.
     */
    @Override
    public void queryAPFeatureList(String gwId, String apId, Callback<JSONObject> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(DeviceFeatureService.class)
                .queryAPFeatureList(gwId, apId, callback);
    }
}
