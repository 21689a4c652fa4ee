/*
 * Handles the result of the local login started from the go-to-local-login dialog. A false result
 * calls refreshLocalToken with the caller's callback, which then receives either false or the
 * outcome of a second login attempt. A true result is not passed on to that callback.
 */
package com.huawei.netopen.common.delegate;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.mobile.sdk.Callback;

class LocalTokenRefreshCallback extends CommonCallbackUtil.CommonCallback<Boolean> {
    final LocalLoginDelegate delegate;
    final String deviceMac;
    final UIActivity activity;
    final Callback callback;

    @Override
    public void handle(Boolean result) {
        if (!result) {
            delegate.refreshLocalToken(deviceMac, activity, callback);
        }
    }

    LocalTokenRefreshCallback(final LocalLoginDelegate delegate, final String deviceMac, final UIActivity activity, final Callback callback) {
        this.delegate = delegate;
        this.deviceMac = deviceMac;
        this.activity = activity;
        this.callback = callback;
    }
}
