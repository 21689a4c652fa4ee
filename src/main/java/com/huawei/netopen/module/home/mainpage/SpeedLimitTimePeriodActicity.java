/*
 * Edits one speed limit period by reusing TimePeriodSettingActivity's pickers and checks. It
 * replaces the default save, which only returns the chosen values, with a call that writes the
 * policy to the gateway stored under "mac". SetSpeedLimitPolicyCallback handles the reply and
 * closes this screen after a successful save.
 */
package com.huawei.netopen.module.home.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimitPolicy;
import com.huawei.netopen.module.home.R;

import java.util.List;

import unnamed.WeekListConverter;

public class SpeedLimitTimePeriodActicity extends TimePeriodSettingActivity {
    static final String TAG = SpeedLimitTimePeriodActicity.class.getSimpleName();

    private static final long SAVE_RESULT_DELAY_MS = 1000L;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.speed_limit_timer);
        // Shows the bottom save button instead of the title bar confirm icon. This must follow
        // super.init, which looks up both views.
        setSaveButtonMode(true);
    }

    @Override
    protected void saveTimePeriod(String startTime, String endTime, List<String> weekList,
            Intent data) {
        showWaitingScreen();
        SpeedLimitPolicy policy = new SpeedLimitPolicy();
        // The PolicyId extra is empty for a new period and holds the existing id when editing. The
        // data Intent built by the superclass is not used, because the callback sets a result
        // without data.
        policy.setPolicyId(getIntent().getStringExtra("PolicyId"));
        policy.setStartTime(startTime);
        policy.setEndTime(endTime);
        policy.setWeekList(WeekListConverter.joinWeekList(weekList));

        String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getUserSDKService().setSpeedLimitPolicy(mac, policy, new SetSpeedLimitPolicyCallback(this));
    }
}
