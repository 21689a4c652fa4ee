/*
 * Shows a menu of speed-limit entry points and opens the matching screen for each one. init finds
 * the views, hides entries by feature capability, and then wires the click handlers. The views
 * must be found first because both later steps use the layout fields. Visibility, and the choice
 * of user-limit screen, are read from FeatureCapability, so an entry whose capability is off stays
 * hidden and cannot be tapped.
 */
package com.huawei.netopen.homenetwork.ont.speedlimitconfig;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.homenetwork.ont.speedlimitconfig.speedlimit.SpeedLimitPeriodActivity;
import com.huawei.netopen.homenetwork.ont.speedlimitconfig.userspeedlimit.NewUserSpeedLimitActivity;
import com.huawei.netopen.homenetwork.ont.speedlimitconfig.userspeedlimit.UserSpeedLimitActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.ssidlimitspeed.SsidLimitSpeedActivity;
import com.huawei.netopen.homenetwork.ontmanage.apspeedlimit.ui.ApSpeedLimitActivity;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;

/**
 * 限速配置界面
 */
public class SpeedLimitConfigActivity extends UIActivity {
    private ImageView backButton;

    private LinearLayout periodLimitLayout;

    private LinearLayout userLimitLayout;

    private LinearLayout ssidLimitLayout;

    private LinearLayout apLimitLayout;

    /**
     * Looks up the back button and the four entry rows and sets the title. updateLimitVisibility
     * runs last because it dereferences the row fields assigned here.
     */
    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        final TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.speed_limit_title);

        periodLimitLayout = findViewById(R.id.ll_period_limit);
        userLimitLayout = findViewById(R.id.ll_user_limit);
        ssidLimitLayout = findViewById(R.id.ll_ssid_limit);
        apLimitLayout = findViewById(R.id.ll_ap_limit);
        updateLimitVisibility();
    }

    private void onBackClick(final View view) {
        finish();
    }

    private void onPeriodLimitClick(final View view) {
        SpeedLimitPeriodActivity.start(this);
    }

    /**
     * Picks the screen at click time, not at startup. If SUPPORT_INTELLIGENT_SPEEDLIMIT is
     * supported, NewUserSpeedLimitActivity opens; otherwise UserSpeedLimitActivity opens.
     */
    private void onUserLimitClick(final View view) {
        if (FeatureCapability.getInstance().isFeatureSupported("SUPPORT_INTELLIGENT_SPEEDLIMIT")) {
            NewUserSpeedLimitActivity.start(this);
        } else {
            UserSpeedLimitActivity.start(this);
        }
    }

    private void onSsidLimitClick(final View view) {
        SsidLimitSpeedActivity.start(this);
    }

    private void onApLimitClick(final View view) {
        ApSpeedLimitActivity.start(this);
    }

    /**
     * The period and user rows share one flag, SUPPORT_USER_SPEED_LIMIT, so they are always shown
     * or hidden together. The SSID and AP rows each follow their own capability check. Hidden rows
     * use GONE, so they take no space in the layout.
     */
    private void updateLimitVisibility() {
        boolean userLimitEnable = FeatureCapability.getInstance().isFeatureSupported("SUPPORT_USER_SPEED_LIMIT");
        userLimitLayout.setVisibility(userLimitEnable ? View.VISIBLE : View.GONE);
        periodLimitLayout.setVisibility(userLimitEnable ? View.VISIBLE : View.GONE);
        ssidLimitLayout.setVisibility(FeatureCapability.getInstance().isSsidSpeedLimitSupported() ? View.VISIBLE : View.GONE);
        apLimitLayout.setVisibility(!FeatureCapability.getInstance().isApSpeedLimitSupported() ? View.GONE : View.VISIBLE);

    }

    private void setClickListeners() {
        backButton.setOnClickListener(this::onBackClick);
        periodLimitLayout.setOnClickListener(this::onPeriodLimitClick);
        userLimitLayout.setOnClickListener(this::onUserLimitClick);
        ssidLimitLayout.setOnClickListener(this::onSsidLimitClick);
        apLimitLayout.setOnClickListener(this::onApLimitClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_limit;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        initViews();
        setClickListeners();
    }
}
