/*
 * Shows a help page for the notification settings: it loads its layout, wires the back icon to
 * close the page and sets the title text.
 */
package com.huawei.netopen.module.messagepush.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;

/**
 * 消息推送帮助页面
 **/
public class MessageNotifyHelpActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.messagepush.R.layout.activity_message_help_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((ImageView) findViewById(com.huawei.netopen.common.R.id.iv_top_left_v2))
                .setOnClickListener(v -> this.finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.tv_top_title_v2)).setText(
                getResources().getString(com.huawei.netopen.module.messagepush.R.string.notify_help));
    }

    @Override
    protected void setStatusBar(int statusResId, boolean needChangeFont, boolean blackFont) {
        // Uses the gray activity background for the status bar and passes the caller's font flags
        // through unchanged.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, needChangeFont, blackFont);
    }
}
