/*
 * Handles the end of the VPN connect started by VpnCheckCallback. Either way it dismisses the
 * waiting screen, then opens the NAS page on success or shows a VPN error toast for the error code
 * on failure. It reads the fragment, activity and index through its parent.
 */
package com.huawei.netopen.homenetwork.home.ui;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.tools.VpnTools;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

class VpnConnectCallback implements Callback<Boolean> {
    final VpnCheckCallback parent;

    VpnConnectCallback(VpnCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handle(Boolean aBoolean) {
        if (parent.fragment.getActivity() instanceof UIActivity) {
            ((UIActivity) parent.fragment.getActivity()).dismissWaitingScreen();
        }
        // The Boolean value is not read, so any answer counts as connected.
        parent.fragment.jumpToNas(parent.activity, true, parent.index);
    }

    @Override
    public void exception(ActionException e) {
        if (parent.fragment.getActivity() instanceof UIActivity) {
            ((UIActivity) parent.fragment.getActivity()).dismissWaitingScreen();
        }
        VpnTools.getInstance().showErrorToast(parent.fragment.getActivity(), e.getErrorCode());
    }
}
