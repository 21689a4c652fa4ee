package com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 编辑切片配置返回结果
 *
 */
public class ModifySliceConfigResult extends BaseResult {
}
