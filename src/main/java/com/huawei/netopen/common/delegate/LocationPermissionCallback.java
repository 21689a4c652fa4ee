/*
 * Receives the outcome of the location permission check started by localLoginByForcePwChange and
 * keeps the original login arguments for the retry. If permission is granted, it changes the
 * password on the gateway at the current network's gateway IP, and ChangePasswordCallback reads
 * these fields to call localLogin again. Refusal ends the retry sequence.
 */
package com.huawei.netopen.common.delegate;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.WifiHelper;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;

class LocationPermissionCallback extends PermissionPresenter.CommonPermissionCallback {
    final LocalLoginDelegate delegate;
    final UIActivity activity;
    final LoginGatewayParam param;
    final boolean isOnlyPwdAuth;
    final String mainActivityClassName;

    LocationPermissionCallback(final LocalLoginDelegate delegate, final UIActivity activity,
            final LoginGatewayParam param, final boolean isOnlyPwdAuth, final String mainActivityClassName) {
        this.delegate = delegate;
        this.activity = activity;
        this.param = param;
        this.isOnlyPwdAuth = isOnlyPwdAuth;
        this.mainActivityClassName = mainActivityClassName;
    }

    @Override
    public void accept() {
        // Shown again because localLoginByForcePwChange dismissed the waiting screen before the
        // permission check.
        activity.showWaitingScreen();
        String gatewayIp = WifiHelper.getGatewayIp(activity);
        GatewayPasswordService.getInstance().changePassword(gatewayIp, param.getGatewayAdminPassword(),
                param.getGatewayAdminPassword(), new ChangePasswordCallback(this));
    }

    @Override
    public void refused() {
        // Resetting the counter lets a later login attempt qualify for this retry again; the
        // waiting screen is already dismissed at this point.
        delegate.loginGatewayTimes = 0;
        ToastUtil.show(activity, R.string.wrong_pw);
    }
}
