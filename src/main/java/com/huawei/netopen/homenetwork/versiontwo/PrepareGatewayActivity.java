/*
 * Shows a gateway preparation screen with swipe-back turned off and clears the application's
 * gateway-guide flag. It keeps the incoming "replace" string extra so the next button can pass it
 * unchanged to OnlyConnectErrorActivity, while the back and close buttons both just finish this
 * screen.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.module.registeredusers.activity.OnlyConnectErrorActivity;
import com.huawei.netopen.module.core.activity.UIActivity;

/**
 * 准备网关页面
 */
public class PrepareGatewayActivity extends UIActivity {
    /**
     * Read from the launching intent in init and null when that extra is absent; it is forwarded
     * as-is under the same "replace" key.
     */
    private String replaceExtra;

    private void initListeners() {
        ImageView leftButton = findViewById(R.id.iv_top_leftbutton);
        TextView nextButton = findViewById(R.id.tv_next);
        TextView backButton = findViewById(R.id.tv_pre);
        backButton.setOnClickListener(this::onBackClicked);
        leftButton.setOnClickListener(this::onCloseClicked);
        nextButton.setOnClickListener(this::onNextClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onNextClicked(View view) {
        Intent intent = new Intent(this, OnlyConnectErrorActivity.class);
        intent.putExtra("replace", replaceExtra);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prepare_gateway;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 禁止侧滑返回
        setSwipeBackEnable(false);
        // Cleared every time the screen is initialised, before any listener is attached.
        BaseApplication.getInstance().setNeedShowGatewayGuide(false);
        Intent intent = getIntent();
        replaceExtra = intent.getStringExtra("replace");
        initListeners();
    }

    @Override
    protected void setStatusBar(int barStyle, boolean isTitleTopMargin, boolean isTitleButtonTopMargin) {
        // The incoming bar style and title-top-margin flag are ignored: the theme colour and false
        // are always passed to the base class.
        super.setStatusBar(R.color.theme_color, false, isTitleButtonTopMargin);
    }
}
