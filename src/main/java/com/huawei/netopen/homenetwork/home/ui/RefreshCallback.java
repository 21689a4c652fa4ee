/*
 * Callback that pull-to-refresh passes to refreshFeatureCapability. Once capability data is back,
 * it resets presenter flags, reloads LAN devices and data, and rechecks OKC devices and
 * temperature without the 5 s throttle.
 */
package com.huawei.netopen.homenetwork.home.ui;

import com.huawei.netopen.common.contract.CommonCallbackUtil;

class RefreshCallback extends CommonCallbackUtil.CommonCallback<Boolean> {
    final LinkHomeNetworkActivity activity;

    @Override
    public void handle(Boolean result) {
        activity.headPresenter.resetFlags();
        activity.headPresenter.onLoadingStateChanged(true);
        activity.headPresenter.requestLanDevices(true);
        activity.headPresenter.onDataRefresh();
        activity.refreshOkcList();
        activity.checkTemperature(true);
    }

    RefreshCallback(final LinkHomeNetworkActivity activity) {
        super();
        this.activity = activity;
    }
}
