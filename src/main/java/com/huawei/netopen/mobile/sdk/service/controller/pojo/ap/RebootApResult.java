package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 重启AP接口返回结果实体
 */
public class RebootApResult extends BaseResult
{

}
