package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import unnamed.BaseResult;

/**
 * 添加黑名单设备
 * 
 */
public class AddLanDeviceToBlackListResult extends BaseResult
{
    
}
