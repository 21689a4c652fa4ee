/*
 * Bridges the location-permission check to the online page: once the user accepts, it asks the
 * activity it was given to open its accept page.
 */
package com.huawei.netopen.module.tools.activity;

import com.huawei.netopen.common.dataservice.PermissionPresenter;

class AcceptPermissionCallback extends PermissionPresenter.CommonPermissionCallback {
    private final EnableDeviceOnlineActivity activity;

    AcceptPermissionCallback(final EnableDeviceOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept() {
        activity.openAcceptPage();
    }
}
