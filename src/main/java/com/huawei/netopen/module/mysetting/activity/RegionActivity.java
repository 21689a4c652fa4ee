/*
 * Shows the current region name from AreaUtil and the server address stored under the SERVERIP
 * preference key, with a back arrow that finishes the screen. The status bar always gets the gray
 * v3 background and a light status bar, whatever the caller passes; only the navigation-bar flag
 * is kept.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.app.AreaUtil;

public class RegionActivity extends UIActivity {

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.mysetting.R.layout.activity_region;
    }

    @Override
    protected void init(Bundle savedInstance) {
        ((TextView)findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.module.mysetting.R.string.region);
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());

        ((TextView)findViewById(com.huawei.netopen.module.mysetting.R.id.tv_region)).setText(AreaUtil.getAreaName(this));
        ((TextView)findViewById(com.huawei.netopen.module.mysetting.R.id.tv_address))
                .setText(AppSharedPreferences.getString("SERVERIP"));
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isLightStatusBar, boolean isLightNavBar) {
        super.setStatusBar(com.huawei.netopen.common.R.color.activity_gray_bg_v3, true, isLightNavBar);
    }
}
