/*
 * Shows the gesture-setting screen as a step inside login. The top-left button, the finish button,
 * the skip text and the system back all complete the login from a LoginResult passed as JSON in
 * the "loginResult" extra, along with the "username" extra. Skip also records the current time
 * under SKIP_SETTING_GESTURE_TIME.
 */
package com.huawei.netopen.module.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.LoginResult;
import com.huawei.netopen.module.login.utils.LoginUtilsV3;
import com.huawei.netopen.module.mysetting.activity.GestureSettingActivity;

import unnamed.JsonParser;

public class LoginSettingGestureActivity extends GestureSettingActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        findViewById(com.huawei.netopen.common.R.id.iv_top_left)
                .setOnClickListener(new OnClickListenerDelegate(v -> loginWithSavedResult()));
        findViewById(com.huawei.netopen.module.mysetting.R.id.btn_finish)
                .setOnClickListener(new OnClickListenerDelegate(v -> loginWithSavedResult()));
        TextView textView = findViewById(com.huawei.netopen.common.R.id.tv_top_text_skip);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new OnClickListenerDelegate(v -> {
            AppSharedPreferences.setLong("SKIP_SETTING_GESTURE_TIME", System.currentTimeMillis());
            loginWithSavedResult();
        }));
    }

    @Override
    public void onBackPressed() {
        // The login is handed off and this screen finished before super.onBackPressed runs.
        loginWithSavedResult();
        super.onBackPressed();
    }

    private void loginWithSavedResult() {
        String loginUserName = getIntent().getStringExtra("username");
        // Rebuilds the LoginResult from the JSON string in the extra. The false and true arguments
        // are passed through to LoginUtilsV3.handleLogin unchanged.
        LoginResult loginResult = JsonParser.fromJson(getIntent().getStringExtra("loginResult"), LoginResult.class);
        LoginUtilsV3.handleLogin(this, loginResult, loginUserName, false, true);
        finish();
    }
}
