/*
 * Continues a forced-update confirm after the permission request: acceptance goes on to the
 * mobile-data check and download for the dialog's URL, while refusal reports to the caller whether
 * the flag is "true".
 */
package com.huawei.netopen.module.upgrade;

import com.huawei.netopen.common.dataservice.PermissionPresenter;

class DownloadPermissionCallback extends PermissionPresenter.CommonPermissionCallback {

    private final UpdateDialogCallback updateDialogCallback;

    DownloadPermissionCallback(UpdateDialogCallback updateDialogCallback) {
        this.updateDialogCallback = updateDialogCallback;
    }

    @Override
    public void accept() {
        AppUpgradeProvider.showDownLoadDialog(updateDialogCallback.activity, updateDialogCallback.url);
    }

    @Override
    public void refused() {
        updateDialogCallback.callback.handle(Boolean.TRUE.toString().equals(updateDialogCallback.flag));
    }
}
