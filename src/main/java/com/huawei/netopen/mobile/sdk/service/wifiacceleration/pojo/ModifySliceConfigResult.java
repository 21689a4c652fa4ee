package com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo;

import unnamed.BaseResult;

/**
 * 编辑切片配置返回结果
 *
 */
public class ModifySliceConfigResult extends BaseResult {
}
