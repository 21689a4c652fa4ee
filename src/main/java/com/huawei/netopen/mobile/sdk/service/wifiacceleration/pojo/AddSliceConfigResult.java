package com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 新增切片配置返回结果
 *
 */
public class AddSliceConfigResult extends BaseResult {

}
