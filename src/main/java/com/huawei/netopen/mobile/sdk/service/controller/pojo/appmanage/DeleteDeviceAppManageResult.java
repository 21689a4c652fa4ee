package com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设备删除应用管理策略返回结果
 *
 */
public class DeleteDeviceAppManageResult extends BaseResult {

}
