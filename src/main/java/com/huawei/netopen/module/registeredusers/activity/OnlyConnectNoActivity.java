/*
 * Shows a fixed screen with two actions: back closes it, and next opens OnlyConnectErrorActivity
 * while this screen stays on the back stack. Other screens open it through launch, which needs
 * only the calling activity and passes no extras.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.module.registeredusers.R;

public class OnlyConnectNoActivity extends UIActivity {
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, OnlyConnectNoActivity.class));
    }

    private void initViews() {
        ImageView backView = findViewById(R.id.iv_top_leftbutton);
        TextView nextButton = findViewById(R.id.tv_next);

        backView.setOnClickListener(v -> finish());
        // This screen is not finished here, so pressing back on the error screen returns to it.
        nextButton.setOnClickListener(v -> startActivity(new Intent(OnlyConnectNoActivity.this, OnlyConnectErrorActivity.class)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_connect_no;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
    }

    @Override
    protected void setStatusBar(int statusColor, boolean applyStatusBarTint,
            boolean lightStatusBar) {
        // The caller's colour and tint are ignored in favour of the theme colour without tint.
        super.setStatusBar(com.huawei.netopen.common.R.color.theme_color, false, lightStatusBar);
    }
}
