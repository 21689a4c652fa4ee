package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置AP 2.4G/5G射频信道为自动接口响应实体
 *
 *
 */
public class SetApChannelAutoResult extends BaseResult
{

}
