/*
 * Handles the disclaimer dialog shown when the signed flag is false: cancel finishes the preload
 * activity, and confirm records the signature and starts loading.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

import com.huawei.fttr.module.nas.viewmodel.loading.LoadingViewModel;

import unnamed.LogUtils;
import unnamed.NasCommonDialog;

class SigningStatusCallback extends NasCommonDialog.OnClickResultCallback {
    private final BaseNasPreloadActivity activity;

    SigningStatusCallback(BaseNasPreloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        LogUtils.logInfo(BaseNasPreloadActivity.TAG, "finish getSigningStatus cancel");
        activity.finish();
    }

    @Override
    public void onConfirm() {
        // The disclaimer is marked signed before loading starts, the same step the signed-flag
        // observer reaches directly.
        LoadingViewModel.updateSignDisclaimer(true);
        activity.showLoadingAndStart();
    }
}
