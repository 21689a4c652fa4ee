package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 删除黑名单设备
 * 
 */
public class DeleteLanDeviceFromBlackListResult extends BaseResult
{
    
}
