/*
 * Receives the result of a third-party login started from the confirm dialog. It reports the
 * result to StarFlashHelper, then passes it to the activity's onLoginInfoReceived through the
 * parent callback's activity field.
 */
package com.huawei.netopen.homenetwork.login.activity;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;

import unnamed.StarFlashHelper;

class ThirdPartyLoginCallback extends CommonCallbackUtil.CommonCallback<LoginInfo> {

    final WeChatLoginConfirmCallback parent;

    ThirdPartyLoginCallback(final WeChatLoginConfirmCallback confirmCallback) {
        parent = confirmCallback;
    }

    @Override
    public void handle(LoginInfo result) {
        StarFlashHelper.onLogin(result);
        parent.activity.onLoginInfoReceived(result);
    }
}
