package com.huawei.netopen.mobile.sdk.service.controller;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AddDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.DeleteDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.ModifyDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.SetAppManageStatusResult;

import java.util.List;

import unnamed.ApiCall;

/**
 * The gateway's app-manage rules: which apps a device may use, and the switch that turns the
 * rules on. Each call is one gateway command; the outcome reaches the callback.
 */
public interface IAppManageControllerService extends ApiCall {
    void addDeviceAppManage(String deviceId, AppManageInfo info, Callback<AddDeviceAppManageResult> callback);

    void modifyDeviceAppManage(String deviceId, AppManageInfo info, Callback<ModifyDeviceAppManageResult> callback);

    void deleteDeviceAppManage(String deviceId, String macAddr, Callback<DeleteDeviceAppManageResult> callback);

    void queryAppManageList(String deviceId, Callback<List<AppManageInfo>> callback);

    void setAppManageStatus(String deviceId, AppManageEnableStatus status,
        Callback<SetAppManageStatusResult> callback);

    void queryAppManageStatus(String deviceId, Callback<AppManageEnableStatus> callback);

    void queryAppManageClassList(String deviceId, Callback<List<AppManageClass>> callback);

    /**
     * Name the service is registered under.
     */
    String getName();

    String getDescription();
}
