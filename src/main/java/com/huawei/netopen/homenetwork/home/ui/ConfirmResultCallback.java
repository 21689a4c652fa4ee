/*
 * Dialog click-result callback that keeps a reference to the LinkHomeOntListFragment dialog
 * handler that created it.
 */
package com.huawei.netopen.homenetwork.home.ui;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;

class ConfirmResultCallback extends AppCommonDialog.OnClickResultCallback {
    final LinkHomeOntListFragment.DialogHandler parent;

    ConfirmResultCallback(LinkHomeOntListFragment.DialogHandler parent) {
        this.parent = parent;
    }

    @Override
    public void confirm() {

    }
}
