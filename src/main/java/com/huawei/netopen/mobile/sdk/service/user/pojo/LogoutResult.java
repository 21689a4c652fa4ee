package com.huawei.netopen.mobile.sdk.service.user.pojo;

import unnamed.BaseResult;

/**
 * Declares no fields or methods of its own beyond those of BaseResult.
 */
public class LogoutResult extends BaseResult {

    public LogoutResult() {
    }
}
