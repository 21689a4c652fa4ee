/*
 * Confirm handler for the dialog that withdraws the privacy statement. It shows the activity's
 * waiting screen and asks the user SDK service to cancel the statement. On success it resets the
 * guided flag, stops usage analysis, logs out and opens the app guide. A failed result or an
 * exception only dismisses the waiting screen and shows a toast, so the session stays signed in.
 */
package com.huawei.netopen.module.mysetting.activity;

import com.huawei.netopen.common.DefaultActivityAnalyzer;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CancelPrivacyStatementResult;

class CancelPrivacyCallback extends AppCommonDialog.OnClickResultCallback {
    /**
     * Activity that owns the waiting screen and serves as the context for toasts, logout and
     * navigation in both callback paths.
     */
    final SafeCenterV2Activity activity;

    CancelPrivacyCallback(final SafeCenterV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        activity.showWaitingScreen();
        ModuleFactory.getUserSDKService().consumerCancelPrivacyStatement(new Callback<CancelPrivacyStatementResult>() {
            @Override
            public void handle(CancelPrivacyStatementResult cancelPrivacyStatementResult) {
                activity.dismissWaitingScreen();
                // A result that reports failure is shown as the generic connection-failed text
                // rather than its own error, and the user stays signed in.
                if (!cancelPrivacyStatementResult.isSuccess()) {
                    ToastUtil.show(activity, R.string.net_conn_failed);
                    return;
                }

                Logger.info(SafeCenterV2Activity.TAG, "Cancel usage statement, version: %s", AppSharedPreferences.getString("sign_privacy_version"));
                // These steps run only after a successful result: the guided flag is reset,
                // analysis stops, the session ends and the guide activity opens in single-task
                // mode.
                AppSharedPreferences.setBoolean("isGuided", false);
                DefaultActivityAnalyzer.getInstance().stopAnalyzer();
                LogoutUtil.getInstance().logOut(activity);
                IntentUtil.startAppGuideActivitySingleTask(activity);
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                // The exception path maps the SDK error code to a message through ErrorCode
                // instead of the fixed connection-failed text.
                ToastUtil.show(activity, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }
}
