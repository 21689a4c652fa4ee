/*
 * Base for modes that hold unsaved edits. Exiting asks whether to save instead of closing, and the
 * action button shows a confirm icon.
 */
package com.huawei.netopen.module.wifimanager.detail;

import android.view.View;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;

/**
 * <p>未保存模式。</p>
 *
 */
abstract class UnsavedChangesMode extends WifiDetailMode {
    UnsavedChangesMode(WifiDetailActivity act) {
        super(act);
    }

    @Override
    void handleExit() {
        // Cancel discards the edits by finishing the screen. Confirm runs the current mode's
        // onSave through the manager and does not finish the screen here.
        DialogUtil.showYesOrNoCommonDialog(activity, R.string.notice, R.string.save_modified_info_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                        activity.finish();
                    }

                    @Override
                    public void confirm() {
                        activity.modeManager.saveMode();
                    }
                });
    }

    @Override
    void updateActionButton() {
        activity.rightIcon.setImageResource(R.drawable.ic_confirm);
        activity.rightIcon.setVisibility(View.VISIBLE);
    }
}
