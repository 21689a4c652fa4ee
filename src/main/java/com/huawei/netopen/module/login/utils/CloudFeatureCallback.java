/*
 * Decides after the cloud feature query whether the privacy statement still needs attention, then
 * reports to the wrapped callback. If the feature map has a supportPrivacy key, control passes to
 * PrivacyVersionCallback, which reads this object's callback and activity fields. Without the key,
 * or when the query fails, the wrapped callback gets true and login goes on.
 */
package com.huawei.netopen.module.login.utils;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

@SuppressWarnings("unchecked")
class CloudFeatureCallback implements Callback<Map<String, String>> {
    final Callback callback;
    final UIActivity activity;

    CloudFeatureCallback(Callback callback, UIActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void handle(Map<String, String> info) {
        if (info.containsKey("supportPrivacy")) {
            // 查询已签署的隐私声明版本
            ModuleFactory.getMaintenanceSDKService().queryOMSignedPrivateStatementVersion(new PrivacyVersionCallback(this));
        }
        else {
            callback.handle(true);
        }
    }

    @Override
    public void exception(ActionException e) {
        callback.handle(true);
        Logger.error(LoginUtilsV3.TAG, "getCloudFeature failed", e);
    }
}
