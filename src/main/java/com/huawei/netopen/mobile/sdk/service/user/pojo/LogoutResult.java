/*
 * Represents a logout outcome, adding no state beyond BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class LogoutResult extends BaseResult {

    public LogoutResult() {
    }
}
