/*
 * Handles each polled register-status query. A result goes back to the activity's
 * handleOntRegisterStatus with the same MAC. An error is stored as lastException and another query
 * is scheduled, so a failed poll does not end the wait; the countdown timer bounds it.
 */
package com.huawei.netopen.homenetwork.login.activity;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;

class OntStatusCallback implements Callback<ONTRegisterStatus> {
    final BindGatewayDialogActivity activity;

    final String mac;

    OntStatusCallback(BindGatewayDialogActivity activity, String mac) {
        this.activity = activity;
        this.mac = mac;
    }

    @Override
    public void handle(ONTRegisterStatus ontRegisterStatus) {
        // The MAC given at creation is reused, so each poll in a chain refers to the same gateway.
        activity.handleOntRegisterStatus(ontRegisterStatus, mac);
    }

    @Override
    public void exception(ActionException e) {
        Logger.error(BindGatewayDialogActivity.TAG, "getONTRegisterStatus, %s", e.toString());
        activity.lastException = e;
        // Retries keep going until the countdown reaches zero, since scheduleOntStatusQuery checks
        // it after its sleep.
        activity.scheduleOntStatusQuery();
    }
}
