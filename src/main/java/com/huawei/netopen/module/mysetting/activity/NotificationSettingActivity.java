/*
 * Shows one notification switch and saves its state per family and account. The stored flag is
 * keyed by the familyID and accountID preferences plus "isClose", and it holds the inverse of the
 * switch, so a checked switch corresponds to a stored false.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.module.mysetting.R;

/**
 * 通知设置
 *
 */
public class NotificationSettingActivity extends UIActivity {
    private void bindViews() {

        final SwitchCompat switchCompatSms = findViewById(R.id.switch_notification_setting_notice);
        // Any checked-change listener is cleared before the state is restored, and saving is done
        // from a click listener instead, which runs only on user taps and reads the state after
        // the tap has toggled it.
        switchCompatSms.setOnCheckedChangeListener(null);

        // For example, with familyID "f1" and accountID "a1" the key is "f1a1isClose", and a
        // stored true shows the switch off.
        switchCompatSms.setChecked(
                !AppSharedPreferences.isBoolean(AppSharedPreferences.getString("familyID")
                        + AppSharedPreferences.getString("accountID") + "isClose"));

        switchCompatSms.setOnClickListener((v) -> switchSmsNotification(switchCompatSms.isChecked()));
    }

    /**
     * Stores !isCheck under the same key, so turning the switch off writes true.
     */
    private void switchSmsNotification(boolean isCheck) {
        AppSharedPreferences.setBoolean(
                AppSharedPreferences.getString("familyID")
                        + AppSharedPreferences.getString("accountID") + "isClose",
                !isCheck);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        ImageView iv_top_left = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        TextView mHeadTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        mHeadTitle.setText(getResources().getString(R.string.notification_setting));
        iv_top_left.setOnClickListener((v) -> finish());
    }

    @Override
    protected void setStatusBar(int colorResource, boolean isSteepStatusBar,
                                boolean isPlaceholderStatusBar) {
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, true,
                this.isPlaceholderStatusBar);
    }
}
