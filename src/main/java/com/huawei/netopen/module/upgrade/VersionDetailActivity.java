/*
 * Displays the version name and description passed in by UpdateVerActivity under the extras
 * "VersionName" and "VersionDesc", with a back arrow that closes the screen.
 */
package com.huawei.netopen.module.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.module.core.activity.UIActivity;

public class VersionDetailActivity extends UIActivity
{
    private void onBackClick(View view)
    {
        finish();
    }

    @Override
    protected int getLayoutId()
    {
        return com.huawei.linkhome.R.layout.activity_layout_version_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        ((ImageView) findViewById(com.huawei.linkhome.R.id.iv_top_left)).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(com.huawei.linkhome.R.id.iv_top_title)).setText(getResources().getString(
                com.huawei.linkhome.R.string.log_update_detail));

        Intent intent = getIntent();
        String versionName = intent.getStringExtra("VersionName");
        String versionDesc = intent.getStringExtra("VersionDesc");

        TextView versionTimeView = findViewById(com.huawei.linkhome.R.id.tv_update_time);
        TextView versionDetailView = findViewById(com.huawei.linkhome.R.id.tv_version_detail);
        // The version name goes into the tv_update_time view. If an extra is absent,
        // getStringExtra returns null.
        versionTimeView.setText(versionName);
        versionDetailView.setText(versionDesc);
    }

}
