package com.huawei.fttr.module.nas.ui;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * Base of the storage screens that show or take secrets (share passwords, the secret box
 * password): their window is kept out of screenshots, screen recordings and the recent-apps
 * preview.
 */
public class SecureBaseActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }
}
