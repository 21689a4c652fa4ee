/*
 * Reuses the time-period editor to save one speed-limit policy to the device. The start time, end
 * time and chosen weeks from the base screen are packed into a SpeedLimitPolicy, together with the
 * PolicyId extra from the launching intent (empty for a new policy). The policy is then sent with
 * the MAC address stored under "mac". After a successful save a toast is shown and the screen
 * closes with result code 1 after a one-second delay; a failure shows the error and keeps the
 * screen open for another try.
 */
package com.huawei.netopen.homenetwork.ont.speedlimitconfig.speedlimit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import android.os.Handler;
import android.os.Looper;
import com.huawei.netopen.homenetwork.controlv2.TimePeriodSettingActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimitPolicy;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.List;

import unnamed.PreferenceStore;
import unnamed.WeekListConverter;

/**
 * 限速时间编辑
 */
public class SpeedLimitTimePeriodActicity extends TimePeriodSettingActivity {
    private static final String TAG = SpeedLimitTimePeriodActicity.class.getSimpleName();

    private static final long DELAY_MS = 1000L;

    @Override
    protected void init(Bundle savedInstanceState) {
        // super.init runs first, so the title and button state set here apply on top of the base
        // screen's setup.
        super.init(savedInstanceState);
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.speed_limit_timer);
        updateButtons(true);
    }

    @Override
    protected void finishWithResult(String startTime, String endTime, List<String> weeks, Intent intent) {
        // The waiting screen is dismissed in both callbacks before any toast appears.
        showWaitingScreen();
        SpeedLimitPolicy policy = new SpeedLimitPolicy();
        policy.setPolicyId(getIntent().getStringExtra("PolicyId"));
        policy.setStartTime(startTime);
        policy.setEndTime(endTime);
        // Converts the edited weeks back with WeekListConverter.joinWeekList, the counterpart of the
        // formatting applied when the list was shown.
        policy.setWeekList(WeekListConverter.joinWeekList(weeks));

        final String deviceMac = PreferenceStore.getString("mac");
        ModuleFactory.getUserSDKService().setSpeedLimitPolicy(deviceMac, policy, new Callback<SpeedLimitPolicy>() {
            @Override
            public void handle(final SpeedLimitPolicy ret) {
                dismissWaitingScreen();
                Logger.info(TAG, "setSpeedLimitPolicy success");
                ToastUtil.showCenter(SpeedLimitTimePeriodActicity.this, R.string.error_0);
                // Posting to the main looper with DELAY_MS of 1000 ms lets the success toast stay
                // visible before the screen finishes.
                new Handler(Looper.getMainLooper()).postDelayed(this::closeWithResult, DELAY_MS);
            }

            @Override
            public void exception(final ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "setSpeedLimitPolicy failed, %s", e.getErrorMessage());
                ToastUtil.showCenter(SpeedLimitTimePeriodActicity.this,
                        ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }

            private void closeWithResult() {
                // The list screen re-queries in onActivityResult without checking this code or the
                // null data.
                setResult(1, null);
                SpeedLimitTimePeriodActicity.this.finish();
            }
        });

    }
}
