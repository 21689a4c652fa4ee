/*
 * Answers the save prompt shown by the back button: confirm stores the visible tool order through
 * saveToolKeys and closes, while cancel closes without saving.
 */
package com.huawei.netopen.homenetwork.home.ui;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;

final class SaveDialogCallback extends AppCommonDialog.OnClickResultCallback {
    private final EditNetManageActivity activity;

    SaveDialogCallback(EditNetManageActivity activity) {
        this.activity = activity;
    }

    /**
     * don't save changes
     */
    @Override
    public void cancel() {
        activity.finish();
    }

    @Override
    public void confirm() {
        activity.saveToolKeys();
        activity.finish();
    }
}
