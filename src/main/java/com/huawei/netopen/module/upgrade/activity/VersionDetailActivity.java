/*
 * Shows the details of one version: a title bar whose back icon closes the screen, plus the
 * version name and description passed in the starting intent.
 */
package com.huawei.netopen.module.upgrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;

public class VersionDetailActivity extends UIActivity {

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.upgrade.R.layout.activity_layout_version_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ImageView iv_back_up = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        iv_back_up.setOnClickListener(view -> finish());

        TextView tv_title = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        tv_title.setText(getResources().getString(com.huawei.netopen.common.R.string.log_update_detail));

        Intent intent = getIntent();
        // Both extras are read by the keys VersionName and VersionDesc, which the starting code
        // must use; a missing extra comes back as null.
        String versionName = intent.getStringExtra("VersionName");
        String versionDesc = intent.getStringExtra("VersionDesc");
        // The version name is shown in the view with id tv_update_time.
        TextView version_name = findViewById(com.huawei.netopen.module.upgrade.R.id.tv_update_time);
        TextView version_desc = findViewById(com.huawei.netopen.module.upgrade.R.id.tv_version_detail);
        version_name.setText(versionName);
        version_desc.setText(versionDesc);
    }
}
