/*
 * Callback for the debug server-address sheet: whatever boolean it receives, it reloads cloud
 * features without login and does not use the reload result.
 */
package com.huawei.netopen.homenetwork.login.activity;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;

class CloudFeatureCallback extends CommonCallbackUtil.CommonCallback<Boolean> {
    final ApplicationEntryActivity activity;

    @Override
    public void handle(Boolean bool) {
        CloudFeatureUtil.callbackFeatureWithoutLogin(new GetCloudFeatureParam(), new CommonCallbackUtil.CommonCallback<>());
    }

    CloudFeatureCallback(ApplicationEntryActivity applicationEntryActivity) {
        this.activity = applicationEntryActivity;
    }
}
