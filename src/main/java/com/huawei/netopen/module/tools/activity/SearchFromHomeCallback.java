/*
 * Handles the result of PreAcceptanceActivity's MAC search. A match saves the device's MAC and
 * model and opens the H5 acceptance module after five seconds; a failure shows the permission or
 * no-match dialog.
 */
package com.huawei.netopen.module.tools.activity;

import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;

class SearchFromHomeCallback implements Callback<GatewayDevice> {
    final PreAcceptanceActivity activity;

    SearchFromHomeCallback(final PreAcceptanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(GatewayDevice data) {
        // completeProgress runs only for the link home assistant app; a true result means the
        // activity is closing.
        if (AppIdUtil.isLinkHomeAssistant() && activity.completeProgress()) {
            return;
        }

        if (data != null) {
            DeviceUtil.saveOntInfo(data.getMac(), data.getModel());
        }

        // Posted on a view, so the jump runs on the UI thread after 5000 ms.
        activity.deviceIcon.postDelayed(() -> {
            PreAcceptanceActivity.gotoH5Module(activity);
            activity.finish();
        }, 5000L);
    }

    @Override
    public void exception(ActionException exception) {
        Logger.error(PreAcceptanceActivity.TAG, "searchFromHome failed, %s", ErrorCode.getErrorInfo(exception));
        // Unlike searchFromHome, the permission test here uses this failure's own error.
        if (activity.supportSubnetUpdate && activity.isNoPermissionError(exception)) {
            activity.showPermissionDialog();
            return;
        }
        activity.showNoMatchDialog(exception.getErrorCode());
    }
}
