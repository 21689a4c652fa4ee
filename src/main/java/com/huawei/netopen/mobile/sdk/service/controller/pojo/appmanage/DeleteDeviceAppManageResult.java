package com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage;

import unnamed.BaseResult;

/**
 * 设备删除应用管理策略返回结果
 *
 */
public class DeleteDeviceAppManageResult extends BaseResult {

}
