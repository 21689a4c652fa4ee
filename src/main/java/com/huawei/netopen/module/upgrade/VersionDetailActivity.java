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
        return ResourceIds.LayoutIds.activity_layout_version_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        ((ImageView) findViewById(ResourceIds.ViewIds.iv_top_left)).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(ResourceIds.ViewIds.iv_top_title)).setText(getResources().getString(
                ResourceIds.StringIds.log_update_detail));

        Intent intent = getIntent();
        // These keys must match the extras written by UpdateVerActivity.openVersionDetail. A
        // missing extra yields null, and the TextView then shows empty text.
        String versionName = intent.getStringExtra("VersionName");
        String versionDesc = intent.getStringExtra("VersionDesc");

        TextView versionTimeView = findViewById(ResourceIds.ViewIds.tv_update_time);
        TextView versionDetailView = findViewById(ResourceIds.ViewIds.tv_version_detail);
        // The version name goes into the view named for the update time.
        versionTimeView.setText(versionName);
        versionDetailView.setText(versionDesc);
    }

}
