/*
 * Displays a static layout titled with the channel_title string; its only interaction is the
 * top-left back icon, which closes the screen.
 */
package com.huawei.netopen.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;

public class NotSupportWifiOptimizeActivity extends UIActivity {

    /**
     * Static entry point that opens this screen with no extras, since the screen reads none.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NotSupportWifiOptimizeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.home.R.layout.activity_not_support_wifi_optimize;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();

    }

    private void initView() {
        ImageView ivTopLeft = findViewById(com.huawei.netopen.module.home.R.id.iv_top_left);
        ivTopLeft.setOnClickListener(v -> finish());
        TextView ivTopTitle = findViewById(com.huawei.netopen.module.home.R.id.iv_top_title);
        ivTopTitle.setText(com.huawei.netopen.common.R.string.channel_title);
    }
}
