/*
 * Displays the version name and description passed as "VersionName" and "VersionDesc" extras by
 * UpdateVerActivity, under a black title, with a back button that finishes the screen.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;

public class VersionDetailActivity extends UIActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {

        ImageView backImage = findViewById(R.id.iv_top_white_leftbutton);
        // Tapping the back image ends this screen; the right top-bar button is hidden.
        backImage.setOnClickListener(this::onBackClick);
        findViewById(R.id.iv_top_white_rightfirstbutton).setVisibility(View.GONE);

        TextView title = findViewById(R.id.tv_topwhite_centertitle);
        title.setText(getResources().getString(R.string.log_update_detail));
        title.setTextColor(Color.BLACK);

        Intent iVersionDetail = getIntent();
        String VersionName = iVersionDetail.getStringExtra("VersionName");
        String VersionDesc = iVersionDetail.getStringExtra("VersionDesc");
        TextView update_time = findViewById(R.id.tv_update_time);
        TextView version_detail = findViewById(R.id.tv_version_detail);
        // The version name goes into the view with id tv_update_time, and the description into
        // tv_version_detail.
        update_time.setText(VersionName);
        version_detail.setText(VersionDesc);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_version_detail;
    }

    private void onBackClick(View view) {
        finish();
    }
}
