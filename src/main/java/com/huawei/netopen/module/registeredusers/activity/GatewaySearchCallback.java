/*
 * Handles each repeated gateway search that CheckGatewayRegisterStatusVtActivity schedules while
 * waiting for the gateway to come up. It applies the same readiness test as the first search but
 * without the go-register shortcut, the timer start or the dialog. A gateway that is still not
 * ready schedules another search; a ready one, or one with an empty config status, records its
 * status and starts the ONT status query. Errors also reschedule, so the loop only stops through
 * the activity's remainingSeconds check or a successful result.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.text.TextUtils;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;

class GatewaySearchCallback implements Callback<List<SearchedUserGateway>>
{
    /*package*/ final CheckGatewayRegisterStatusVtActivity activity;

    /*package*/ GatewaySearchCallback(CheckGatewayRegisterStatusVtActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handle(List<SearchedUserGateway> result)
    {
        // An empty list schedules nothing, so searching stops while the countdown keeps running to
        // its end.
        if (result.isEmpty())
        {
            return;
        }
        for (SearchedUserGateway opticalNetworkUnit : result)
        {
            if (StringUtils.isBlank(opticalNetworkUnit.getDeviceMac()))
            {
                continue;
            }
            // Updates the activity's initConfigStatus and platConnStatus fields, which the test
            // below reads.
            activity.applySearchedGateway(opticalNetworkUnit);
            if (!TextUtils.isEmpty(activity.initConfigStatus) && (!"Done".equals(activity.initConfigStatus) || !"Connected".equals(activity.platConnStatus)))
            {
                // Schedules another search after the 5-second delay, which runs only if
                // remainingSeconds is still above 0.
                activity.scheduleGatewaySearchRetry();
            }
            else
            {
                BaseApplication.getInstance().setGateWayConfigStatus(activity.initConfigStatus);
                activity.restartOntStatusQuery();
            }
            return;
        }
    }

    @Override
    public void exception(ActionException exception)
    {
        // The retry is scheduled before logging; the remainingSeconds check inside it ends the
        // loop once time is up.
        activity.scheduleGatewaySearchRetry();
        Logger.error(CheckGatewayRegisterStatusVtActivity.TAG, "searchGateway, %s, %s", exception.getErrorCode(), exception.getErrorMessage());
    }
}
