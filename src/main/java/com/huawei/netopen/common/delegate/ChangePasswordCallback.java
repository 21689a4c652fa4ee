/*
 * Receives the result of the gateway password change started by LocationPermissionCallback and
 * reads that callback's delegate, activity and login arguments. Success reruns
 * LocalLoginDelegate.localLogin with the same parameters. Failure ends the retry sequence.
 */
package com.huawei.netopen.common.delegate;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;

class ChangePasswordCallback implements GatewayPasswordService.PasswordChangeCallback {
    final LocationPermissionCallback locationCallback;

    ChangePasswordCallback(final LocationPermissionCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    @Override
    public void onFailure(String s) {
        Logger.error(LocalLoginDelegate.TAG, "changePassword failed", s);
        // Resetting the counter lets the next login attempt qualify for the forced password change
        // retry again.
        locationCallback.delegate.loginGatewayTimes = 0;
        locationCallback.activity.dismissWaitingScreen();
        ToastUtil.show(locationCallback.activity, R.string.wrong_pw);
    }

    @Override
    public void onSuccess() {
        locationCallback.delegate.localLogin(locationCallback.activity, locationCallback.param,
                locationCallback.isOnlyPwdAuth, locationCallback.mainActivityClassName);
    }
}
