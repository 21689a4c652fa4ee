package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import unnamed.BaseResult;

/**
 * SetLanNativeVlanInfoResult
 */
public class SetLanNativeVlanInfoResult extends BaseResult {
}
