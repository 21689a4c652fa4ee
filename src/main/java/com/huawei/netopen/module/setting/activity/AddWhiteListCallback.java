/*
 * Receives the result of an SDK request that adds one device to the OKC white list for the
 * GlobalDialogActivity that sent it. On success it passes the activity, its device type, the added
 * entry and the value "3" to the device install module if one is present. On failure or exception
 * it shows a toast instead. The activity is finished on every path, so the dialog closes whatever
 * the outcome.
 */
package com.huawei.netopen.module.setting.activity;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteListResult;

import java.util.Optional;

class AddWhiteListCallback implements Callback<OKCWhiteListResult> {
    final GlobalDialogActivity activity;
    final OKCWhiteInfo info;

    AddWhiteListCallback(final GlobalDialogActivity activity, final OKCWhiteInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void handle(OKCWhiteListResult data) {
        Logger.debug(GlobalDialogActivity.TAG, "addOKCWhiteList:isSuccess= %s", data.isSuccess());
        if (data.isSuccess()) {
            // ModuleFactory may return no module; Optional then skips the notification, and the
            // activity still finishes below.
            Optional.ofNullable(ModuleFactory.getDeviceInstallModule())
                    .ifPresent(deviceInstallModule -> deviceInstallModule.onWhiteListAdded(activity,
                            activity.mDeviceType, info, "3"));
        } else {

            ToastUtil.show(activity, R.string.operate_failed);

        }
        activity.finish();
    }

    @Override
    public void exception(ActionException e) {
        activity.finish();
        Logger.debug(GlobalDialogActivity.TAG, "addToWhiteList exception =: %s", e.toString());
        ToastUtil.show(activity, ErrorCode.getErrorMsg(e.getErrorCode()));
    }
}
