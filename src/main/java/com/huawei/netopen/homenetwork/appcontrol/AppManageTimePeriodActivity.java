/*
 * Reuses the time-period settings screen for app management, setting its own title and calling
 * updateButtons(true) after the base setup.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.homenetwork.controlv2.TimePeriodSettingActivity;

public class AppManageTimePeriodActivity extends TimePeriodSettingActivity
{
    @Override
    protected void init(Bundle savedInstanceState)
    {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.app_manage_period_title);
        updateButtons(true);
    }
}
