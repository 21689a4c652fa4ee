/*
 * Callback that, when its result arrives, either asks for VPN permission for the card at index or
 * connects the VPN and starts a timer that opens the device. The isAuthSuccessful value is not
 * read; VpnService.prepare alone picks the branch.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.net.VpnService;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.tools.VpnTools;

import unnamed.ToolTaskState;

class VpnTimerCallback extends CommonCallbackUtil.CommonCallback<Boolean> {
    final LinkHomeOntListFragment fragment;
    final ToolTaskState device;
    final int index;

    VpnTimerCallback(LinkHomeOntListFragment fragment, ToolTaskState device, int index) {
        this.fragment = fragment;
        this.device = device;
        this.index = index;
    }

    @Override
    public void handle(Boolean isAuthSuccessful) {
        // A non-null prepare means VPN consent is still needed.
        if (VpnService.prepare(BaseApplication.getInstance()) != null) {
            fragment.requestVpnPermissionForCard(device, index);
        } else {
            fragment.connectVpn(true);
            // Without a UIActivity host the timer is not started, so openDeviceAfterVpn is not
            // called from here even though connectVpn already ran.
            if (!(fragment.getActivity() instanceof UIActivity)) {
                return;
            }
            // The timer is keyed by the stored "mac" value, and its lambda calls
            // openDeviceAfterVpn with the same device and index.
            VpnTools.getInstance().startVpnTimer((UIActivity) fragment.getActivity(),
                AppSharedPreferences.getString("mac"), () -> fragment.openDeviceAfterVpn(device, index));
        }
    }
}
