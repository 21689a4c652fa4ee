package com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 删除指定Mac配置切片返回结果
 *
 */
public class DeleteSliceConfigResult extends BaseResult {
}
