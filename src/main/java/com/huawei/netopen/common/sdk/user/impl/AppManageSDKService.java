/*
 * Exposes device application-management operations by forwarding each call, unchanged, to the
 * IAppManageControllerService held in the service repository of the component registered with
 * DaggerComponentRegister. No method does work of its own: arguments pass straight through, and
 * the outcome reaches the caller only through the supplied Callback, so handling of empty, null or
 * failing input belongs to the controller service. The lookup runs on every call and nothing is
 * cached, so whichever service is registered at call time handles the request. The class is the
 * base of an inheritance chain of SDK service classes, each adding one feature area, so every
 * class above it inherits these methods.
 */
package com.huawei.netopen.common.sdk.user.impl;

import com.huawei.netopen.common.sdk.user.contract.IAppManageSDKService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.service.controller.IAppManageControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AddDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.DeleteDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.ModifyDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.SetAppManageStatusResult;

import java.util.List;

import unnamed.CommonSdkService;

/**
 * 应用管理相关接口
 *
 */
public class AppManageSDKService extends CommonSdkService implements IAppManageSDKService {

    /**
     * Adds an application-management entry for the given device; the AppManageInfo reference is
     * handed on as is, and no copy is made in this method.
     */
    @Override
    public void addDeviceAppManage(String deviceId, AppManageInfo appManageInfo,
                                   Callback<AddDeviceAppManageResult> callback) {
        // The lookup chain is not guarded, so an exception raised while resolving the service
        // propagates to the caller instead of reaching the callback; the same holds for every
        // method in this file.
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(IAppManageControllerService.class)
                .addDeviceAppManage(deviceId, appManageInfo, callback);
    }

    /**
     * Removes the single entry identified by appId from the given device.
     */
    @Override
    public void deleteDeviceAppManage(String deviceId, String appId,
                                      Callback<DeleteDeviceAppManageResult> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(IAppManageControllerService.class)
                .deleteDeviceAppManage(deviceId, appId, callback);
    }

    @Override
    public void modifyDeviceAppManage(String deviceId, AppManageInfo appManageInfo,
                                      Callback<ModifyDeviceAppManageResult> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(IAppManageControllerService.class)
                .modifyDeviceAppManage(deviceId, appManageInfo, callback);
    }

    /**
     * Both list queries take only the device id; this one fills the callback with AppManageClass
     * items, while queryAppManageList yields AppManageInfo items.
     */
    @Override
    public void queryAppManageClassList(String deviceId, Callback<List<AppManageClass>> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(IAppManageControllerService.class)
                .queryAppManageClassList(deviceId, callback);
    }

    @Override
    public void queryAppManageList(String deviceId, Callback<List<AppManageInfo>> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(IAppManageControllerService.class)
                .queryAppManageList(deviceId, callback);
    }

    @Override
    public void queryAppManageStatus(String deviceId, Callback<AppManageEnableStatus> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(IAppManageControllerService.class)
                .queryAppManageStatus(deviceId, callback);
    }

    /**
     * Takes the same AppManageEnableStatus type that queryAppManageStatus reports, so a value read
     * there can be sent back here unchanged.
     */
    @Override
    public void setAppManageStatus(String deviceId, AppManageEnableStatus status,
                                   Callback<SetAppManageStatusResult> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(IAppManageControllerService.class)
                .setAppManageStatus(deviceId, status, callback);
    }
}
