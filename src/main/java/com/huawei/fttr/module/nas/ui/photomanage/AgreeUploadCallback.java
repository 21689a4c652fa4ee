/*
 * Finishes the preload activity once the log upload started from the auto-upload dialog's agree
 * button reports back. It finishes whether the upload succeeded or threw. Both paths log, ignore
 * the result value, and post finish() to the main thread through NasThreadUtil.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import unnamed.LogUtils;
import unnamed.NasThreadUtil;

class AgreeUploadCallback implements ICommonLinkHomeService.Callback<Boolean> {
    private final BaseNasPreloadActivity activity;

    AgreeUploadCallback(BaseNasPreloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Boolean aBoolean) {
        LogUtils.logInfo(BaseNasPreloadActivity.TAG, "finish by agree autoUpLoadLog");
        NasThreadUtil.runOnMainThread(this::finishAfterUpload);
    }

    @Override
    public void exception(NasActionException e) {
        LogUtils.logInfo(BaseNasPreloadActivity.TAG, "autoUploadLog exception = " + e);
        NasThreadUtil.runOnMainThread(this::finishAfterError);
    }

    private void finishAfterUpload() {
        activity.finish();
    }

    private void finishAfterError() {
        activity.finish();
    }
}
