/*
 * Reports the result of saving the Wi-Fi timer. An error shows its message as a toast, and success
 * shows a confirmation toast and then closes the timer screen.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.entity.WifiData;
import com.huawei.netopen.common.utils.app.ToastUtil;

import unnamed.WifiSettingsRepository;

/**
 * for saving result.
 */
class SaveResultCallback implements WifiSettingsRepository.WifiDataCallback {
    private final WifiTimerSwitchActivity activity;

    SaveResultCallback(WifiTimerSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        ToastUtil.show(activity, errorMessage);
    }

    @Override
    public void onSuccess(WifiData wifi) {
        ToastUtil.show(activity, activity.getString(R.string.operate_sucess));
        // Posting finish to the main looper with a 1000 ms delay lets the success toast appear
        // before the screen closes.
        new Handler(Looper.getMainLooper()).postDelayed(activity::finish, 1000);
    }
}
