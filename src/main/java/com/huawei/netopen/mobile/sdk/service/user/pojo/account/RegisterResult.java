package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;

/**
 * Outcome of registering an account: the login info the cloud returns for it.
 */
public class RegisterResult extends BaseResult {
    private LoginInfo loginInfo;

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
}
