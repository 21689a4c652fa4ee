/*
 * Receives each polled ONT register status for CheckGatewayRegisterStatusVtActivity. A reply is
 * passed to handleOntRegisterStatus with the MAC captured when the check was scheduled. A failure
 * is stored on the activity and another check is scheduled after the retry delay, which runs only
 * while remainingSeconds is above 0.
 */
package com.huawei.netopen.module.registeredusers.activity;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;

class OntRegisterStatusCallback implements Callback<ONTRegisterStatus>
{
    /*package*/ final CheckGatewayRegisterStatusVtActivity activity;
    /*package*/ final String ontMac;

    /*package*/ OntRegisterStatusCallback(CheckGatewayRegisterStatusVtActivity activity, final String ontMac)
    {
        this.activity = activity;
        // Keeping the MAC means the reply is handled against the gateway it was requested for, so
        // the later family lookup uses that same MAC.
        this.ontMac = ontMac;
    }

    @Override
    public void handle(ONTRegisterStatus result)
    {
        activity.handleOntRegisterStatus(result, ontMac);
    }

    @Override
    public void exception(ActionException exception)
    {
        Logger.error(CheckGatewayRegisterStatusVtActivity.TAG, "getONTRegisterStatus, %s", exception.toString());
        activity.lastException = exception;
        // Reschedules on every failure; only the countdown reaching 0 stops the loop.
        activity.scheduleOntStatusRecheck();
    }
}
