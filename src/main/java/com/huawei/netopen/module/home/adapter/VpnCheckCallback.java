/*
 * Decides how to open a tool once a VPN readiness check returns for MyFamilyNetworkFragmentNew.
 * The waiting screen is dismissed first. A ready VPN opens the tool at once; otherwise the user is
 * asked for VPN permission if Android requires it, or the fragment reconnects and a timer shows an
 * error and opens the tool anyway.
 */
package com.huawei.netopen.module.home.adapter;

import android.net.VpnService;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.tools.VpnTools;

class VpnCheckCallback extends CommonCallbackUtil.CommonCallback<Boolean> {
    final MyFamilyNetworkFragmentNew fragment;
    final ToolItem toolItem;

    @Override
    public void handle(Boolean ready) {
        // The host is cast only when it is a UIActivity, which also covers a detached fragment
        // whose activity is null.
        if (fragment.getActivity() instanceof UIActivity) {
            ((UIActivity) fragment.getActivity()).dismissWaitingScreen();
        }
        // ready is unboxed, so a non-null value is expected.
        if (ready) {
            fragment.openToolItem(toolItem);
        } else {
            // VpnService.prepare returns an Intent only while the user has not yet granted VPN
            // consent to this app.
            if (VpnService.prepare(BaseApplication.getInstance()) != null) {
                fragment.requestVpnPermission(toolItem);
            } else {
                //尝试再次连接
                fragment.reconnectVpn();
                if (fragment.getActivity() instanceof UIActivity) {
                    // The timer starts only for a UIActivity host; when it fires, the error is
                    // shown and the tool still opens.
                    VpnTools.getInstance().startVpnTimer((UIActivity) fragment.getActivity(), fragment.cloudMac,
                            () -> {
                                fragment.showVpnError();
                                fragment.openToolItem(toolItem);
                            });
                }
            }
        }
    }

    VpnCheckCallback(final MyFamilyNetworkFragmentNew fragment, final ToolItem toolItem) {
        this.fragment = fragment;
        this.toolItem = toolItem;
    }
}
