/*
 * Handles the privacy statement dialog shown after auto-login. Refusing logs the user out and
 * returns the entry activity to its entrance through finishWelcome. Agreeing signs the statement
 * through SignedStatementService, and SignedStatementCallback then completes the login with the
 * stored loginInfo.
 */
package com.huawei.netopen.homenetwork.login.activity;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.module.login.dataservice.SignedStatementService;

class PrivacyDialogCallback extends AppCommonDialog.OnClickResultCallback {
    final ApplicationEntryActivity activity;
    final LoginInfo loginInfo;

    PrivacyDialogCallback(final ApplicationEntryActivity activity, final LoginInfo loginInfo) {
        this.activity = activity;
        this.loginInfo = loginInfo;
    }

    @Override
    public void cancel() {
        LogoutUtil.getInstance().logOut(activity);
        activity.finishWelcome();
    }

    @Override
    public void confirm() {
        SignedStatementService.getInstance()
                .signedPrivacyCallback(activity, false, new SignedStatementCallback(this));
    }
}
