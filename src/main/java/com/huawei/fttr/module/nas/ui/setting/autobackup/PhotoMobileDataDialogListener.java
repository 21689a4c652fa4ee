/*
 * Handles the dialog that confirms photo auto backup over mobile data. Cancel unchecks the
 * activity's photo mobile-data switch and clears its stored flag; confirm restarts type 3 transfer
 * tasks.
 */
package com.huawei.fttr.module.nas.ui.setting.autobackup;

import unnamed.NasCommonDialog;
import unnamed.PhotoBackupViewModel;
import unnamed.TransferClient;

/**
 * 照片自动备份弹框监听器
 */
class PhotoMobileDataDialogListener extends NasCommonDialog.OnClickResultCallback {
    private final BackupSettingActivity activity;

    public PhotoMobileDataDialogListener(BackupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.photoMobileDataSwitch.setChecked(false);
        PhotoBackupViewModel.setPhotoAutoBackupMobileNetwork(false);
    }

    @Override
    public void onConfirm() {
        TransferClient.getInstance().restartTasks(3);
    }
}
