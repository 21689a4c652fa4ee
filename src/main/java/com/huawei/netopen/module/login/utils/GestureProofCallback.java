/*
 * Receives the proof that gesture setup needs and picks the next step after login. A non-empty
 * proof starts a gesture strategy query, handled by GestureStrategyCallback, which reads this
 * object's activity, result and account fields. A null or empty proof, or a failed request,
 * finishes login through LoginUtilsV3.handleLogin without skipping gestures and with the guide
 * shown.
 */
package com.huawei.netopen.module.login.utils;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.LoginResult;

class GestureProofCallback implements Callback<String>{
    final UIActivity activity;
    final LoginResult result;
    final String account;

    GestureProofCallback(UIActivity activity, LoginResult result, String account) {
        this.activity = activity;
        this.result = result;
        this.account = account;
    }

    @Override
    public void handle(String proof) {
        if (proof == null || proof.isEmpty()) {
            LoginUtilsV3.handleLogin(activity, result, account, false, true);
            return;
        }
        ModuleFactory.getMaintenanceSDKService()
                .queryGestureStrategy(new GestureStrategyCallback(this, proof));
    }

    @Override
    public void exception(ActionException e) {
        Logger.error(LoginUtilsV3.TAG, "failed to get proof", e);
        LoginUtilsV3.handleLogin(activity, result, account, false, true);
    }
}
