/*
 * Reports the outcome of saving one speed limit policy back to the editor screen that started the
 * save. On success it hides the waiting screen, shows a centered toast and later closes the editor
 * with result code 1. On failure it hides the waiting screen and shows the SDK's error message,
 * and the editor stays open so the user can retry.
 */
package com.huawei.netopen.module.home.mainpage;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimitPolicy;

class SetSpeedLimitPolicyCallback implements Callback<SpeedLimitPolicy> {
    final SpeedLimitTimePeriodActicity activity;

    SetSpeedLimitPolicyCallback(final SpeedLimitTimePeriodActicity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(SpeedLimitPolicy result) {
        activity.dismissWaitingScreen();
        Logger.info(SpeedLimitTimePeriodActicity.TAG, "setSpeedLimitPolicy success");
        ToastUtil.showCenter(activity, R.string.error_0);

        // The one second delay keeps the toast visible before the editor closes. The result
        // carries no Intent data, since SpeedLimitPeriodActivity reloads on any return.
        BaseApplication.getInstance().getHandler().postDelayed(() -> {
            activity.setResult(1, null);
            activity.finish();
        }, 1000L);
    }

    @Override
    public void exception(ActionException e) {
        activity.dismissWaitingScreen();
        Logger.error(SpeedLimitTimePeriodActicity.TAG, "setSpeedLimitPolicy failed, %s",
                e.getErrorMessage());

        ToastUtil.showCenter(activity, ErrorCode.getErrorMsg(e.getErrorCode()));
    }
}
