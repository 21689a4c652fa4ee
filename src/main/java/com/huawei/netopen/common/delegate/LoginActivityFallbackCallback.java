/*
 * Last step of the goToLocalLogin chain: when the token refresh, or the login after it, reports
 * false, it opens the local login screen with the retry callback's onlyPwdAuth and isPendingInit
 * flags.
 */
package com.huawei.netopen.common.delegate;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;

class LoginActivityFallbackCallback extends CommonCallbackUtil.CommonCallback<Boolean> {
    final LocalLoginRetryCallback retry;

    @Override
    public void handle(Boolean result) {
        if (!result) {
            IntentUtil.goLocalLoginActivity(retry.activity, retry.onlyPwdAuth, retry.isPendingInit);
        }
    }

    LoginActivityFallbackCallback(final LocalLoginRetryCallback retry) {
        this.retry = retry;
    }
}
