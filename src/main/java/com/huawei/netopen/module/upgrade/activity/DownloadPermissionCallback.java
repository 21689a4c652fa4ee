/*
 * Serves as the storage-permission callback that UpdateVerActivity passes to PermissionPresenter.
 * Its accept() shows the activity's confirmation dialog when the phone is on a mobile network and
 * the stored ALLOW_MOBILE_NETWORK_DOWNLOAD flag is not set; otherwise it starts the download
 * directly.
 */
package com.huawei.netopen.module.upgrade.activity;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;

class DownloadPermissionCallback extends PermissionPresenter.CommonPermissionCallback {
    final UpdateVerActivity activity;

    DownloadPermissionCallback(final UpdateVerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept() {
        if (BaseNetworkUtils.isMobileNetwork(activity) && !AppSharedPreferences.isBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
            activity.showDownLoadDialog();
        } else {
            activity.startDownLoad();
        }
    }
}
