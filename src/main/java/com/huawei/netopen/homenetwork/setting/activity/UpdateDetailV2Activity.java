/*
 * Shows the current-version detail page: the version name with a build-code suffix in debug
 * builds, plus the release date and release notes read from string resources.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.homenetwork.R;

/**
 * 关于页面三级 当前版本
 */
public class UpdateDetailV2Activity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_detail_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ImageView backIcon = findViewById(R.id.iv_top_left_v2);

        backIcon.setOnClickListener(view -> finish());
        TextView topTitle = findViewById(R.id.tv_top_title_v2);
        topTitle.setText(getResources().getString(R.string.current_version_v6));

        TextView currentVersionText = findViewById(R.id.tv_current_version);
        TextView versionDateText = findViewById(R.id.tv_update_time);
        TextView versionDetailText = findViewById(R.id.tv_version_detail);

        String currentVersion = VersionUtil.getVersionName();
        String versionDate = getResources().getString(R.string.version_update_date);
        String versionDetail = getResources().getString(R.string.version_update_detail);
        // Example: version code 123 gives "(123)", appended after the version name only when
        // BuildConfigHelper.isDebug() is true.
        String debugVersionCode = "(" + VersionUtil.getVersionCode() + ")";
        currentVersionText.setText(getResources().getString(R.string.current_version_v2) + " " + currentVersion
            + (BuildConfigHelper.isDebug() ? debugVersionCode : ""));
        versionDateText.setText(versionDate);
        versionDetailText.setText(versionDetail);
    }

    /**
     * Replaces only the color; the caller's light status and navigation flags pass through
     * unchanged.
     */
    @Override
    protected void setStatusBar(int colorId, boolean lightStatusBar, boolean lightNavigationBar) {
        super.setStatusBar(R.color.bg_activity_gray, lightStatusBar, lightNavigationBar);
    }
}
