/*
 * Static screen showing the installed version name plus a release date and notes taken from string
 * resources. The date and notes change only with the resources, not with any fetched data.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.module.mysetting.R;

/**
 * Version update detail Activity
 */
public class UpdateDetailActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_detail;
    }

    @Override
    protected void init(Bundle bundle) {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(getResources().getString(com.huawei.netopen.common.R.string.log_update_detail));

        TextView tvVersion = findViewById(R.id.tv_update_version);
        TextView tvTime = findViewById(R.id.tv_update_time);
        TextView tvDetail = findViewById(R.id.tv_version_detail);

        String appVersionName = VersionUtil.getVersionName();
        String versionDate = getResources().getString(com.huawei.netopen.common.R.string.version_update_date);
        String versionDetailTxt = getResources().getString(com.huawei.netopen.common.R.string.version_update_detail);

        // The version line is the title_update1 label, a space, and the name from VersionUtil, so
        // label L and name N give "L N".
        tvVersion.setText(getResources().getString(com.huawei.netopen.common.R.string.title_update1) + " " + appVersionName);
        tvTime.setText(versionDate);
        tvDetail.setText(versionDetailTxt);
    }
}
