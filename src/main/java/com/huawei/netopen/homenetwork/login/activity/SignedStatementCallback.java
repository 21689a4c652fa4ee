/*
 * Completes the login once the privacy statement is signed: on a result it logs the gateway count
 * and calls finishLogin on the activity held by the PrivacyDialogCallback, reusing that callback's
 * loginInfo. The result object itself is not read.
 */
package com.huawei.netopen.homenetwork.login.activity;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;

class SignedStatementCallback extends CommonCallbackUtil.CommonCallback<SignedStatementResult> {
    final PrivacyDialogCallback privacyCallback;

    SignedStatementCallback(final PrivacyDialogCallback privacyCallback) {
        this.privacyCallback = privacyCallback;
    }

    @Override
    public void handle(SignedStatementResult signedStatementResult) {
        Logger.info(ApplicationEntryActivity.TAG, "showPrivacyDialog gatewayList size = %d ",
                privacyCallback.loginInfo.getGatewayInfoList().size());
        privacyCallback.activity.finishLogin(privacyCallback.loginInfo);
    }
}
