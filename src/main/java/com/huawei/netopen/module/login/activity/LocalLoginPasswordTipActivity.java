/*
 * Password tip page: shows a fixed layout with swipe-back disabled, and its back icon closes the
 * screen by calling finish.
 */
package com.huawei.netopen.module.login.activity;

import android.os.Bundle;

import com.huawei.netopen.common.activity.UIActivity;

/**
 * 本地登录密码提示页面
 *
 */
public class LocalLoginPasswordTipActivity extends UIActivity {

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.common.R.layout.activity_local_login_pw_tip;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        findViewById(com.huawei.netopen.common.R.id.iv_back).setOnClickListener(v -> finish());
    }

}
