/*
 * Result of a password change that adds to BaseResult a flag telling whether the user must log in
 * again.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 修改密码结果
 */
public class ModifyPasswordResult extends BaseResult {
    /**
     * 是否需要重新登录
     */
    boolean isNeedLogin;

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }
}
