/*
 * Shows a static help screen whose title is set at startup and whose top-left control closes the
 * activity.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.module.core.activity.UIActivity;

public class DisableNetwrokConfigActivity extends UIActivity
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_disable_network_config;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // The back control only calls finish, so no result is returned to the caller.
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(getString(R.string.help_can_not_network_setting));
    }

    private void onBackClick(View v)
    {
        finish();
    }
}
