/*
 * Adapts Android's CountDownTimer to a callback interface, so callers get ticks and completion
 * without subclassing. Each timer event is forwarded unchanged to the callback given at
 * construction.
 */
package com.huawei.netopen.common.utils.tools;

import android.os.CountDownTimer;

public class CountDownTimerUtils extends CountDownTimer {
    /**
     * CountDownCallback
     *
     */
    public interface CountDownCallback {
        /**
         * onFinish
         */
        void onFinish();

        /**
         * onTick
         *
         * @param millisUntilFinished millisUntilFinished
         */
        void onTick(long millisUntilFinished);
    }

    /**
     * Must be non-null, because both timer events call it without a check.
     */
    private final CountDownCallback mCountDownCallback;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval,
                               CountDownCallback countDownCallback) {
        super(millisInFuture, countDownInterval);
        this.mCountDownCallback = countDownCallback;
    }

    @Override
    public void onFinish() {
        mCountDownCallback.onFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mCountDownCallback.onTick(millisUntilFinished);
    }
}
