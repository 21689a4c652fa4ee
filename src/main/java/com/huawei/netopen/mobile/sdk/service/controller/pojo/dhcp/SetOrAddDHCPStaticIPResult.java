package com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 
 * 设置DHCP静态地址返回参数
 *
 */
public class SetOrAddDHCPStaticIPResult extends BaseResult
{
}
