/*
 * Runs when the user confirms the third-party login prompt that
 * LoginActivityV6.showWeChatLoginDialog opens. It initializes the activity analyzer and records a
 * "Login" event tagged WeChat. It then asks the provider to log in and passes the returned token
 * to LoginUtilsV3.thirdPartLogin.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.os.Bundle;

import com.huawei.netopen.common.DefaultActivityAnalyzer;
import com.huawei.netopen.common.contract.LoginProvider;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.module.login.utils.LoginUtilsV3;

class WeChatLoginConfirmCallback extends AppCommonDialog.OnClickResultCallback {

    final LoginActivityV6 activity;

    final LoginProvider provider;

    WeChatLoginConfirmCallback(final LoginActivityV6 v, final LoginProvider loginProvider) {
        activity = v;
        provider = loginProvider;
    }

    @Override
    public void confirm() {
        DefaultActivityAnalyzer.getInstance().init(activity);
        Bundle bundle = new Bundle();
        bundle.putString("LoginType", "WeChat");
        BaseApplication.getInstance().recordEvent("Login", bundle);

        // The token result is chained to ThirdPartyLoginCallback, whose success path ends in the
        // activity's onLoginInfoReceived.
        provider.login(activity, token -> LoginUtilsV3.thirdPartLogin(activity,
            token,
            "4",
            new ThirdPartyLoginCallback(this)));
    }
}
