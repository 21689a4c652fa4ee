/*
 * Receives the result of adding one device to the OKC white list from the install message screen.
 * Both paths first hide the waiting screen that addToWhiteList showed. On return it passes the
 * device type, the entry, "3" and source 3 to the device install module if one exists, then closes
 * the activity. On exception it only shows the error toast, so the list stays open.
 */
package com.huawei.netopen.module.setting.activity;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteListResult;

import java.util.Optional;

class InstallAddWhiteListCallback implements Callback<OKCWhiteListResult> {
    final InstallMessageActivity activity;
    final String deviceType;
    final OKCWhiteInfo info;

    InstallAddWhiteListCallback(final InstallMessageActivity activity, final String deviceType,
            final OKCWhiteInfo info) {
        this.activity = activity;
        this.deviceType = deviceType;
        this.info = info;
    }

    @Override
    public void handle(OKCWhiteListResult data) {
        activity.dismissWaitingScreen();
        Optional.ofNullable(ModuleFactory.getDeviceInstallModule()).ifPresent(
                deviceInstallModule -> deviceInstallModule
                        .onWhiteListAddedWithSource(activity, deviceType, info, "3", 3));
        activity.finish();
    }

    @Override
    public void exception(ActionException e) {
        activity.dismissWaitingScreen();
        Logger.error(InstallMessageActivity.TAG, "addToWhiteList %s ", e.toString());
        ToastUtil.show(activity, ErrorCode.getErrorMsg(e.getErrorCode()));
    }
}
