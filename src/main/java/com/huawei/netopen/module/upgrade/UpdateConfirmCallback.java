/*
 * Handles confirming the regular update dialog by requesting storage permission and, through
 * StoragePermissionCallback, reaching startDownload with the stored version info. The fields are
 * package-visible so that callback can read them.
 */
package com.huawei.netopen.module.upgrade;

import android.app.Activity;

import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;

class UpdateConfirmCallback extends AppCommonDialog.OnClickResultCallback {

    final Activity activity;

    final LatestAppVersionInfo info;

    UpdateConfirmCallback(Activity activity, LatestAppVersionInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void confirm() {
        PermissionPresenter.getInstance().checkStoragePermission(activity, new StoragePermissionCallback(this));
    }
}
