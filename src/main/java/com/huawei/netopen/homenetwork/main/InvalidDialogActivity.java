/*
 * Shows a full-size notice window anchored at the bottom, and its only way out logs the user out
 * and opens the login screen. Both the negative button and the back key take that path.
 */
package com.huawei.netopen.homenetwork.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.netopen.R;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.AppManager;

/**
 * 无效提示弹窗界面
 */
public class InvalidDialogActivity extends UIActivity {
    private void logoutAndExit() {
        AppManager.getInstance().logout(this);
        // Does not finish this activity itself.
        NavigationUtil.goToLogin(this);
    }

    private void onNegativeClicked(View view) {
        logoutAndExit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invalid_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Zero decor padding and MATCH_PARENT size let the layout fill the window edge to edge;
        // the window is placed at the bottom.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setNavigationBarColor(getResources().getColor(R.color.transparent, null));
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        findViewById(R.id.negative_btn).setOnClickListener(this::onNegativeClicked);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Logout runs before super handles the key.
            logoutAndExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean changeTextColor, boolean showStatusBar) {
        // Keeps the given color and text-color choice, but always passes false for showing the
        // status bar.
        super.setStatusBar(statusBarColor, changeTextColor, false);
    }
}
