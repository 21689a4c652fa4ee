/*
 * Carries the screen and the stripped server address from the privacy dialog; handle starts
 * saveIpServerAndLogin on that screen without looking at the Boolean it receives.
 */
package com.huawei.netopen.homenetwork.login.activity;

import com.huawei.netopen.common.contract.CommonCallbackUtil;

class PrivacyConfirmCallback extends CommonCallbackUtil.CommonCallback<Boolean> {

    final LinkHomeSettingServerIpActivity activity;

    final String serverIp;

    @Override
    public void handle(Boolean isAgree) {
        activity.saveIpServerAndLogin(serverIp);
    }

    PrivacyConfirmCallback(final LinkHomeSettingServerIpActivity activity, final String serverIp) {
        this.activity = activity;
        this.serverIp = serverIp;
    }
}
