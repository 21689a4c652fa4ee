/*
 * Guide screen for WPS configuration that places its child layout inside the base activity's
 * refresh container. Pull-to-refresh loads nothing here; the listener ends the refresh at once so
 * the indicator does not stay on screen.
 */
package com.huawei.netopen.module.apconfig.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.module.apconfig.R;

/**
 * wps配置页面引导页
 */
public class WpsConfigGuideActivity extends ApConfigGuideBaseActivity {
    @Override
    public void initSubclassView() {
        RefreshScrollView refreshScrollView = findViewById(R.id.rsv_container);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.wps_config_guide_child_view, null);
        refreshScrollView.addChildView(contentView);
        refreshScrollView.setOnRefreshListener(WpsConfigGuideActivity.class.getSimpleName(), () -> refreshScrollView.onRefreshComplete());
    }
}
