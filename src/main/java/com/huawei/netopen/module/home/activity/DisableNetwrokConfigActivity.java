/*
 * Help screen for when the network cannot be reached: it inflates its layout, puts the help string
 * in the shared title bar and closes when the top-left button is tapped.
 */
package com.huawei.netopen.module.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.module.home.R;

/**
 * 无法联网的帮助页
 */
public class DisableNetwrokConfigActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_disable_network_config;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        findViewById(R.id.iv_top_left).setOnClickListener(view -> finish());
        TextView titleText = findViewById(R.id.iv_top_title);
        titleText.setText(getString(com.huawei.netopen.common.R.string.help_can_not_network_setting));
    }
}
