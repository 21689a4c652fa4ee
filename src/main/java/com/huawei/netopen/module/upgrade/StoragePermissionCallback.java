/*
 * Starts the version-info download once storage permission is accepted, going through
 * startDownload and its mobile-data prompt; only acceptance is handled here.
 */
package com.huawei.netopen.module.upgrade;

import com.huawei.netopen.common.dataservice.PermissionPresenter;

class StoragePermissionCallback extends PermissionPresenter.CommonPermissionCallback {

    private final UpdateConfirmCallback updateConfirmCallback;

    StoragePermissionCallback(UpdateConfirmCallback updateConfirmCallback) {
        this.updateConfirmCallback = updateConfirmCallback;
    }

    @Override
    public void accept() {
        AppUpgradeProvider.startDownload(updateConfirmCallback.activity, updateConfirmCallback.info);
    }
}
