package com.huawei.netopen.common.sdk.user.contract;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AddDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.DeleteDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.ModifyDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.SetAppManageStatusResult;

import java.util.List;

/**
 * Application-management rules for one gateway. Every method takes the gateway ID first and
 * returns nothing, so each result arrives only through its Callback. deleteDeviceAppManage takes
 * its IDs as one String, unlike the List<String> MAC parameters used by the parent-control and
 * speed-limit contracts. Add and modify take the same AppManageInfo type but report through
 * different result types, so one handler cannot serve both.
 */
public interface IAppManageSDKService {
    /**
     * 查询应用管理开关设置
     *
     * @param gatewayId 设备ID
     * @param callback  返回应用管理开关设置状态
     */
    void queryAppManageStatus(String gatewayId, Callback<AppManageEnableStatus> callback);

    /**
     * 设置应用管理开关
     *
     * @param gatewayId          设备ID
     * @param enable             开关状态
     * @param setAppManageStatusResultCallback 设置应用管理开关
     */
    void setAppManageStatus(String gatewayId, AppManageEnableStatus enable, Callback<SetAppManageStatusResult> setAppManageStatusResultCallback);

    /**
     * 查询应用管理规则列表
     *
     * @param gatewayId 设备ID
     * @param callback  返回应用管理规则列表
     */
    void queryAppManageList(String gatewayId, Callback<List<AppManageInfo>> callback);

    /**
     * 查询应用管理分类列表
     *
     * @param gatewayId 设备ID
     * @param callback  返回应用管理分类列表
     */
    void queryAppManageClassList(String gatewayId, Callback<List<AppManageClass>> callback);

    /**
     * 删除应用管理
     *
     * @param gatewayId       设备ID
     * @param ids             应用管理ID
     * @param deleteAppManageRuleCallback 返回删除结果
     */
    void deleteDeviceAppManage(String gatewayId, String ids, Callback<DeleteDeviceAppManageResult> deleteAppManageRuleCallback);

    /**
     * 修改应用管理
     *
     * @param gatewayId        设备ID
     * @param appManagePolicy  应用管理规则
     * @param modifyAppManageRuleCallback 返回修改后的应用管理规则
     */
    void modifyDeviceAppManage(String gatewayId, AppManageInfo appManagePolicy, Callback<ModifyDeviceAppManageResult> modifyAppManageRuleCallback);

    /**
     * 添加应用管理
     *
     * @param gatewayId        设备ID
     * @param appManageRule    应用管理规则
     * @param addAppManageRuleCallback 返回添加规则的结果
     */
    void addDeviceAppManage(String gatewayId, AppManageInfo appManageRule, Callback<AddDeviceAppManageResult> addAppManageRuleCallback);
}
