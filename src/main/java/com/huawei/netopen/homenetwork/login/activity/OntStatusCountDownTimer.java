/*
 * Bounds the wait for gateway registration on the activity's behalf. Each tick lowers the
 * activity's ontStatusCountdown, which the polling loop checks. When the timer finishes, the count
 * is zeroed to stop further polls and the screen fails with the timeout code after its usual
 * two-second delay.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.os.CountDownTimer;

import com.huawei.netopen.common.entity.BindGatewayFailedTypeEnum;
import com.huawei.netopen.common.utils.tools.Logger;

class OntStatusCountDownTimer extends CountDownTimer {
    final BindGatewayDialogActivity activity;

    OntStatusCountDownTimer(BindGatewayDialogActivity activity, long duration, long interval) {
        super(duration, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        // Starts from duration / interval set by startCountDownTimer; for example, 30 ticks over
        // 30 s.
        activity.ontStatusCountdown--;
    }

    @Override
    public void onFinish() {
        // Zeroed here in case fewer ticks than expected fired, so no scheduled query runs after
        // the timeout.
        activity.ontStatusCountdown = 0;
        // Posted to the UI thread so that failedType is set and finishWithResult is queued there.
        activity.runOnUiThread(() -> {
            Logger.error(BindGatewayDialogActivity.TAG, "query ont register status after 30s failed.");
            activity.failedType = BindGatewayFailedTypeEnum.QUERY_ONT_CONNECT_STATUS_FAILED;
            activity.finishWithResult(BindGatewayDialogActivity.QUERY_ONT_TIMEOUT_CODE);
        });
    }
}
