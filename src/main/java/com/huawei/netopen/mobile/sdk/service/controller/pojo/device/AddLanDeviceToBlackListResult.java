package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 添加黑名单设备
 * 
 */
public class AddLanDeviceToBlackListResult extends BaseResult
{
    
}
