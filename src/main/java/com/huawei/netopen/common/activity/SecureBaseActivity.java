package com.huawei.netopen.common.activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * Base of the screens that show or take secrets (passwords, codes, keys): their window is kept
 * out of screenshots, screen recordings and the recent-apps preview.
 */
public abstract class SecureBaseActivity extends UIActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }
}
