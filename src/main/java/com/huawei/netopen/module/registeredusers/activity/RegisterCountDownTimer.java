/*
 * Drives the registration window for CheckGatewayRegisterStatusVtActivity. Each one-second tick
 * updates the dialog and decrements the shared remainingSeconds. The finish zeroes it, which stops
 * both retry loops, and then reports the failure on screen.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.os.CountDownTimer;

import com.huawei.netopen.module.registeredusers.R;

class RegisterCountDownTimer extends CountDownTimer
{
    /*package*/ final CheckGatewayRegisterStatusVtActivity activity;

    RegisterCountDownTimer(CheckGatewayRegisterStatusVtActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish()
    {
        // Setting 0 makes both scheduled retries skip their query and stops showRegisteringDialog
        // from reopening the dialog.
        activity.remainingSeconds = 0;
        activity.dismissRegisterDialog();
        // The description text and error dialog are posted with runOnUiThread so they are applied
        // on the main thread.
        activity.runOnUiThread(() -> {
            activity.descriptionView.setText(activity.getString(R.string.register_gateway_failed_tips));
            activity.showGatewayErrorDialog();
        });
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Seconds shown are truncated, for example 119500 ms left shows "119".
        activity.updateCountDownDialog(String.valueOf(millisUntilFinished / 1000));
        activity.remainingSeconds--;
    }
}
