/*
 * Handles the buttons of the forced-update dialog. Cancelling reports true to the caller only when
 * the flag is "true", so for "auto" it reports false.
 */
package com.huawei.netopen.module.upgrade;

import android.app.Activity;

import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.upgrade.utils.UpdateAppUtils;

class UpdateDialogCallback extends AppCommonDialog.OnClickResultCallback {
    final String url;

    final Activity activity;

    final Callback<Boolean> callback;

    final String flag;

    UpdateDialogCallback(String url, Activity activity, Callback<Boolean> callback, String flag) {
        this.url = url;
        this.activity = activity;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public void cancel() {
        callback.handle(Boolean.TRUE.toString().equals(flag));
    }

    @Override
    public void confirm() {
        // Any URL containing "google" opens the store page through UpdateAppUtils and skips the
        // permission request; other URLs download only after DownloadPermissionCallback is
        // accepted.
        if (url.contains("google")) {
            UpdateAppUtils.goToGooglePlayStore(activity, url);
        } else {
            PermissionPresenter.getInstance().checkPermission(
                    activity, new int[]{2}, new DownloadPermissionCallback(this),
                    16);
        }
    }
}
