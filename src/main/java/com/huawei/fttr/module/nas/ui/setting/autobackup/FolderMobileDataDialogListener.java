/*
 * Handles the dialog that confirms folder auto backup over mobile data. Cancel unchecks the
 * activity's folder mobile-data switch and clears its stored flag; confirm restarts type 4
 * transfer tasks.
 */
package com.huawei.fttr.module.nas.ui.setting.autobackup;

import unnamed.NasCommonDialog;
import unnamed.PhotoBackupViewModel;
import unnamed.TransferClient;

/**
 * 文件自动备份弹框监听器
 */
class FolderMobileDataDialogListener extends NasCommonDialog.OnClickResultCallback {
    private BackupSettingActivity activity;

    public FolderMobileDataDialogListener(BackupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.folderMobileDataSwitch.setChecked(false);
        PhotoBackupViewModel.setFileAutoBackupMobileNetwork(false);
    }

    @Override
    public void onConfirm() {
        TransferClient.getInstance().restartTasks(4);
    }
}
