package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置热升级地址返回信息
 *
 */
public class SetHoupUrlResult
        extends BaseResult
{
}
