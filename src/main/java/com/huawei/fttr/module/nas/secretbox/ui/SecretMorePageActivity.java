package com.huawei.fttr.module.nas.secretbox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.appservice.H5pluginComponent.UIActivity;

import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

/**
 * The secret box's more page: change the password, change the security questions, or leave the
 * box. Leaving replies RESULT_OK with code 99, on which the secret box page closes.
 */
public class SecretMorePageActivity extends UIActivity {
    public static final int CODE_EXIT_SECRET = 99;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        hideStatusBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_secret_more_page;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TextView tvTopTitle = findViewById(R.id.iv_top_title);
        TabLayoutHelper.setTitleStyle(tvTopTitle);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_secret_change_password).setOnClickListener(
            v -> startActivity(new Intent(this, SecretUsePwdChangePwdActivity.class)));
        findViewById(R.id.tv_secret_change_question).setOnClickListener(
            v -> startActivity(new Intent(this, SecretUsePwdChangeSecurityQuestion.class)));
        findViewById(R.id.tv_secret_exit).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("code", CODE_EXIT_SECRET);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
