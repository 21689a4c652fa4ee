package com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 
 * 删除DHCP静态地址返回参数
 *
 */
public class DeleteDHCPStaticIPResult extends BaseResult
{
    
}
