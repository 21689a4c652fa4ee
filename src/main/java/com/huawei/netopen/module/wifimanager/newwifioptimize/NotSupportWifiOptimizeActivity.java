/*
 * A screen with only a back button and a channel title. It is opened through actionStart and its
 * base class calls init.
 */
package com.huawei.netopen.module.wifimanager.newwifioptimize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;

/**
 * 无信道参数优化页面
 */
public class NotSupportWifiOptimizeActivity extends UIActivity {
    /**
     * Starts this screen from the given context with no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NotSupportWifiOptimizeActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        // The top-left icon closes this screen.
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.common.R.string.channel_title);
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.wifimanager.R.layout.activity_not_support_wifi_optimize;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Wires the header views once the layout is in place.
        initView();
    }

}
