/*
 * Wraps a click listener and forwards a click only when more than DEFAULT_CLICK_INTERVAL ms have
 * passed since the last forwarded one.
 */
package com.huawei.netopen.common.view;

import android.view.View;

/**
 * 防止短时间内重复点击代理
 *
 */
public class OnClickListenerDelegate implements View.OnClickListener {
    public static final long DEFAULT_CLICK_INTERVAL = 1000;

    private long lastClickTime;

    private final View.OnClickListener performer;

    public OnClickListenerDelegate(View.OnClickListener listener) {
        performer = listener;
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();

        if (nowTime - lastClickTime > DEFAULT_CLICK_INTERVAL) {
            performer.onClick(v);
            // Set only on forwarded clicks: clicks 800 and 1200 ms after a forwarded one are
            // dropped and passed.
            lastClickTime = nowTime;
        }
    }
}
