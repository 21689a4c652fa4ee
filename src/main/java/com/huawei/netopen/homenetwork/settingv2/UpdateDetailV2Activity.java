/*
 * Shows the current version name together with a release date and release notes taken from string
 * resources, and the back arrow finishes the screen.
 */
package com.huawei.netopen.homenetwork.settingv2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.utils.app.VersionUtil;

/**
 * 版本更新详情界面
 *
 */
public class UpdateDetailV2Activity extends UIActivity {

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_detail_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ImageView backButton = findViewById(R.id.iv_top_left_v2);
        backButton.setOnClickListener(this::onBackClick);
        TextView titleTextView = findViewById(R.id.tv_top_title_v2);
        titleTextView.setText(getResources().getString(R.string.current_version_v6));
        TextView versionNumView = findViewById(R.id.tv_current_version);
        TextView versionDateView = findViewById(R.id.tv_update_time);
        TextView versionDetailView = findViewById(R.id.tv_version_detail);
        String versionNum = VersionUtil.getVersionName();
        // The date and notes are fixed resource strings, not read from the installed package.
        String versionDate = getResources().getString(R.string.version_update_date);
        String versionDetail = getResources().getString(R.string.version_update_detail);

        // The label and the version name are joined with a single space.
        versionNumView.setText(getResources().getString(R.string.current_version_v2) + " " + versionNum);
        versionDateView.setText(versionDate);
        versionDetailView.setText(versionDetail);

    }
}
