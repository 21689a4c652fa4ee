/*
 * Shows a fixed prompt screen with two actions: the back button closes it, and the next button
 * opens OnlyConnectErrorActivity on top of it. Other screens can open it through the static start
 * helper.
 */
package com.huawei.netopen.homenetwork.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.module.core.activity.UIActivity;

/**
 * 只连接模式下未连接时的提示页面
 */
public class OnlyConnectNoActivity extends UIActivity {

    private void initListeners() {
        ImageView backButton = findViewById(R.id.iv_top_leftbutton);
        TextView nextButton = findViewById(R.id.tv_next);
        backButton.setOnClickListener(this::onBackClicked);
        nextButton.setOnClickListener(view -> onNextClicked(view));
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onNextClicked(View view) {
        startActivity(new Intent(this, OnlyConnectErrorActivity.class));
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OnlyConnectNoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_connect_no;
    }

    @Override
    protected void setStatusBar(int color, boolean darkFont, boolean gradient) {
        // Ignores the requested color and dark-font flag and always uses the theme color with
        // light status-bar text; only the gradient flag is passed through.
        super.setStatusBar(R.color.theme_color, false, gradient);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Listeners are attached here, in init, rather than in a constructor, because findViewById
        // needs the activity's views.
        initListeners();
    }

}
