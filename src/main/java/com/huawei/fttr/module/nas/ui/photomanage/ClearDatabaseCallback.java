/*
 * Handles the confirm-clear-database dialog shown when the ONT changed while transfer data exists.
 * Cancel finishes the preload activity; confirm queues a full clear and continues the login flow.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

import com.huawei.fttr.module.nas.model.database.DbSyncController;

import unnamed.LogUtils;
import unnamed.NasCommonDialog;
import unnamed.NasThreadUtil;

class ClearDatabaseCallback extends NasCommonDialog.OnClickResultCallback {
    private final BaseNasPreloadActivity activity;

    ClearDatabaseCallback(BaseNasPreloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        LogUtils.logInfo(BaseNasPreloadActivity.TAG, "finish confirm_clear cancel");
        activity.finish();
    }

    @Override
    public void onConfirm() {
        // The clear runs on the IO thread while checkVpnOrLogin continues at once, so login does
        // not wait for the clear to finish.
        NasThreadUtil.runOnIoThread(ClearDatabaseCallback::clearDatabase);
        activity.checkVpnOrLogin();
    }

    private static void clearDatabase() {
        DbSyncController.getInstance().clearDatabase(0);
    }
}
