/*
 * Shows a menu of speed-limit options and opens the screen for the row tapped. Each row is shown
 * only when FeatureCapability reports support: the user and period rows share one capability flag,
 * and the SSID and AP rows each have their own check. The user row also checks a second capability
 * to choose between NewUserSpeedLimitActivity and the older UserSpeedLimitActivity. Row visibility
 * is set once, from initView, so a capability change after the screen opens is not reflected.
 */
package com.huawei.netopen.module.home.mainpage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.module.home.R;

public class SpeedLimitConfigActivity extends UIActivity {
    private ImageView backButton;

    private LinearLayout periodLimitLayout;

    private LinearLayout userLimitLayout;

    private LinearLayout ssidLimitLayout;

    private LinearLayout apLimitLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_limit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setListener();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_top_left);
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(com.huawei.netopen.common.R.string.speed_limit_title);
        periodLimitLayout = findViewById(R.id.ll_period_limit);
        userLimitLayout = findViewById(R.id.ll_user_limit);
        ssidLimitLayout = findViewById(R.id.ll_ssid_limit);
        apLimitLayout = findViewById(R.id.ll_ap_limit);
        // Runs once on creation; rows hidden here cannot be tapped.
        updateLimitVisibility();
    }

    private void updateLimitVisibility() {
        boolean supportSpeedLimit = FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_USER_SPEED_LIMIT");
        userLimitLayout.setVisibility(supportSpeedLimit ? View.VISIBLE : View.GONE);
        periodLimitLayout.setVisibility(supportSpeedLimit ? View.VISIBLE : View.GONE);
        ssidLimitLayout.setVisibility(FeatureCapability.getInstance().isSupportSsidSpeedLimit() ? View.VISIBLE : View.GONE);
        apLimitLayout.setVisibility(FeatureCapability.getInstance().isSupportApSpeedLimit() ? View.VISIBLE : View.GONE);
    }

    private void setListener() {
        // Back only finishes this screen; there is nothing to save.
        backButton.setOnClickListener(v -> finish());
        periodLimitLayout.setOnClickListener(v -> SpeedLimitPeriodActivity.actionStart(SpeedLimitConfigActivity.this));
        userLimitLayout.setOnClickListener(v -> {
            // 支持智能限速，启动智能限速页面， 否则显示老的用户限速页面
            if (FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_INTELLIGENT_SPEEDLIMIT")) {
                NewUserSpeedLimitActivity.actionStart(SpeedLimitConfigActivity.this);
            } else {
                UserSpeedLimitActivity.actionStart(SpeedLimitConfigActivity.this);
            }
        });
        // The SSID and AP screens are opened through the wifi and ONT modules obtained from
        // ModuleFactory, not started directly from here.
        ssidLimitLayout.setOnClickListener(v -> {
            ModuleFactory.getWifiManagertModule().gotoSsidSpeedLimitActivity(SpeedLimitConfigActivity.this);
        });
        apLimitLayout.setOnClickListener(v -> ModuleFactory.getOntModule().gotoApSpeedLimitActivity(SpeedLimitConfigActivity.this));
    }
}
