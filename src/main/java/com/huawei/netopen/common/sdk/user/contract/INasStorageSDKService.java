package com.huawei.netopen.common.sdk.user.contract;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.IpsecInfo;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StunInfo;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StorageDeviceInfo;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StorageEnableStatus;

import java.util.List;

/**
 * notifyNasStunInfo delivers an untyped fastjson JSONObject, so callers read its fields by key.
 * getDevStorageStatus reports the storage's StorageEnableStatus, which covers both the
 * cloud-binding and network states its doc names.
 */
public interface INasStorageSDKService {

    /**
     * validate the stun information and push it to device
     * @param gatewayId the id of gateway
     * @param notifyStunInformationCallback the call back of notify stun information
     */
    void notifyNasStunInfo(String gatewayId, Callback<JSONObject> notifyStunInformationCallback);

    /**
     * get storage device status and information,such as the partition information
     * @param gatewayId the id of gateway
     * @param getStorageDeviceInfoCallback the call back of storage device information
     */
    void getNasSsdStatus(String gatewayId, Callback<List<StorageDeviceInfo>> getStorageDeviceInfoCallback);

	/**
	 * get status of storage device ,include binding status of the cloud and network status
	 * @param gatewayId the id of gateway
	 * @param getNasNetStatusCallback the call back of the storage device's status
	 */
	void getDevStorageStatus(String gatewayId, Callback<StorageEnableStatus> getNasNetStatusCallback);

    /**
     * The gateway's STUN information (address, port, NAT type).
     */
    void queryStunInfo(String gatewayId, Callback<StunInfo> callback);

    /**
     * The gateway's IPsec account (user name, password, server id) for the VPN to it.
     */
    void queryIpsecInfo(String gatewayId, Callback<IpsecInfo> callback);
}
