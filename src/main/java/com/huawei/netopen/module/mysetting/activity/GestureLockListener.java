/*
 * Reacts to the lock layout's pattern events while a gesture password is set up, updating the
 * owning activity's hint text and scheduling pattern resets on its handler. A first drawing that
 * skips a point is rejected, a matching confirmation is handed to the activity for submission, and
 * a mismatch or too-short pattern shows an error hint before a delayed reset. All state lives in
 * the activity, whose package-visible views this class drives.
 */
package com.huawei.netopen.module.mysetting.activity;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.adapter.GestureLockLayout;

import java.util.List;

/**
 * 手势密码输入监听
 *
 */
class GestureLockListener implements GestureLockLayout.OnLockResetListener {
    final GestureSettingActivity activity;

    GestureLockListener(final GestureSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstPatternDrawn(final List<Integer> pointList) {
        // A first pattern that jumps over an unvisited middle point is refused: the error hint
        // shows and the pattern is cleared after 1500 ms.
        if (activity.hasJumpOverPoint(pointList)) {
            activity.hintView.setTextColor(activity.getResources().getColor(R.color.viewfinder_laser));
            activity.hintView.setText(
                    com.huawei.netopen.module.mysetting.R.string.gesture_login_set_failed_point_jump);
            activity.handler.postDelayed(() -> activity.lockLayout.clearPattern(), 1500);
        } else {
            activity.hintView.setTextColor(activity.getResources().getColor(R.color.result_view));
            activity.hintView.setText(com.huawei.netopen.module.mysetting.R.string.gesture_set_again_tip);
            activity.resetPatternDelayed(500);
        }
    }

    @Override
    public void onPatternConfirmed(final boolean isSuccess, final List<Integer> pointList) {
        if (isSuccess) {
            activity.submitGesture(pointList);
        } else {
            activity.hintView.setTextColor(activity.getResources().getColor(R.color.viewfinder_laser));
            activity.hintView.setText(com.huawei.netopen.module.mysetting.R.string.gesture_set_no_match_tip);

            // Reset and clear are queued with the same 1500 ms delay and run on the handler in
            // posting order, reset first.
            activity.resetPatternDelayed(1500);
            activity.handler.postDelayed(() -> activity.lockLayout.clearPattern(), 1500);
        }
    }

    @Override
    public void onPatternTooShort(final int currentLength, final int minLength) {
        activity.hintView.setTextColor(activity.getResources().getColor(R.color.viewfinder_laser));
        // Reads the minimum from MIN_LENGTH_EXTRA with default 4, the same source initViews passes
        // to setMinCount, so the hint matches the enforced limit.
        activity.hintView.setText(String.format(
                activity.getString(com.huawei.netopen.module.mysetting.R.string.gesture_pwd_length_tip),
                String.valueOf(
                        activity.getIntent().getIntExtra(GestureSettingActivity.MIN_LENGTH_EXTRA, 4))));
        activity.resetPatternDelayed(500);
    }
}
