/*
 * Passes the pull-to-refresh login-status result on to BindAccountActivity.refreshBindData. The
 * IsLoginedResult content is ignored, and the activity is held until the callback is released.
 */
package com.huawei.netopen.module.mysetting.activity;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;

class BindAccountRefreshCallback extends CommonCallbackUtil.CommonCallback<IsLoginedResult> {

    final private BindAccountActivity activity;

    BindAccountRefreshCallback(final BindAccountActivity bindAccountActivity) {
        activity = bindAccountActivity;
    }

    @Override
    public void handle(IsLoginedResult result) {
        activity.refreshBindData();
    }

}
