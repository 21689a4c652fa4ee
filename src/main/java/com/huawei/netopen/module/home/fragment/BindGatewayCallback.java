/*
 * Handles the reply to the bound-gateway query that OntBindFragment starts on pull-to-refresh.
 * Both outcomes first end the refresh animation. A null or empty list sets user state 2, and a
 * non-empty list sets state 3 and opens the home screen for the first gateway's device ID.
 */
package com.huawei.netopen.module.home.fragment;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UserBindedGateway;

import java.util.List;

class BindGatewayCallback implements Callback<List<UserBindedGateway>> {

    private final OntBindFragment fragment;

    BindGatewayCallback(final OntBindFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    public void handle(List<UserBindedGateway> userBindedGamepays) {
        fragment.refreshScrollView.onRefreshComplete();
        if (userBindedGamepays == null || userBindedGamepays.isEmpty()) {
            LoginUtil.getInstance().setUserState(2);
        } else {
            LoginUtil.getInstance().setUserState(3);

            // Only the first gateway in the list is used; any others are ignored.
            String deviceId = userBindedGamepays.get(0).getDeviceId();
            LoginJumpUtils.updateCacheAndJumpHomeActivity((UIActivity) fragment.getActivity(), deviceId);
        }
    }

    @Override
    public void exception(ActionException e) {
        // A failed query only logs and stops the spinner, leaving the user state as it was.
        Logger.error(OntBindFragment.TAG, "user unbind ont");
        fragment.refreshScrollView.onRefreshComplete();
    }
}
