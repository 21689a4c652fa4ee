/*
 * Full-screen, bottom-anchored prompt. Its negative button and the back key both log out and open
 * the login screen as a single task. init clears the decor padding and stretches the window to
 * match parent, and setStatusBar keeps the navigation bar visible.
 */
package com.huawei.netopen.common.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;

/**
 * 失效的提示框
 *
 */
public class InvalidDialogActivity extends UIActivity {
    /**
     * Shared exit path for the negative button and the back key.
     */
    private void logoutAndGoToLogin() {
        LogoutUtil.getInstance().logOut(this);
        IntentUtil.startLoginActivitySingleTask(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invalid_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setNavigationBarColor(getResources().getColor(R.color.transparent, null));
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        findViewById(R.id.negative_btn).setOnClickListener(v -> logoutAndGoToLogin());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is still passed to super afterwards, so default back handling also runs.
            logoutAndGoToLogin();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isDarkFont, boolean isHideNavigationBar) {
        // Forces isHideNavigationBar to false whatever the caller passes.
        super.setStatusBar(statusBarColor, isDarkFont, false);
    }
}
