package com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设备修改应用管理策略返回结果
 *
 */
public class ModifyDeviceAppManageResult extends BaseResult {

}
