/*
 * Handles the result of the gateway search that the login screen starts after certain login
 * errors. Every outcome first dismisses the waiting screen. If gateways were found, it shows a
 * network-error dialog built from the init-config and platform-connection status of the first
 * gateway. That dialog gets a retry action that runs the activity's localLogin without switching
 * the login type. If nothing was found or the search failed, it shows a connection-failed toast.
 */
package com.huawei.netopen.homenetwork.login.activity;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.mysetting.dataservice.OntConnectStatusService;

import java.util.List;

class GatewaySearchCallback extends CommonCallbackUtil.CommonCallback<List<SearchedUserGateway>> {

    final LoginActivityV6 activity;

    GatewaySearchCallback(final LoginActivityV6 v) {
        activity = v;
    }

    @Override
    public void handle(List<SearchedUserGateway> result) {
        activity.dismissWaitingScreen();
        // Only the first entry is used. A null or empty list is handled like a failure: a toast
        // plus an error log.
        if (result != null && !result.isEmpty()) {
            SearchedUserGateway gateway = result.get(0);
            OntConnectStatusService.getInstance().showNetWorkErrorDialogByStatus(activity,
                gateway.getInitConfigStatus(),
                gateway.getPlatConnStatus(),
                () -> activity.localLogin(false));
        } else {
            ToastUtil.show(activity, R.string.net_conn_failed);
            Logger.error(LoginActivityV6.TAG, "searchGateway isEmpty");
        }
    }

    @Override
    public void exception(ActionException e) {
        activity.dismissWaitingScreen();
        ToastUtil.show(activity, R.string.net_conn_failed);
    }
}
