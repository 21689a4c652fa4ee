package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * SetLanNativeVlanInfoResult
 */
public class SetLanNativeVlanInfoResult extends BaseResult {
}
