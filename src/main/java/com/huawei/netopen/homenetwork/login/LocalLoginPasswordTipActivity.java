/*
 * Shows the local-login password explanation screen with swipe-back turned off. The back icon
 * finishes the activity.
 */
package com.huawei.netopen.homenetwork.login;

import android.os.Bundle;
import android.view.View;

import com.huawei.netopen.R;
import com.huawei.netopen.module.core.activity.UIActivity;

/**
 * 本地登陆密码说明界面
 */
public class LocalLoginPasswordTipActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_login_pw_tip;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }
}
