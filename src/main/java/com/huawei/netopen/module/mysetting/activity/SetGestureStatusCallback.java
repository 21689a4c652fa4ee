/*
 * Receives the result of the gesture password request sent by GestureSettingActivity.submitGesture
 * and updates that activity's views. On success it hides the skip text, shows the success hint,
 * image and finish button, disables the lock layout and stores "supportGestureStatus" as true. On
 * failure it shows an error toast, logs the exception, clears the pattern after 1500 ms and
 * restores the first-drawing hint.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.view.View;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 手势密码设置回调
 *
 */
class SetGestureStatusCallback implements Callback<BaseResult> {
    final GestureSettingActivity activity;

    SetGestureStatusCallback(final GestureSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(BaseResult result) {
        activity.findViewById(R.id.tv_top_text_skip).setVisibility(View.GONE);
        activity.dismissWaitingScreen();
        activity.hintView.setTextColor(activity.getResources().getColor(R.color.result_view));
        activity.hintView.setText(com.huawei.netopen.module.mysetting.R.string.gesture_psd_set_success);
        activity.successImage.setVisibility(View.VISIBLE);
        activity.finishButton.setVisibility(View.VISIBLE);

        activity.lockLayout.setEnabled(false);

        // Stored only on success; a failure leaves this preference unchanged.
        AppSharedPreferences.setBoolean("supportGestureStatus", true);
    }

    @Override
    public void exception(ActionException exception) {
        activity.dismissWaitingScreen();
        ToastUtil.show(activity, ErrorCode.getErrorMsg(exception.getErrorCode()));
        Logger.error(GestureSettingActivity.TAG, "setGestureStatus exception: %s", exception.toString());
        // Posted on the activity's shared handler, so onDestroy cancels the clear if the screen
        // closes first.
        activity.handler.postDelayed(() -> activity.lockLayout.clearPattern(), 1500);
        activity.hintView.setTextColor(activity.getResources().getColor(R.color.result_view));
        activity.hintView.setText(com.huawei.netopen.module.mysetting.R.string.gesture_setting_first_tip);
    }
}
