/*
 * Shows a static help page for the provisioning guide, sets its title and closes itself from the
 * top-left button; GuideActivity opens it from its help icon.
 */
package com.huawei.netopen.module.tools.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.module.tools.R;

@SuppressLint("Registered")
public class HelpActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_begin_help;
    }

    private void initView() {
        TextView headTitle = findViewById(R.id.iv_top_title);
        headTitle.setText(R.string.provisoning_guide_help_title);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }
}
