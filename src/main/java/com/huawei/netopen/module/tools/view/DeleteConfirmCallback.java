/*
 * Dialog callback for deleting an area: when the user confirms, it asks the given PaintEditView to
 * delete its selected rect.
 */
package com.huawei.netopen.module.tools.view;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;

class DeleteConfirmCallback extends AppCommonDialog.OnClickResultCallback {
    private final PaintEditView view;

    DeleteConfirmCallback(PaintEditView view) {
        this.view = view;
    }

    @Override
    public void confirm() {
        view.deleteCurrentRect();
    }
}
