package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 
 * 恢复出厂设置返回参数
 *
 */
public class FactoryResetResult extends BaseResult
{
}
