/*
 * Displays a fixed layout under the channel title string, with a top-left back arrow that closes
 * the activity. start() launches it with a plain intent, and the base class calls init() to wire
 * the views.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.module.core.activity.UIActivity;

public class NotSupportWifiOptimizeActivity extends UIActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, NotSupportWifiOptimizeActivity.class));
    }

    private void initViews() {
        // The back arrow only finishes this activity and returns no result.
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        TextView tvTopTitle = findViewById(R.id.iv_top_title);
        tvTopTitle.setText(R.string.channel_title);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_support_wifi_optimize;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }
}
