/*
 * Shows an NFC-write help dialog that closes when the positive button is tapped. In init it hides
 * the navigation and status bars and turns off swipe-back. It plays the action-sheet animation
 * pair both when opening and when finishing.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.os.Bundle;
import android.widget.Button;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.module.wifimanager.R;

public class NFCWriteHelpDialogActivity extends UIActivity {
    @Override
    public void finish() {
        super.finish();
        // Uses the same animation pair as init so that closing matches opening.
        super.overridePendingTransition(com.huawei.netopen.common.R.anim.actionsheet_dialog_in,
                com.huawei.netopen.common.R.anim.actionsheet_dialog_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nfc_write_help_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityUtil.hideNavigationBarAndStatusBar(this);
        Button btn = findViewById(R.id.positive_btn);
        btn.setOnClickListener(new OnClickListenerDelegate(view -> {
            NFCWriteHelpDialogActivity.this.finish();
        }));
        setSwipeBackEnable(false);
        overridePendingTransition(com.huawei.netopen.common.R.anim.actionsheet_dialog_in,
                com.huawei.netopen.common.R.anim.actionsheet_dialog_out);
    }

    /**
     * The empty body skips status bar styling, since init hides the bars.
     */
    @Override
    protected void setStatusBar(int statusBarColor, boolean isDarkFont, boolean isDarkNavigationBar) {
        //不设置状态栏
    }
}
