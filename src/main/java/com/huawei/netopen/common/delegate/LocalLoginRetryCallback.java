/*
 * Handles the result of the first ActivityUtil.localLogin attempt from goToLocalLogin and holds
 * the gateway MAC and login-screen flags needed for later steps. On failure it asks the delegate
 * to refresh the local token and passes itself to LoginActivityFallbackCallback, which reads
 * onlyPwdAuth and isPendingInit if that step also fails.
 */
package com.huawei.netopen.common.delegate;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.utils.tools.Logger;

class LocalLoginRetryCallback extends CommonCallbackUtil.CommonCallback<Boolean> {
    final LocalLoginDelegate delegate;
    final String deviceMac;
    final UIActivity activity;
    final boolean onlyPwdAuth;
    final boolean isPendingInit;

    LocalLoginRetryCallback(final LocalLoginDelegate delegate, final String deviceMac, final UIActivity activity, final boolean onlyPwdAuth, final boolean isPendingInit) {
        this.delegate = delegate;
        this.deviceMac = deviceMac;
        this.activity = activity;
        this.onlyPwdAuth = onlyPwdAuth;
        this.isPendingInit = isPendingInit;
    }

    @Override
    public void handle(Boolean result) {
        // A true result needs no further action, so the chain stops here.
        if (!result) {
            Logger.info(LocalLoginDelegate.TAG, "local login failed, start retry using refreshToken");
            delegate.refreshLocalToken(deviceMac,
                    activity,
                    new LoginActivityFallbackCallback(this));
        }
    }
}
