/*
 * Passes a successful WeChat third-party login to StarFlashHelper, then to the activity's
 * onLoginSuccess with true, so the account user name is not stored.
 */
package com.huawei.netopen.homenetwork.login.activity;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;

import unnamed.StarFlashHelper;

// Handles the result of the WeChat third-party login
class WeChatLoginResultCallback extends CommonCallbackUtil.CommonCallback<LoginInfo> {
    WeChatLoginResultCallback(WeChatLoginDialogCallback dialog){
        this.dialog = dialog;
    }
    final WeChatLoginDialogCallback dialog;

    @Override
    public void handle(LoginInfo loginInfo) {
        StarFlashHelper.onLogin(loginInfo);
        dialog.activity.onLoginSuccess(loginInfo, true);
    }
}
