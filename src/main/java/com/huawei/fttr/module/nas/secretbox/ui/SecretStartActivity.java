/*
 * Shows the secret box entry screen, where the back icon finishes the activity and the create
 * button starts SecretSetPasswordActivity. initViews runs from onCreate after setContentView
 * because its findViewById lookups need the inflated fragment_secret_start layout.
 */
package com.huawei.fttr.module.nas.secretbox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

import unnamed.TabLayoutHelper;

/**
 * Entry screen of the secret box that leads to creating its password.
 */
public class SecretStartActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_secret_start);
        initViews();
    }

    public final void initViews() {
        ImageView iv_back = findViewById(R.id.iv_secret_back);
        TextView tv_create = findViewById(R.id.tv_create_secret_box);
        iv_back.setOnClickListener(v -> finish());
        tv_create.setOnClickListener(v -> startActivity(new Intent(this, SecretSetPasswordActivity.class)));
        TextView topTitle = findViewById(R.id.iv_top_title);
        TabLayoutHelper.setTitleStyle(topTitle);
    }
}
