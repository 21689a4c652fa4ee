/*
 * Handles the more-share menu for MediaFileShareFragment's selected files. Both actions end the
 * file list's edit mode; a download opens the system save-location screen when PermissionUtils
 * reports permission 30, and otherwise opens the permission screen for it.
 */
package com.huawei.fttr.module.nas.ui.share;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionActivity;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.ui.downloadaddress.SystemFileAddressActivity;

import java.util.List;

class SystemFileAddressCallback extends FileManageUtil.MenuActionCallback {
    private final MediaFileShareFragment fragment;

    private final List files;

    public SystemFileAddressCallback(final MediaFileShareFragment fragment, final List files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public void onDone() {
        fragment.fileAdapter.exitEditMode();
    }

    @Override
    public void onDownload() {
        fragment.fileAdapter.exitEditMode();
        // When permission is missing, the download is not retried here; the user has to choose it
        // again.
        if (PermissionUtils.hasPermission(30)) {
            SystemFileAddressActivity.launch(fragment.activity, files, false);
        } else {
            fragment.startActivity(PermissionActivity.createIntent(30));
        }
    }
}
