/*
 * Full-screen, bottom-anchored prompt that sets its content to the go_home_page text. The negative
 * button and the back key both send the user to the home screen through LoginJumpUtils. The window
 * setup matches InvalidDialogActivity, and setStatusBar likewise keeps the navigation bar visible.
 */
package com.huawei.netopen.common.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;

/**
 * 家庭失效的提示框
 *
 */
public class InvalidHomeDialogActivity extends UIActivity {
    /**
     * Message view from the layout; its text is set once in init.
     */
    private TextView contentView;

    /**
     * Shared exit for the button and the back key; the true flag is passed to jumpHomeActivity as
     * is.
     */
    private void jumpToHome() {
        LoginJumpUtils.jumpHomeActivity(this, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invalid_home_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Window window = this.getWindow();

        // Zero decor padding plus MATCH_PARENT width and height let the layout fill the screen,
        // with content pinned to the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setNavigationBarColor(getResources().getColor(R.color.transparent, null));
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        contentView = findViewById(R.id.dialog_content);
        contentView.setText(R.string.go_home_page);
        findViewById(R.id.negative_btn).setOnClickListener(v -> jumpToHome());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Default back handling still runs through super after the jump.
            jumpToHome();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isDarkFont, boolean isHideNavigationBar) {
        // isHideNavigationBar is always overridden to false.
        super.setStatusBar(statusBarColor, isDarkFont, false);
    }
}
